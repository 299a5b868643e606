/*
 * Renders a formula for its owner task on whatever thread runs it. When the apetex.dir.size
 * preference is missing or not positive, it renders through LocalFormulaRenderer and returns.
 * Otherwise it decodes through FormulaRenderTask2.renderFormulas.
 */
package unnamed;

import com.vallenix.android.t.datasource.UniPrefStore;

public final class ApetexDecodeTask implements Runnable {
    public final FormulaRenderTask2 owner;

    @Override
    public final void run() {
        FormulaRenderTask2 task = this.owner;
        if (UniPrefStore.getInstance().getCommonPrefs().getLong("apetex.dir.size", 0L) <= 0) {
            // This path casts the owner to LocalFormulaRenderTask, so the owner must be of that
            // type whenever no directory size is stored.
            LocalFormulaRenderTask localTask = (LocalFormulaRenderTask) task;
            LogUtils.logDebug(LocalFormulaRenderer.class, "renderWithLocal no-local");
            LocalFormulaRenderer.renderWithLocal(localTask.renderTarget, localTask.formula, localTask.renderContext, localTask.renderSize, localTask.renderCallback);
            return;
        }
        try {
            FormulaRenderTask2.renderFormulas(task);
        } catch (Exception e) {
            LogUtils.logException("ApetexTask", "decodeAll failed", e);
            task.onRenderFailed();
        }
    }

    public ApetexDecodeTask(FormulaRenderTask2 task) {
        this.owner = task;
    }
}
