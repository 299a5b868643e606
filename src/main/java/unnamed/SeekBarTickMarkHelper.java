/*
 * Adds tick-mark drawing and tint handling to a SeekBar, on top of the base helper.
 * loadFromAttributes reads the thumb, the tick-mark drawable and its optional tint list and tint
 * mode from the AppCompatSeekBar attributes. applyTickMarkTint wraps the drawable and tints it
 * once either tint value has been set. drawTickMarks paints one mark per step across the padded
 * track, centered vertically.
 */
package unnamed;

import android.content.Context;
import android.content.res.ColorStateList;
import android.graphics.Canvas;
import android.graphics.PorterDuff;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.widget.SeekBar;

public final class SeekBarTickMarkHelper extends AbstractSeekBarHelper {
    public Drawable tickMarkDrawable;
    public ColorStateList tickMarkTintList = null;
    public PorterDuff.Mode tickMarkTintMode = null;
    /**
     * These flags record that an attribute was present, so a tint taken from the attributes is
     * applied even when its value is null.
     */
    public boolean hasTickMarkTint = false;
    public boolean hasTickMarkTintMode = false;
    public final SeekBar seekBar;

    public SeekBarTickMarkHelper(SeekBar seekBar) {
        super(seekBar);
        this.seekBar = seekBar;
    }

    @Override
    public final void loadFromAttributes(AttributeSet attrs, int defStyleAttr) {
        super.loadFromAttributes(attrs, defStyleAttr);
        Context context = this.seekBar.getContext();
        ThemedTypedArray obtain = ThemedTypedArray.obtain(context, attrs, R.styleable.AppCompatSeekBar, defStyleAttr);
        SeekBar seekBar = this.seekBar;
        ViewHelper.saveAttributeDataForStyleable(seekBar, seekBar.getContext(), R.styleable.AppCompatSeekBar, attrs, obtain.wrappedTypeArray, defStyleAttr);
        Drawable drawableIfKnown = obtain.getCachedDrawable(R.styleable.AppCompatSeekBar_android_thumb);
        if (drawableIfKnown != null) {
            this.seekBar.setThumb(drawableIfKnown);
        }
        Drawable drawable = obtain.getDrawable(R.styleable.AppCompatSeekBar_tickMark);
        // The previous drawable's callback is cleared so it no longer invalidates the seek bar
        // once it has been replaced.
        Drawable previous = this.tickMarkDrawable;
        if (previous != null) {
            previous.setCallback(null);
        }
        this.tickMarkDrawable = drawable;
        if (drawable != null) {
            // The callback, layout direction and drawable state are copied from the bar, so the
            // tick mark redraws with the bar and follows its direction and pressed or focused
            // state.
            drawable.setCallback(this.seekBar);
            DrawableHelper.setLayoutDirection(drawable, this.seekBar.getLayoutDirection());
            if (drawable.isStateful()) {
                drawable.setState(this.seekBar.getDrawableState());
            }
            // This first tint pass runs before this attribute set's tint values are read, so only
            // earlier values apply; the final call applies the new ones.
            applyTickMarkTint();
        }
        this.seekBar.invalidate();
        int tintModeIndex = R.styleable.AppCompatSeekBar_tickMarkTintMode;
        if (obtain.hasValue(tintModeIndex)) {
            // When the stored int does not name a known mode, the current mode is kept as the
            // fallback. The -1 is only getInt's default and is never used, because hasValue was
            // checked first.
            this.tickMarkTintMode = TintModeUtils.parseTintMode(obtain.getInt(tintModeIndex, -1), this.tickMarkTintMode);
            this.hasTickMarkTintMode = true;
        }
        int tintIndex = R.styleable.AppCompatSeekBar_tickMarkTint;
        if (obtain.hasValue(tintIndex)) {
            this.tickMarkTintList = obtain.getColor(tintIndex);
            this.hasTickMarkTint = true;
        }
        // The typed array is recycled before the final tint pass, which reads only the stored
        // fields.
        obtain.recycle();
        applyTickMarkTint();
    }

    public final void applyTickMarkTint() {
        Drawable drawable = this.tickMarkDrawable;
        if (drawable != null) {
            if (this.hasTickMarkTint || this.hasTickMarkTintMode) {
                // mutate gives this drawable its own state, so the tint does not reach other
                // drawables loaded from the same resource. The wrapped drawable then replaces the
                // field.
                Drawable wrapped = DrawableHelper.wrap(drawable.mutate());
                this.tickMarkDrawable = wrapped;
                if (this.hasTickMarkTint) {
                    wrapped.setTintList(this.tickMarkTintList);
                }
                if (this.hasTickMarkTintMode) {
                    this.tickMarkDrawable.setTintMode(this.tickMarkTintMode);
                }
                if (this.tickMarkDrawable.isStateful()) {
                    this.tickMarkDrawable.setState(this.seekBar.getDrawableState());
                }
            }
        }
    }

    public final void drawTickMarks(Canvas canvas) {
        if (this.tickMarkDrawable != null) {
            int max = this.seekBar.getMax();
            // With max 0 or 1, no marks are drawn.
            if (max > 1) {
                int intrinsicWidth = this.tickMarkDrawable.getIntrinsicWidth();
                int intrinsicHeight = this.tickMarkDrawable.getIntrinsicHeight();
                int halfHeight = 1;
                // A negative intrinsic size falls back to a half-extent of 1. An 8x8 drawable gets
                // bounds (-4,-4,4,4), centered on each translated origin.
                int halfWidth = intrinsicWidth >= 0 ? intrinsicWidth / 2 : 1;
                if (intrinsicHeight >= 0) {
                    halfHeight = intrinsicHeight / 2;
                }
                this.tickMarkDrawable.setBounds(-halfWidth, -halfHeight, halfWidth, halfHeight);
                // The spacing is the padded track width divided by max. A width of 220, padding of
                // 10 on each side and max 4 give a spacing of 50, so marks sit at 0, 50, 100, 150
                // and 200 past the left padding.
                float width = (float) ((this.seekBar.getWidth() - this.seekBar.getPaddingLeft()) - this.seekBar.getPaddingRight()) / max;
                int save = canvas.save();
                canvas.translate(this.seekBar.getPaddingLeft(), this.seekBar.getHeight() / 2);
                // The loop draws max + 1 marks, so there is one at each end of the track.
                for (int index = 0; index <= max; index++) {
                    this.tickMarkDrawable.draw(canvas);
                    canvas.translate(width, 0.0f);
                }
                canvas.restoreToCount(save);
            }
        }
    }
}
