/*
 * Represents an image from a FigureDependency as a renderable span: it reports the columns and
 * rows it covers, the source text for the image and its position once placed. A file name ending
 * in .svg sets isSvg, which makes getSource pass 0 instead of the span's scale.
 */
package unnamed;

import android.content.Context;
import android.graphics.Paint;

import com.zensazo.android.common.ubb.data.RenderableParams;
import com.zensazo.android.common.ubb.view.BaseUbbView2;

public final class UbbImageSpan extends UbbRenderableSpan {
    public FigureDependency spec;

    public UbbImageSpan(FigureDependency image, float imageWidth, BaseUbbView2.IndentSource source, Paint paint, Context context) {
        super(imageWidth, source, paint, context, true);
        this.spec = image;
        // endsWith is case-sensitive, so a name ending in .SVG is not flagged.
        if (image.fileName.endsWith(".svg")) {
            this.isSvg = true;
        }
    }

    @Override
    public final int getColumnSpan() {
        int columnSpan = this.spec.width;
        // A zero or negative width counts as one column; e.g. width 0 gives 1, width 3 gives 3.
        if (columnSpan <= 0) {
            return 1;
        }
        return columnSpan;
    }

    @Override
    public final int getRowSpan() {
        int rowSpan = this.spec.height;
        // Same rule for height: e.g. height -2 gives one row.
        if (rowSpan <= 0) {
            return 1;
        }
        return rowSpan;
    }

    @Override
    public final String getSource() {
        // the source adapter's owner view holds the delegate whose owning BaseUbbView resolves the image url
        if (this.isSvg) {
            return this.source.getView().delegate.getInputText(this.spec.fileName, 0);
        }
        // The cast drops any fraction of scale, e.g. 1.9 gives 1.
        return this.source.getView().delegate.getInputText(this.spec.fileName, (int) this.scale);
    }

    @Override
    public final void onPositioned(RenderableParams params) {
        super.onPositioned(params);
        // The base class sees params first; the position is set afterwards from x, y and the
        // delegate.
        setPosition(params.getX(), params.getY(), params.getDelegate());
    }
}
