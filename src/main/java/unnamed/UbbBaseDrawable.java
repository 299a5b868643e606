package unnamed;

import android.graphics.Paint;

import com.zensazo.android.common.ubb.view.BaseUbbView2;

public abstract class UbbBaseDrawable extends BaseUbbRenderable {
    public float maxWidth;
    public BaseUbbView2.IndentSource host;
    public Paint paint;

    public UbbBaseDrawable(float maxWidth, BaseUbbView2.IndentSource host, Paint paint) {
        this.maxWidth = maxWidth;
        this.host = host;
        this.paint = paint;
    }

    /**
     * Size comes from the size plugin of the host view, scaled down to the maximum width
     * and vertically centered on the text line.
     */
    @Override
    public final BlankBounds getRenderer() {
        Paint.FontMetrics fontMetrics = paint.getFontMetrics();
        // Every subclass is a TextItemContext; its size comes from the input handler of the view.
        TextItemContext element = (TextItemContext) this;

        UbbTouchBase widthPlugin = element.host.getUbbController().findComponent(UbbTouchHandler.class);
        // Without an input handler, width and height fall back to 0.
        float dRight = widthPlugin instanceof UbbTouchHandler ? ((UbbTouchHandler) widthPlugin).computeItemHeight(element) : 0;
        UbbTouchBase heightPlugin = element.host.getUbbController().findComponent(UbbTouchHandler.class);
        float dBottom = heightPlugin instanceof UbbTouchHandler ? ((UbbTouchHandler) heightPlugin).computeLineHeight(element) : 0;

        float width = maxWidth;
        // The size shrinks to maxWidth while keeping the aspect ratio. With maxWidth 300 and a
        // size of 600×400, the result is 300×200.
        if (dRight > width) {
            dBottom = dBottom * width / dRight;
            dRight = width;
        }

        float halfHeight = dBottom / 2.0F;
        float descent = fontMetrics.descent;
        // Centres the drawable on the text line. Ascent -20, descent 5 and height 200 give dTop =
        // -(12.5 + 100 - 5) = -107.5.
        float dTop = -((descent - fontMetrics.ascent) / 2.0F + halfHeight - descent);

        return new BlankBounds(0.0F, dTop, dRight, dBottom);
    }
}
