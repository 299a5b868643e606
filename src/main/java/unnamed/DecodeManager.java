package unnamed;

import com.vallenix.android.t.datasource.UniPrefStore;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.zip.ZipEntry;
import java.util.zip.ZipInputStream;

/**
 * Apetex's decoder session for the process: made once, before the first formula batch is
 * rendered (DecodeAllTask), and kept for the life of the app. Making it puts the renderer's files
 * in place, unless the stored "apetex.dir.size" still matches its folder: the raw resource apetex
 * is copied to apetex.zip (through apetex.zip.tmp), unpacked into the apetex folder, and the
 * folder's size is stored.
 */
public final class DecodeManager {
    public static volatile DecodeManager instance;

    public DecodeManager() {
        PrefTable prefs = UniPrefStore.getInstance().getCommonPrefs();
        long size = prefs.getLong("apetex.dir.size", 0L);
        if (size > 0L && size == CommonUtils.calculateApetexDirSize(AppHolder.getContext())) {
            return;
        }
        try {
            CommonUtils4.deleteRecursively(ApetexFiles.DIR);
            CommonUtils4.ensureDirectory(ApetexFiles.DIR);
            try (InputStream raw = AppHolder.getContext().getResources().openRawResource(RawResourceIds.apetex)) {
                copy(raw, ApetexFiles.ZIP_TMP);
            }
            if (!ApetexFiles.ZIP_TMP.renameTo(ApetexFiles.ZIP)) {
                throw new IOException("can't rename " + ApetexFiles.ZIP_TMP);
            }
            try (ZipInputStream zip = new ZipInputStream(new FileInputStream(ApetexFiles.ZIP))) {
                for (ZipEntry entry = zip.getNextEntry(); entry != null; entry = zip.getNextEntry()) {
                    File file = new File(ApetexFiles.DIR, entry.getName());
                    if (entry.isDirectory()) {
                        CommonUtils4.ensureDirectory(file);
                    } else {
                        CommonUtils4.ensureDirectory(file.getParentFile());
                        copy(zip, file);
                    }
                }
            }
            prefs.ensureEditor();
            prefs.editor.putLong("apetex.dir.size", CommonUtils.calculateApetexDirSize(AppHolder.getContext()));
            prefs.editor.commit();
        } catch (IOException e) {
            LogUtils.logError(this, "apetex unpack failed", e);
        }
    }

    /** Writes what is left of in (a zip stream: of its current entry) to file. */
    private static void copy(InputStream in, File file) throws IOException {
        try (OutputStream out = new FileOutputStream(file)) {
            byte[] buffer = new byte[8192];
            for (int n = in.read(buffer); n >= 0; n = in.read(buffer)) {
                out.write(buffer, 0, n);
            }
        }
    }
}
