package unnamed;

import com.vallenix.android.t.UniApplication;

import java.util.ArrayList;
import java.util.List;

/**
 * The formulas of some UBB views at one size (type), rendered for a RenderHelper: the pictures go
 * into FormulaBitmapCache under renderer.getCacheKey, and listener hears when they are there.
 */
public final class GroupFormulaRenderTask extends LocalFormulaRenderTask {
    public final RenderHelper renderer;
    public final RenderHelper.RenderListener listener;

    public GroupFormulaRenderTask(RenderHelper renderer, List<String> formulas, int size,
            RenderHelper.RenderListener listener) {
        super(renderer, formulas, UniApplication.getInstance(), size, listener);
        this.renderer = renderer;
        this.listener = listener;
    }

    @Override
    public final void onRenderFailed() {
        LogUtils.logError(RenderHelper.class, "renderWithLocal failed");
        RenderHelper.renderFallback(renderer, RenderHelper.asList(texts), type, new ArrayList<String>(), new int[]{width});
    }
}
