/*
 * Base for renderables that pass render parameters on to dependent holders and register click
 * regions on a view. setParams hands the params to each item in holder that this object depends on
 * by class and that is itself a RenderableHost. It then calls the onAfterRender hook, which does
 * nothing here and is left for subclasses.
 */
package unnamed;

import com.zensazo.android.common.ubb.data.RenderableParams;
import com.zensazo.android.common.ubb.view.BaseUbbViewDelegate;
import com.zensazo.android.common.ubb.view.BaseUbbView2;

import java.util.HashSet;

public abstract class BaseUbbRenderable extends DependencyHolder implements RenderableHost {
    public int visibilityFlag;
    public int layerIndex;

    /**
     * Starts on layer 1 with a visibility flag of 0.
     */
    public BaseUbbRenderable() {
        this.layerIndex = 1;
        this.visibilityFlag = 0;
    }

    @Override
    public void setParams(RenderableParams fParams) {
        fParams.isScreenPortrait();
        // An item gets the params only when it is both a declared dependency and a RenderableHost;
        // all other items are skipped.
        for (final DependencyHolder obj : (HashSet<DependencyHolder>) holder.items) {
            if (this.hasDependency(obj.getClass()) && obj instanceof RenderableHost) {
                ((RenderableHost) obj).setParams(fParams);
            }
        }
        // Runs after every dependent has received the params, so an override sees them already
        // applied.
        onAfterRender(fParams);
    }

    public void onAfterRender(RenderableParams renderableParams) {
    }

    public final void addHighlight(final float x, final float y, final BaseUbbView2.RenderCallback renderCallback) {
        final BlankBounds fRect = this.getRenderer();
        // The region keeps the renderer's width and height but is placed at x and at y plus the
        // renderer's top; for example, y 100 with top 8 gives a region starting at 108.
        final ClickRegion clickRegion = new ClickRegion(this, new BlankBounds(x, y + fRect.top, fRect.width, fRect.height));
        final BaseUbbView2 view = renderCallback.getView();
        // The region is added only when the view's element is clickable; otherwise it is dropped.
        if (((BaseUbbViewDelegate) view.delegate).baseUbbView.elementClickable) {
            view.clickRegions.add(clickRegion);
        }
    }
}
