/*
 * Bundles what one render step needs into a mutable object with chained setters: canvas, x and y,
 * bounds, ubb position, orientation and a render callback. The private constructor means instances
 * come only from the two factories. newInstance(params) starts a new object from another's fields,
 * so a caller can change the x, y or orientation of the new object without touching the original.
 */
package com.zensazo.android.common.ubb.data;

import android.graphics.Canvas;

import com.zensazo.android.common.data.BaseData;
import com.zensazo.android.common.ubb.view.BaseUbbView2;

import unnamed.BlankBounds;
import unnamed.LayoutMetrics;

public class RenderableParams extends BaseData{
    private Canvas canvas;
    private BlankBounds fRect;
    private LayoutMetrics ubbPosition;
    private boolean isScreenPortrait;
    private float x;
    private float y;
    private BaseUbbView2.RenderCallback delegate;

    public static RenderableParams newInstance() {
        return new RenderableParams();
    }

    public static RenderableParams newInstance(RenderableParams params) {
        // Copies field by field, so the canvas, bounds, ubb position and delegate are the same
        // objects as in params; changing one of them affects both instances.
        return RenderableParams.newInstance().setCanvas(params.getCanvas())
                .setX(params.getX()).setY(params.getY()).setfRect(params.getfRect())
                .setUbbPosition(params.getUbbPosition())
                .setScreenPortrait(params.isScreenPortrait())
                .setDelegate(params.getDelegate());
    }

    private RenderableParams() {
    }

    public Canvas getCanvas() {
        return canvas;
    }

    public BaseUbbView2.RenderCallback getDelegate() {
        return delegate;
    }

    public LayoutMetrics getUbbPosition() {
        return ubbPosition;
    }

    public float getX() {
        return x;
    }

    public float getY() {
        return y;
    }

    public BlankBounds getfRect() {
        return fRect;
    }

    public boolean isScreenPortrait() {
        return isScreenPortrait;
    }

    /**
     * Each setter returns this, so a full set of parameters can be built in one expression.
     */
    public RenderableParams setCanvas(Canvas canvas) {
        this.canvas = canvas;
        return this;
    }

    public RenderableParams setDelegate(BaseUbbView2.RenderCallback delegate) {
        this.delegate = delegate;
        return this;
    }

    public RenderableParams setScreenPortrait(boolean isScreenPortrait) {
        this.isScreenPortrait = isScreenPortrait;
        return this;
    }

    public RenderableParams setUbbPosition(LayoutMetrics ubbPosition) {
        this.ubbPosition = ubbPosition;
        return this;
    }

    public RenderableParams setX(float x) {
        this.x = x;
        return this;
    }

    public RenderableParams setY(float y) {
        this.y = y;
        return this;
    }

    public RenderableParams setfRect(BlankBounds fRect) {
        this.fRect = fRect;
        return this;
    }
}
