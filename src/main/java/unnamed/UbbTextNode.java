/*
 * A text node whose BlankBounds is taken from its parent when that parent is a RenderableHost, and
 * otherwise created empty. getRenderer resolves it on the first call and caches it, so later
 * parent changes are not seen. setParams forwards the position and delegate to addHighlight.
 */
package unnamed;

import com.zensazo.android.common.ubb.data.RenderableParams;

public final class UbbTextNode extends BaseUbbRenderable {
    public BlankBounds style;
    public String text;

    public UbbTextNode(String content) {
        this.text = content;
    }

    @Override
    public final BlankBounds getRenderer() {
        if (this.style == null) {
            DependencyHolder container = this.parent;
            if (container instanceof RenderableHost) {
                this.style = ((RenderableHost) container).getRenderer();
            } else {
                this.style = new BlankBounds();
            }
        }
        return this.style;
    }

    @Override
    public final void setParams(RenderableParams params) {
        addHighlight(params.getX(), params.getY(), params.getDelegate());
    }
}
