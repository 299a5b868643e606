/*
 * A DiscreteProgressBar whose steps use the capacity_progress_item drawables; the constructors
 * only pass through, and initView is the only change.
 */
package com.vallenix.android.t.ui.progress;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;

import com.vallenix.android.teacher.R;
import com.zensazo.android.common.ui.progress.DiscreteProgressBar;

public class CapacityProgress extends DiscreteProgressBar
{
    @Override
    public final void initView(Context context, LayoutInflater inflater, AttributeSet attrs)
    {
        super.initView(context, inflater, attrs);
        // These are set after the parent's initView returns, so these two ids are in place once
        // setup ends: one drawable for filled steps and one for empty steps.
        setDrawableId(R.drawable.capacity_progress_item);
        setEmptyDrawableId(R.drawable.capacity_progress_item_empty);
    }

    public CapacityProgress(Context context)
    {
        super(context);
    }

    public CapacityProgress(Context context, AttributeSet attrs)
    {
        super(context, attrs);
    }

    public CapacityProgress(Context context, AttributeSet attrs, int defStyle)
    {
        super(context, attrs, defStyle);
    }
}
