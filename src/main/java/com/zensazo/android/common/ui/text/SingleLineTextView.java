/*
 * A single-line TextView that, when its text is wider than the measured width, rebuilds it as
 * prefix plus a shortened body plus suffix. setText(String) stores the text in fullText, and
 * onMeasure shortens from fullText so the untrimmed text stays available. The shortening is
 * applied only under AT_MOST and EXACTLY width modes.
 */
package com.zensazo.android.common.ui.text;

import android.content.Context;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.widget.TextView;

import unnamed.CommonUtils4;

public class SingleLineTextView extends TextView {

    public String fullText;

    public String prefix;

    public String suffix;

    public SingleLineTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setSingleLine(true);
    }

    public SingleLineTextView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        setSingleLine(true);
    }

    @Override
    public final void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);

        int measuredWidth = getMeasuredWidth();
        int widthMode = MeasureSpec.getMode(widthMeasureSpec);

        switch (widthMode) {
            case MeasureSpec.AT_MOST:
            case MeasureSpec.EXACTLY:
                Paint paint = getPaint();
                float textWidth = paint.measureText(getText().toString());
                float viewWidth = measuredWidth;

                if (textWidth > viewWidth) {
                    if (prefix == null) {
                        prefix = "";
                    }
                    if (suffix == null) {
                        suffix = "";
                    }

                    textWidth = paint.measureText(prefix);
                    // The space taken by prefix and suffix is removed first, leaving the width
                    // available for the body; null parts count as empty strings.
                    viewWidth -= textWidth;
                    textWidth = paint.measureText(suffix);
                    viewWidth -= textWidth;
                    // The text size serves as a width threshold: if less than one text size of
                    // space remains, the text is blanked.
                    textWidth = paint.getTextSize();

                    if (Float.compare(viewWidth, textWidth) < 0) {
                        // A String literal selects this class's setText(String), so fullText is
                        // also set to the empty string.
                        setText("");
                    } else {
                        String source = fullText != null ? fullText : getText().toString();
                        String ellipsized = CommonUtils4.ellipsize(
                                source,
                                viewWidth,
                                textWidth
                        );
                        // super.setText bypasses the override, so fullText keeps the untrimmed
                        // text while only the shown text changes.
                        super.setText(prefix + ellipsized + suffix);
                    }
                }

                break;
        }
    }

    public void setText(String text) {
        super.setText(text);
        this.fullText = text;
    }
}
