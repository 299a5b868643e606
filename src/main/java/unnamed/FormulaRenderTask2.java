/*
 * Renders a batch of formula strings to images with Apetex, in a per-task directory under the
 * cache's working folder, named by a random id. renderFormulas decodes each text and renders them
 * all in one call. For a GroupFormulaRenderTask, it then decodes each numbered PNG into
 * FormulaBitmapCache and notifies its renderer and listener. A nonzero render result calls
 * onRenderFailed instead. The task directory is deleted in both cases, so the images only persist
 * as cached bitmaps.
 */
package unnamed;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import com.vallenix.android.apetex.Apetex;

import java.io.File;
import java.util.List;
import java.util.UUID;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * 使用 Apetex 将一组 formula 渲染为图片
 */
public abstract class FormulaRenderTask2 {

    public static final String WORKING_DIR;
    public static ExecutorService mExecutor;

    static {
        File cacheDir = AppInfo.getCacheDir();
        WORKING_DIR = new File(cacheDir, "working").getAbsolutePath();
        mExecutor = Executors.newSingleThreadExecutor();
    }

    public int width = 0;
    public int type = 0;
    public String id = null; // unique id
    public String[] texts = null;
    public String[] decodedTexts = null;
    public String[] imagePaths = null;

    public FormulaRenderTask2(List<String> texts, int type) {
        // width is the formula count and sizes the three parallel arrays; decodedTexts and
        // imagePaths stay null per slot until renderFormulas fills them.
        this.width = texts.size();
        this.type = type;
        this.id = UUID.randomUUID().toString();
        this.texts = new String[width];
        this.decodedTexts = new String[width];
        this.imagePaths = new String[width];
        texts.toArray(this.texts);
    }

    public abstract void onRenderFailed();

    public static void renderFormulas(FormulaRenderTask2 task) {
        for (int i = 0; i < task.texts.length; i++) {
            task.decodedTexts[i] = Apetex.decode(task.texts[i]);
            // Collapses every pair of backslashes in the decoded text into a single backslash.
            task.decodedTexts[i] = task.decodedTexts[i].replace("\\\\", "\\");
        }
        String output = WORKING_DIR + "/" + task.id;
        CommonUtils4.ensureDirectory(output);
        int ret = Apetex.render(task.decodedTexts, FormulaConfig.style, output,
                QuestionColorProvider.colorQuestion, task.type);
        if (ret != 0) {
            task.onRenderFailed();
        } else {
            for (int i = 0; i < task.width; i++) {
                // Output files are numbered from 1, so text i maps to formula_(i+1).png; for
                // example, the first formula is read from output/formula_1.png.
                task.imagePaths[i] = StringUtils.concatBuilder(output, "/formula_").append(i + 1).append(".png").toString();
            }
            // This branch requires the task to be a GroupFormulaRenderTask; for any other subclass
            // the cast throws ClassCastException.
            GroupFormulaRenderTask groupTask = (GroupFormulaRenderTask) task;
            for (int i = 0; i < task.width; i++) {
                String cacheKey = groupTask.renderer.getCacheKey(task.texts[i], groupTask.type);
                Bitmap bitmap = BitmapFactory.decodeFile(task.imagePaths[i]);
                // A missing or undecodable file is logged and left out of the cache; the listener
                // is still notified afterwards.
                if (bitmap == null) {
                    LogUtils.logError(groupTask, "renderWithLocal null: " + cacheKey);
                } else {
                    FormulaBitmapCache.getInstance().put(cacheKey, bitmap);
                }
            }
            RenderHelper.notifyRendered(groupTask.renderer, groupTask.listener);
        }
        CommonUtils4.deleteRecursively(output);
    }

}
