package unnamed;

import android.widget.TextView;

import java.util.List;

/**
 * What a LinkSpan does when its text is tapped: it is given the text view and the span's urls.
 */
public interface IClickHandler {
    void click(TextView textView, List<String> urls);
}
