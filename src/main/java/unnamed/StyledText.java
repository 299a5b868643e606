/*
 * A text run with a TextStyle. appendText grows the text, and applyStyle builds a Paint for it
 * from a base Paint, leaving that base unchanged.
 */
package unnamed;

import android.content.Context;
import android.graphics.Paint;
import android.graphics.Typeface;

import com.zensazo.android.common.theme.ThemeUtils;

public class StyledText extends DependencyHolder {
    public String text;
    public TextStyle style = new TextStyle();

    public final void appendText(String str) {
        // The first append sets the text and later ones concatenate; for example, "ab" then "cd"
        // gives "abcd".
        if (this.text == null) {
            this.text = str;
        } else {
            this.text = StringUtils.concat(new StringBuilder(), this.text, str);
        }
    }

    public final Paint applyStyle(Paint paint, Context context) {
        Paint paint2 = new Paint(paint);
        // The style codes follow Typeface: 0 is normal, 1 bold, 2 italic and 3 both.
        int i = 0;
        if (this.style.bold && this.style.italic) {
            i = 3;
        } else if (this.style.bold) {
            i = 1;
        } else if (this.style.italic) {
            i = 2;
        }
        paint2.setTypeface(Typeface.create(paint2.getTypeface(), i));
        paint2.setUnderlineText(this.style.underline);
        paint2.setStrikeThruText(this.style.strikethrough);
        // A fontSize of zero uses the explicit color when one is set. Any other value goes through
        // ThemeUtils.getColorRes, and with a null context the base paint's color is kept.
        if (this.style.fontSize == 0) {
            if (this.style.color != null) {
                paint2.setColor(this.style.color.intValue());
            }
        } else if (context != null) {
            paint2.setColor(context.getResources().getColor(ThemeUtils.getColorRes(context, this.style.fontSize)));
        }
        return paint2;
    }

    @Override
    public final String toString() {
        // A text that was never appended prints as "null" after the style.
        return this.style.toString() + this.text;
    }
}
