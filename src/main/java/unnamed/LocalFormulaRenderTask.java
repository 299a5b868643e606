package unnamed;

import android.content.Context;

import java.util.List;

/**
 * A formula batch as LocalFormulaRenderer takes it, for when Apetex's resources are not installed
 * (ApetexDecodeTask then renders it locally).
 */
public abstract class LocalFormulaRenderTask extends FormulaRenderTask2 {
    public final RenderHelper renderTarget;
    public final List<String> formula;
    public final Context renderContext;
    public final int renderSize;
    public final RenderHelper.RenderListener renderCallback;

    public LocalFormulaRenderTask(RenderHelper renderTarget, List<String> formula, Context renderContext,
            int renderSize, RenderHelper.RenderListener renderCallback) {
        super(formula, renderSize);
        this.renderTarget = renderTarget;
        this.formula = formula;
        this.renderContext = renderContext;
        this.renderSize = renderSize;
        this.renderCallback = renderCallback;
    }
}
