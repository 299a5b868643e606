package unnamed;

import android.view.View;

import com.zensazo.android.common.ubb.view.BaseUbbView;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;

/**
 * Renders the [tex] formulas of UBB views into FormulaBitmapCache, a batch per font size, off the
 * UI thread (Apetex when its resources are installed, else LocalFormulaRenderer), and redraws the
 * views when a batch is done. reset drops the batches still on their way.
 */
public final class RenderHelper {

    public interface RenderListener {
        void onRendered();
    }

    private final List<BaseUbbView> views = new ArrayList<>();
    private volatile int generation;

    /**
     * The cache key of a formula (as it stands in the UBB text) rendered at a size in pixels.
     */
    public static String getCacheKey(String formula, int size) {
        return "formula://" + size + "/" + formula;
    }

    /**
     * Renders the formulas of the views at their own text sizes.
     */
    public void render(List<? extends BaseUbbView> ubbViews) {
        renderAll(ubbViews, 0);
    }

    /**
     * Renders the formulas of the views at the given size in pixels.
     */
    public void render(List<? extends BaseUbbView> ubbViews, int size) {
        renderAll(ubbViews, size);
    }

    public void attach(List<? extends BaseUbbView> ubbViews) {
        render(ubbViews);
    }

    public void reset() {
        generation++;
    }

    public void clear() {
        reset();
        views.clear();
    }

    private void renderAll(List<? extends BaseUbbView> ubbViews, int size) {
        if (ubbViews == null) {
            return;
        }
        Map<Integer, LinkedHashSet<String>> missing = new LinkedHashMap<>();
        for (BaseUbbView view : ubbViews) {
            if (view == null || view.getLatexList() == null) {
                continue;
            }
            if (!views.contains(view)) {
                views.add(view);
            }
            int renderSize = size > 0 ? size : (int) view.getTextSize();
            for (String formula : view.getLatexList()) {
                if (CommonUtils4.isBlank(formula)
                        || FormulaBitmapCache.getInstance().contains(getCacheKey(formula, renderSize))) {
                    continue;
                }
                LinkedHashSet<String> batch = missing.get(renderSize);
                if (batch == null) {
                    batch = new LinkedHashSet<>();
                    missing.put(renderSize, batch);
                }
                batch.add(formula);
            }
        }
        final int requested = generation;
        RenderListener listener = new RenderListener() {
            @Override
            public void onRendered() {
                if (requested == generation) {
                    redraw();
                }
            }
        };
        for (Map.Entry<Integer, LinkedHashSet<String>> batch : missing.entrySet()) {
            GroupFormulaRenderTask task = new GroupFormulaRenderTask(this, new ArrayList<>(batch.getValue()),
                    batch.getKey(), listener);
            FormulaRenderTask2.mExecutor.execute(new ApetexDecodeTask(task));
        }
    }

    private void redraw() {
        for (BaseUbbView view : new ArrayList<>(views)) {
            if (view.paragraphContainer == null) {
                continue;
            }
            for (int i = 0; i < view.paragraphContainer.getChildCount(); i++) {
                View paper = view.paragraphContainer.getChildAt(i);
                paper.invalidate();
            }
        }
    }

    /**
     * Tells the listener on the UI thread that a batch is in the cache.
     */
    public static void notifyRendered(RenderHelper renderer, final RenderListener listener) {
        if (listener == null) {
            return;
        }
        MainThreadUtils.runOnMain(new Runnable() {
            @Override
            public void run() {
                listener.onRendered();
            }
        });
    }

    /**
     * When Apetex failed on a batch: renders the formulas that are still missing with the local
     * renderer, counts them off count[0], and redraws the owner's views.
     */
    public static void renderFallback(final RenderHelper owner, List formulas, int size, List results, int[] count) {
        List<String> todo = new ArrayList<>();
        for (Object formula : formulas) {
            if (formula != null && !FormulaBitmapCache.getInstance().contains(getCacheKey(formula.toString(), size))) {
                todo.add(formula.toString());
            }
        }
        LocalFormulaRenderer.render(todo, size);
        for (String formula : todo) {
            if (results != null) {
                results.add(getCacheKey(formula, size));
            }
        }
        if (count != null && count.length > 0) {
            count[0] = Math.max(0, count[0] - todo.size());
        }
        if (owner != null) {
            final int requested = owner.generation;
            notifyRendered(owner, new RenderListener() {
                @Override
                public void onRendered() {
                    if (requested == owner.generation) {
                        owner.redraw();
                    }
                }
            });
        }
    }

    static List<String> asList(String[] formulas) {
        return formulas == null ? new ArrayList<String>() : Arrays.asList(formulas);
    }
}
