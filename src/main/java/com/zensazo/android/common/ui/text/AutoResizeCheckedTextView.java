/*
 * A CheckedTextView that, after each text change, picks the largest text size that fits its padded
 * area. setText marks the view as needing a resize, and the next draw with a measured size runs a
 * binary search between minTextSize and maxTextSize. Each probe measures the text on one line and
 * as a StaticLayout wrapped at the content width with the view's line spacing. The size found is
 * applied in pixels and the flag is cleared.
 */
package com.zensazo.android.common.ui.text;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.text.Layout;
import android.text.StaticLayout;
import android.text.TextPaint;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.widget.CheckedTextView;
import android.widget.TextView;

import unnamed.ViewStyleableIds;

public class AutoResizeCheckedTextView extends CheckedTextView {

    public TextPaint textPaint;

    public float maxTextSize;

    public float minTextSize;

    public boolean limitWidthOnly;

    public float lineSpacingMultiplier = 1.0f;

    public float lineSpacingExtra = 0.0f;

    /**
     * Set by every setText and cleared after a size is applied, so the search runs once per text
     * change rather than on every frame.
     */
    public boolean needsResize;

    public AutoResizeCheckedTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initAttrs(context, attrs);
    }

    public AutoResizeCheckedTextView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        initAttrs(context, attrs);
    }

    public final void initAttrs(Context context, AttributeSet attrs) {
        textPaint = new TextPaint();
        // Copied from the view so probe layouts use the same spacing as the drawn text;
        // setLineSpacing keeps both in step later.
        lineSpacingMultiplier = getLineSpacingMultiplier();
        lineSpacingExtra = getLineSpacingExtra();

        if (attrs != null) {
            TypedArray typedArray = context.obtainStyledAttributes(attrs,
                    ViewStyleableIds.YtkUiAutoResizeCheckedTextView, 0, 0);

            maxTextSize = typedArray.getDimension(
                    ViewStyleableIds.YtkUiAutoResizeCheckedTextView_ytkuiMaxFontSize,
                    1000f);
            minTextSize = typedArray.getDimension(
                    ViewStyleableIds.YtkUiAutoResizeCheckedTextView_ytkuiMinFontSize,
                    5f);
            limitWidthOnly = typedArray.getBoolean(
                    ViewStyleableIds.YtkUiAutoResizeCheckedTextView_ytkuiLimitWidthOnly,
                    false);

            typedArray.recycle();
        }
    }

    @Override
    public final void onDraw(Canvas canvas) {
        if (needsResize) {
            String text = getText().toString();
            int width = getMeasuredWidth();
            int height = getMeasuredHeight();

            // Before the first measure both sizes are 0, so the search is skipped and needsResize
            // stays set for the next draw to retry.
            if (width > 0 && height > 0) {
                int maxWidth = width - getPaddingLeft() - getPaddingRight();
                int maxHeight = height - getPaddingTop() - getPaddingBottom();

                int textWidth, textHeight;
                float lowerBound = minTextSize, upperBound = maxTextSize, mid;

                // Copies typeface, style and other paint settings, so each probe measures the text
                // as it will be drawn.
                textPaint.set(getPaint());

                // binary search for the largest text size that still fits
                while (lowerBound <= upperBound) {
                    mid = (upperBound + lowerBound) / 2;
                    textPaint.setTextSize(mid);

                    textWidth = (int) textPaint.measureText(text);
                    StaticLayout layout = new StaticLayout(text, textPaint, maxWidth,
                            Layout.Alignment.ALIGN_NORMAL, lineSpacingMultiplier,
                            lineSpacingExtra, true);
                    textHeight = layout.getHeight();

                    // A size fails if the unwrapped text is at least as wide as the content width,
                    // or, unless limitWidthOnly is set, if the wrapped layout is at least as tall
                    // as the content height.
                    if (textWidth >= maxWidth
                            || (!limitWidthOnly && textHeight >= maxHeight)) {
                        upperBound = mid - 1;
                    } else {
                        lowerBound = mid + 1;
                    }
                }

                // The bounds move by 1 pixel past mid, so the loop ends with lowerBound just above
                // the last fitting probe. With 5 and 20 and every probe fitting, lowerBound goes
                // 13.5, 17.75, 19.875, 20.9375 and 19.9375 is set; if nothing fits, minTextSize -
                // 1 is set.
                setTextSize(TypedValue.COMPLEX_UNIT_PX, lowerBound - 1);
                needsResize = false;
            }
        }

        super.onDraw(canvas);
    }

    @Override
    public final void setLineSpacing(float add, float mult) {
        super.setLineSpacing(add, mult);
        this.lineSpacingMultiplier = mult;
        this.lineSpacingExtra = add;
    }

    @Override
    public final void setText(CharSequence text, TextView.BufferType type) {
        super.setText(text, type);
        this.needsResize = true;
    }

}
