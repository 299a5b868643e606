/*
 * Renders a batch of formula sources to PNG files and reports back through abstract callbacks. The
 * constructor copies the list into parallel arrays and draws a random session id. renderFormulas
 * then decodes or copies each source, renders them all into a per-session folder under workingDir,
 * and passes the file paths to onSuccess or calls onFailure. Finally it deletes that folder.
 */
package unnamed;

import com.vallenix.android.apetex.Apetex;

import java.io.File;
import java.util.List;
import java.util.UUID;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public abstract class FormulaRenderTask {
    public static final String TAG = "FormulaRenderTask";
    public static final String workingDir;

    static {
        workingDir = new File(AppInfo.getRootDir(), "working").getAbsolutePath();
    }

    public static ExecutorService executor;

    public int formulaCount = 0;
    public int mode = 0;
    /**
     * False after construction. When set, each source goes through Apetex.decode, and doubled
     * backslashes then collapse to one.
     */
    public boolean decodeEscapes;

    public String sessionId = null;
    public String[] sources = null;
    public String[] decodedSources = null;
    public String[] outputPaths = null;

    static {
        executor = Executors.newSingleThreadExecutor();
    }

    public abstract void onSuccess(String[] pictures);

    public abstract void onFailure();

    public abstract void onStart();

    public FormulaRenderTask(List<String> sources, int renderingMode) {
        this.formulaCount = sources.size();
        this.mode = renderingMode;
        this.decodeEscapes = false;

        // A random session id keeps tasks running at the same time out of each other's working
        // folders.
        sessionId = UUID.randomUUID().toString();

        this.sources = new String[formulaCount];
        decodedSources = new String[formulaCount];
        outputPaths = new String[formulaCount];
        sources.toArray(this.sources);
    }

    public static void renderFormulas(FormulaRenderTask task) {
        for (int i = 0; i < task.sources.length; ++i) {
            if (task.decodeEscapes) {
                task.decodedSources[i] = Apetex.decode(task.sources[i]);
                task.decodedSources[i] = task.decodedSources[i].replace("\\\\", "\\");
            } else {
                task.decodedSources[i] = task.sources[i];
            }
        }

        String workingFolder = workingDir + "/" + task.sessionId;
        CommonUtils4.ensureDirectory(workingFolder);

        int result = Apetex.render(
                task.decodedSources,
                FormulaConfig.style,
                workingFolder,
                QuestionColorProvider.colorQuestion,
                task.mode);

        // Any nonzero return code from Apetex.render counts as failure.
        if (result != 0) task.onFailure();
        else {
            for (int i = 0; i < task.formulaCount; ++i)
                task.outputPaths[i] = StringUtils.startBuilder(workingFolder, "/formula_").append(i + 1).append(".png").toString();
            task.onSuccess(task.outputPaths);
        }
        // Runs after either callback returns, so the PNG files exist only while onSuccess runs. A
        // callback must load or copy them before it returns.
        CommonUtils4.deleteRecursively(workingFolder);
    }
}
