package unnamed;

import android.graphics.Paint;

import com.zensazo.android.common.ubb.data.RenderableParams;
import com.zensazo.android.common.ubb.view.BaseUbbView$ViewCallback;
import com.zensazo.android.common.ubb.view.UbbRenderView;
import com.zensazo.android.common.ubb.view.UbbRenderView$Host;

/**
 * Sizes itself from the paint's text size times the label's offsets, never below 1 pixel.
 */
public final class TextStyleRenderable extends TextRenderable {
    public LabeledPoint textStyle;

    public TextStyleRenderable(LabeledPoint labeledPoint, float f, UbbRenderView.ViewSource viewSource, Paint paint) {
        super(f, viewSource, paint, null, false);
        this.textStyle = labeledPoint;
    }

    @Override
    public final String getText() {
        UbbRenderView.ViewSource viewSource = this.viewSource;
        String label = this.textStyle.label;
        // Text size is truncated to an int before being handed to resolveText.
        int textSize = (int) paint.getTextSize();
        // The label is resolved by the ubb view that owns this renderable
        return ((BaseUbbView$ViewCallback) ((UbbRenderView$Host) viewSource).this$0.callback).this$0.resolveText(label, textSize);
    }

    @Override
    public final int getWidth() {
        LabeledPoint labeledPoint = this.textStyle;
        int textSize = (int) (paint.getTextSize() * labeledPoint.offsetY);
        // Text size 40 with offsetY 0.5 gives 20. A result of 0 or less becomes 1.
        return textSize > 0 ? textSize : 1;
    }

    @Override
    public final int getHeight() {
        LabeledPoint labeledPoint = this.textStyle;
        // Text size 40 with offsetX 1 gives 46 through the extra 1.15 factor.
        int textSize = (int) (paint.getTextSize() * labeledPoint.offsetX * 1.15);
        return textSize > 0 ? textSize : 1;
    }

    @Override
    public final void applyParams(RenderableParams renderableParams) {
        super.applyParams(renderableParams);
        // Drawing happens only when the base class has set shouldDraw.
        if (shouldDraw) {
            drawAt(renderableParams.getX(), renderableParams.getY(), renderableParams.getDelegate());
        }
    }
}
