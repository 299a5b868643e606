/*
 * Custom view holding one reusable Paint; each onDraw resets that paint and brackets its work in
 * an offscreen layer covering the whole view, which is restored to the saved count before
 * returning.
 */
package com.zensazo.android.common.ui.magic;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;
import android.view.animation.DecelerateInterpolator;

public class MagicBarchartView extends View {
    public Paint paint;

    public MagicBarchartView(Context context, AttributeSet attrs) {
        super(context, attrs);
        new DecelerateInterpolator(1.0F);
        paint = new Paint();
    }

    public MagicBarchartView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        new DecelerateInterpolator(1.0F);
        paint = new Paint();
    }

    @Override
    public final void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // Resetting clears settings left from the previous frame, so anti-aliasing is switched on
        // from default paint state.
        paint.reset();
        int saveCount = canvas.saveLayer(0.0F, 0.0F, getWidth(), getHeight(), null, 31);
        paint.setAntiAlias(true);
        getHeight();
        // Pops the layer and any saves made after it, compositing the layer back onto the view's
        // canvas.
        canvas.restoreToCount(saveCount);
    }
}
