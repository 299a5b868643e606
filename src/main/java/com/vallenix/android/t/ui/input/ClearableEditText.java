/*
 * An edit text that reads a clear icon resource from its XML attributes and wires touch, text and
 * focus listeners that keep the icon in sync. Focus changes pass through a wrapper: it shows the
 * icon while focused with non-empty text, removes all compound drawables when focus is lost, then
 * forwards the event to the listener that was set.
 */
package com.vallenix.android.t.ui.input;

import android.content.Context;
import android.content.res.TypedArray;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;

import unnamed.ClearButtonTouchListener;
import unnamed.ClearableEditTextFocusListener;
import unnamed.ClearableTextWatcher;
import unnamed.Styleables;

public class ClearableEditText extends EditText {
    public int clearIconRes = 0;
    public int secondIconRes = 0;
    public OnFocusChangeListener focusListener;
    public ClearableTextWatcher textWatcher = null;


    /**
     * Shows the clear icon on the right edge only when asked to and the text isn't empty. A
     * request to show it on empty text leaves the current drawables as they are, while a request
     * to hide it removes all four compound drawables.
     */
    public static void setClearIconVisible(ClearableEditText self, EditText editText, boolean visible) {
        if (visible) {
            if (!TextUtils.isEmpty(editText.getText())) {
                self.setCompoundDrawablesWithIntrinsicBounds(0, 0, self.clearIconRes, 0);
            }
        } else {
            self.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
        }
    }

    public ClearableEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
        LayoutInflater.from(context);
        initAttributes(context, attrs);
    }

    public ClearableEditText(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        LayoutInflater.from(context);
        initAttributes(context, attrs);
    }

    public final void initAttributes(Context context, AttributeSet attributeSet) {
        // Index 0 gives the clear icon and index 1 the second icon; a missing attribute yields 0,
        // meaning no drawable.
        TypedArray typedArray = context.obtainStyledAttributes(attributeSet, Styleables.ClearableEditText, 0, 0);
        clearIconRes = typedArray.getResourceId(0, 0);
        secondIconRes = typedArray.getResourceId(1, 0);
        typedArray.recycle();
        setOnTouchListener(new ClearButtonTouchListener(this));
        textWatcher = new ClearableTextWatcher(this);
        addTextChangedListener(textWatcher);
        setOnFocusChangeListener(new ClearableEditTextFocusListener(this));
    }


    @Override
    public void setOnFocusChangeListener(final OnFocusChangeListener listener) {
        super.setOnFocusChangeListener(this.focusListener = new OnFocusChangeListener() {
            @Override
            public final void onFocusChange(View v, boolean focused) {
                setClearIconVisible(ClearableEditText.this, (EditText) v, focused);
                listener.onFocusChange(v, focused);
            }
        });
    }

}
