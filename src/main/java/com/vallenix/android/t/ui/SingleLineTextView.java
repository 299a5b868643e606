/*
 * Single-line TextView that re-fits its text after each measure. When the text is wider than the
 * measured width, it shows prefix + shortened fullText + suffix instead. Because fullText keeps
 * the uncut String, later passes shorten from the full text and not from text already cut.
 */
package com.vallenix.android.t.ui;

import android.content.Context;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.widget.TextView;

import unnamed.CommonUtils4;

/**
 * 只能适用于单行TextView， 当超过宽度时显示省略号
 * 
 */
public class SingleLineTextView extends TextView {

    public String prefix;
	public String suffix;
	public String fullText;
	
	public SingleLineTextView(Context context, AttributeSet attrs) {
		super(context, attrs);
		setSingleLine(true);
	}

	public SingleLineTextView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		setSingleLine(true);
	}
	
	/**
	 * Only calls with a String argument reach this overload; setText with any other CharSequence
	 * leaves fullText unchanged.
	 */
	public void setText(String text) {
		super.setText(text);
		fullText = text;
	}
	
	@Override
	public final void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		super.onMeasure(widthMeasureSpec, heightMeasureSpec);
		
		int measureWidth = getMeasuredWidth();
		int widthMode = MeasureSpec.getMode(widthMeasureSpec);
		if (widthMode == MeasureSpec.AT_MOST || widthMode == MeasureSpec.EXACTLY) {
			Paint paint = getPaint();
			float measureString = paint.measureText(getText().toString());
			if (measureString > measureWidth) {
				if (prefix == null) {
					prefix = "";
				}
				if (suffix == null) {
					suffix = "";
				}
				float prefixWidth = paint.measureText(prefix);
				float suffixWidth = paint.measureText(suffix);
				// The text size stands in for the width of one character. For example, width 300
				// with prefix 40 and suffix 20 leaves 240, which at size 30 is enough to shorten
				// into; if only 20 were left, the text would be cleared.
				float characterWidth = paint.getTextSize();
				float left = measureWidth - prefixWidth - suffixWidth;
				if (Float.compare(left, characterWidth) >= 0) {
					String ellipsized = CommonUtils4.ellipsize(fullText != null ? fullText : getText().toString(), left, characterWidth);
					super.setText(prefix + ellipsized + suffix);
				}
				else {
					super.setText("");
				}
			}
		}
	}
}
