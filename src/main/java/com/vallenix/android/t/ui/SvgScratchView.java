/*
 * Draws the stroke lists in paths on every draw pass by handing them to ScratchUtils together with
 * the view's current width and height. Assigning paths does not trigger a redraw by itself.
 */
package com.vallenix.android.t.ui;

import android.content.Context;
import android.graphics.Canvas;
import android.util.AttributeSet;
import android.view.View;

import java.util.List;

import unnamed.ScratchUtils;

public class SvgScratchView extends View {
    public List<List<float[]>> paths;


    public SvgScratchView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public SvgScratchView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    @Override
    public final void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        ScratchUtils.drawScratchPaths(getContext(), canvas, paths, 0, 0, 1, getWidth(), getHeight());
    }
}
