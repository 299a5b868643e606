package unnamed;

import android.graphics.Paint;

import com.zensazo.android.common.ubb.data.RenderableParams;
import com.zensazo.android.common.ubb.view.BaseUbbView2;

/**
 * Renders a labelled point inside ubb text. Its text comes from the owning view's delegate, and
 * its size scales with the paint's current text size.
 */
public final class TextStyleRenderable extends UbbRenderableSpan {
    public LabeledPoint textStyle;

    public TextStyleRenderable(LabeledPoint labeledPoint, float f, BaseUbbView2.IndentSource viewSource, Paint paint) {
        super(f, viewSource, paint, null, false);
        this.textStyle = labeledPoint;
    }

    @Override
    public final String getSource() {
        BaseUbbView2.IndentSource viewSource = this.source;
        String label = this.textStyle.label;
        // Truncating the text size lets the label be looked up at whole-number sizes.
        int textSize = (int) paint.getTextSize();
        // The label is resolved by the ubb view that owns this renderable
        return viewSource.getView().delegate.getLabelText(label, textSize);
    }

    @Override
    public final int getColumnSpan() {
        LabeledPoint labeledPoint = this.textStyle;
        // The width scales with offsetY; with a text size of 20 and offsetY of 1.5 this gives 30,
        // and any result that truncates to zero or less is raised to 1.
        int textSize = (int) (paint.getTextSize() * labeledPoint.offsetY);
        return textSize > 0 ? textSize : 1;
    }

    @Override
    public final int getRowSpan() {
        LabeledPoint labeledPoint = this.textStyle;
        // The height scales with offsetX and an extra 1.15; a text size of 20 with offsetX of 1
        // gives 23, and zero or less becomes 1.
        int textSize = (int) (paint.getTextSize() * labeledPoint.offsetX * 1.15);
        return textSize > 0 ? textSize : 1;
    }

    @Override
    public final void onPositioned(RenderableParams renderableParams) {
        super.onPositioned(renderableParams);
        // The superclass handles positioning first, and the delegate position is set only when
        // shouldDraw is true.
        if (shouldDraw) {
            setPosition(renderableParams.getX(), renderableParams.getY(), renderableParams.getDelegate());
        }
    }
}
