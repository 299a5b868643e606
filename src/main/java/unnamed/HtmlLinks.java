/*
 * Renders HTML into a TextView, turning each link into a span that reports its URL to a listener,
 * with optional leading text styled by a theme span. setHtmlText parses the markup, strips all
 * spans, and re-adds one UrlClickSpan per original link plus the theme span. It then enables link
 * movement so that clicks reach the spans.
 */
package unnamed;

import android.content.Context;
import android.graphics.Color;
import android.text.Html;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextPaint;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.text.style.URLSpan;
import android.view.View;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.vallenix.android.teacher.R;

import java.util.ArrayList;
import java.util.List;

public abstract class HtmlLinks extends CommonUtils4 {

    public static void setHtmlText(TextView textView, String content, LinkListener partner,
                                   int themeTextEnd, ClickableSpan themeTextSpan) {
        if (textView == null) {
            return;
        }

        // Empty content renders as an empty string.
        Spanned spanned = Html.fromHtml(isEmpty(content) ? "" : content);

        URLSpan[] spans = spanned.getSpans(0, spanned.length(), URLSpan.class);
        SpannableStringBuilder ssb = new SpannableStringBuilder(spanned);
        // clearSpans removes every span, including bold or color from the HTML, so only the link
        // and theme spans added below survive. Their positions are read from the unchanged spanned
        // copy.
        ssb.clearSpans();
        for (URLSpan span : spans) {
            ssb.setSpan(new UrlClickSpan(partner, span.getURL()),
                    spanned.getSpanStart(span), spanned.getSpanEnd(span), 33);
        }
        // The theme span covers characters 0 to themeTextEnd, so themeTextEnd must lie within the
        // text length.
        if (themeTextSpan != null) {
            ssb.setSpan(themeTextSpan, 0, themeTextEnd, 33);
        }
        textView.setText(ssb);
        // Without LinkMovementMethod, taps would not reach the clickable spans.
        textView.setMovementMethod(LinkMovementMethod.getInstance());
    }

    public interface LinkListener {
        void onLinksClicked(List<String> list);
    }

    /**
     * Base for the leading theme text, drawn without underline in the text_003 color; the click
     * action is left to subclasses.
     */
    public abstract static class ThemeTextSpan extends ClickableSpan {
        public Context context;

        public ThemeTextSpan(Context context) {
            this.context = context;
        }

        @Override
        public final void updateDrawState(TextPaint paint) {
            super.updateDrawState(paint);
            paint.setUnderlineText(false);
            paint.setColor(ContextCompat.getColor(context, R.color.text_003));
        }
    }

    /**
     * Link span drawn in rgb(0, 153, 255) without underline. A click hands the listener the list
     * that holds the link's URL.
     */
    public static final class UrlClickSpan extends ClickableSpan {

        public ArrayList<String> commands;
        public LinkListener linkPartner;
        public boolean underline;

        public UrlClickSpan(LinkListener linkPartner, String command) {
            this.commands = null;
            this.linkPartner = linkPartner;
            underline = false;
            commands = new ArrayList<String>();
            commands.add(command);
        }

        @Override
        public final void onClick(View view) {
            if (linkPartner != null) {
                // Falls back to the span's visible text when no command is held.
                if (CommonUtils3.isCollectionEmpty(commands)) {
                    Spannable spannable = (Spannable) ((TextView) view).getText();
                    commands.add(spannable.subSequence(spannable.getSpanStart(this),
                            spannable.getSpanEnd(this)).toString());
                }
                linkPartner.onLinksClicked(commands);
            }
        }

        @Override
        public final void updateDrawState(TextPaint paint) {
            super.updateDrawState(paint);
            paint.setUnderlineText(underline);
            paint.setColor(Color.rgb(0, 153, 255));
        }
    }
}
