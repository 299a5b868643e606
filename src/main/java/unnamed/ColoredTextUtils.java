/*
 * Builds SpannableStrings colored over their whole text.
 */
package unnamed;

import android.content.Context;
import android.text.SpannableString;
import android.text.style.ForegroundColorSpan;

public abstract class ColoredTextUtils extends CommonUtils4 {
    public static SpannableString createColoredText(String text, int color) {
        int length = text.length();
        SpannableString spannableString = new SpannableString(text);
        // Flag 17 is Spanned.SPAN_INCLUSIVE_INCLUSIVE, so text later inserted at either edge takes
        // the color too.
        spannableString.setSpan(new ForegroundColorSpan(color), 0, length, 17);
        return spannableString;
    }

    /**
     * Passes the full range, 0 to str.length(), on to CommonUtils4.buildColoredText.
     */
    public static SpannableString createStyledText(Context context, String str, int i) {
        return CommonUtils4.buildColoredText(context, str, i, 0, str.length());
    }
}
