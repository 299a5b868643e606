/*
 * Singleton file store that writes HTML pages into an "html" directory, one file per URL named
 * from the URL's hash code. saveHtml replaces any earlier file for the URL, writes the text as
 * UTF-8 and returns the file; getFilePath gives the same path without touching disk.
 */
package unnamed;

import com.tencent.bugly.crashreport.CrashReport;

import java.io.BufferedWriter;
import java.io.File;
import java.io.FileOutputStream;
import java.io.OutputStreamWriter;

import org.jetbrains.annotations.NotNull;

public final class HtmlFileCache extends FileStorage {
    @NotNull
    public static final HtmlFileCache INSTANCE = new HtmlFileCache();

    public HtmlFileCache() {
        super(1);
    }

    @Override
    @NotNull
    public final String getDirName() {
        return "html";
    }

    @Override
    public final void prepare() {
    }

    @Override
    public final String resolveName(String urlOnly) {
        // Example: a URL whose hashCode is -42 maps to "-42.html"; URLs with equal hash codes
        // share one file.
        return urlOnly.hashCode() + ".html";
    }

    @NotNull
    public final String getFilePath(@NotNull String url) {
        Intrinsics.checkNotNullParameter(url, "url");
        return new File(this.getDirectory(), this.resolveName(url)).getAbsolutePath();
    }

    @NotNull
    public final File saveHtml(@NotNull String url, @NotNull String html) {
        Intrinsics.checkNotNullParameter(url, "url");
        Intrinsics.checkNotNullParameter(html, "html");
        File logDir = this.getDirectory();
        File file = new File(logDir, this.resolveName(url));
        if (file.exists()) {
            File newFile = new File(file.getAbsolutePath() + System.currentTimeMillis());
            file.renameTo(newFile);
            newFile.delete();
        }

        try {
            logDir.mkdirs();
            CommonUtils4.createFileIfAbsent(file);
        } catch (Throwable e) {
            CrashReport.postCatchedException(e);
        }

        BufferedWriter bw = null;
        try {
            // Write errors are ignored, so the returned file may be empty or partial.
            bw = new BufferedWriter(new OutputStreamWriter(new FileOutputStream(file, true), "UTF-8"), 8192);
            bw.append(html);
            bw.flush();
        } catch (Exception e) {
        } finally {
            try {
                bw.close();
            } catch (Exception e) {
            }

        }

        return file;
    }

}
