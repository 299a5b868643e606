/*
 * A Runnable that first makes sure a shared DecodeManager exists, then uses a stored directory
 * size to choose between rendering formulas through the wrapped task and calling its onStart.
 */
package unnamed;

import com.vallenix.android.t.datasource.UniPrefStore;

import java.util.Objects;

public final class DecodeAllTask implements Runnable {

    public final FormulaRenderTask dataDecoder;

    public DecodeAllTask(FormulaRenderTask dataDecoder) {
        //构造器的主要作用在于对象的初始化工作
        this.dataDecoder = dataDecoder;
    }

    @Override
    public final void run() {
        if (DecodeManager.instance == null)
            synchronized (DecodeManager.class) {
                if (DecodeManager.instance == null) {
                    DecodeManager.instance = new DecodeManager();
                }
            }
        Objects.requireNonNull(DecodeManager.instance);
        // A missing key reads as 0. Only a positive size leads to rendering; zero goes straight to
        // onStart.
        if (UniPrefStore.getInstance().getCommonPrefs().getLong("apetex.dir.size", 0L) > 0L) {
            try {
                FormulaRenderTask.renderFormulas(dataDecoder);
                return;
            } catch (Exception e) {
                String tag = FormulaRenderTask.TAG;
                // An exception from rendering is logged here and then reported once through
                // onFailure below. A normal return skips onFailure.
                LogUtils.logError("h3", "decodeAll failed", e);
            }
            dataDecoder.onFailure();
            return;
        }
        dataDecoder.onStart();
    }
}
