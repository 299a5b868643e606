package unnamed;

import android.graphics.Paint;

import com.zensazo.android.common.ubb.data.RenderableParams;
import com.zensazo.android.common.ubb.view.BaseUbbView2;

public final class DotUnderlineRenderer extends TextLineRenderer {
    public final float baseline;
    public final float[] charOffsets;
    public final float lineHeight;
    public final float radius;

    public DotUnderlineRenderer(TextMeasureBuffer text, Paint paint, BaseUbbView2.IndentSource indentSource) {
        super(text, paint, indentSource);
        // Holds one offset per character of the run, indexed relative to text.start.
        this.charOffsets = new float[(text.end - text.start)];
        Paint.FontMetrics fm = paint.getFontMetrics();
        float height = fm.descent - fm.ascent;
        // Example: ascent -16 and descent 4 give height 20, lineHeight 28, a baseline offset of 4
        // + 4 = 8, and a radius of 2.
        this.lineHeight = height * 1.4f;
        this.baseline = fm.descent + (0.2f * height);
        this.radius = height / 10.0f;
        // The running x offset keeps its fractional part.
        float offsetX = 0.0f;
        for (int i = text.start; i < text.end; i++) {
            float charWidth = paint.measureText(text.chars, i, 1);
            // Each dot is centred on its character. With widths 10.6 and 10.6, the offsets are
            // 5.3, then 10.6 + 5.3 = 15.9, because the running total keeps its fractional part.
            this.charOffsets[i - text.start] = offsetX + (charWidth / 2.0f);
            offsetX = offsetX + charWidth;
        }
    }

    @Override
    public final BlankBounds getRenderer() {
        if (this.bounds == null) {
            // Built once and cached. The width comes from the unrounded measure of the whole run,
            // so it can differ slightly from the sum of the per-character widths.
            this.bounds = new BlankBounds(0.0f, this.paint.getFontMetrics().ascent, this.paint.measureText(this.text.chars, this.text.start, this.text.end - this.text.start), this.lineHeight);
        }
        return this.bounds;
    }

    @Override
    public final void onAfterRender(RenderableParams params) {
        super.onAfterRender(params);
        for (int i = this.text.start; i < this.text.end; i++) {
            params.getCanvas().drawCircle(params.getX() + this.charOffsets[i - this.text.start], params.getY() + this.baseline, this.radius, this.paint);
        }
    }
}
