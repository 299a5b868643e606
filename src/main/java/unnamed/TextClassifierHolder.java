/*
 * Supplies the text classifier for a TextView. An assigned classifier wins; otherwise the
 * context's TextClassificationManager provides one, and TextClassifier.NO_OP covers a missing
 * service.
 */
package unnamed;

import android.view.textclassifier.TextClassificationManager;
import android.view.textclassifier.TextClassifier;
import android.widget.TextView;

import java.util.Objects;

public final class TextClassifierHolder {
    public TextView textView;
    public TextClassifier classifier;
    
    public TextClassifierHolder(TextView textView) {
        Objects.requireNonNull(textView);
        this.textView = textView;
    }
    
    public final TextClassifier getTextClassifier() {
        TextClassifier classifier = this.classifier;
        if (classifier == null) {
            // Nothing is cached here, so each call without an assigned classifier asks the system
            // service again.
            TextClassificationManager manager = textView.getContext().getSystemService(TextClassificationManager.class);
            if (manager != null) {
                return manager.getTextClassifier();
            }
            classifier = TextClassifier.NO_OP;
        }
        return classifier;
    }
}
