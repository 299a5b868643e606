/*
 * Generic base for one answer-card cell of item type T: a subclass implements bind to fill itself
 * from the adapter's item at a position, as ExerciseAnswerItem does with AnswerState.
 */
package com.vallenix.android.t.ui.report;

import android.content.Context;
import android.util.AttributeSet;

import com.vallenix.android.common.ui.container.FbLinearLayout;

import unnamed.AnswerAdapter;

public abstract class BaseAnswerItem<T> extends FbLinearLayout {
    public BaseAnswerItem(Context context) {
        super(context);
    }

    public BaseAnswerItem(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public BaseAnswerItem(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    public abstract void bind(AnswerAdapter<T> adapter, int position);
}
