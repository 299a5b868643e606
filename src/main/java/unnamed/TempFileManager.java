/*
 * Picks a directory for temporary files and creates or deletes a single temp file in it.
 * getTempDir prefers the app folder under external storage when that storage is mounted, and
 * otherwise falls back to internal files storage.
 */
package unnamed;

import android.os.Environment;

import com.vallenix.android.t.UniApplication;

import java.io.File;
import java.io.IOException;

public final class TempFileManager {
    public Object value;

    public TempFileManager(Object value) {
        this.value = value;
    }

    public static File getTempDir() {
        boolean exists;
        try {
            // Any exception while reading the storage state is treated as not mounted.
            exists = "mounted".equalsIgnoreCase(Environment.getExternalStorageState());
        } catch (Throwable th) {
            exists = false;
        }
        if (exists) {
            return new File(Environment.getExternalStorageDirectory().getAbsolutePath() + "/Android/data/" + UniApplication.getInstance().getPackageName());
        }
        return UniApplication.getInstance().getApplicationContext().getFilesDir();
    }

    public static File createTempFile() throws IOException {
        // The name is always tutor_temp_file_temp, so every call refers to the same file; an
        // IOException is thrown when createFileIfAbsent returns false.
        File file = new File(getTempDir(), String.format("tutor_temp_file_%s", "temp"));
        if (CommonUtils4.createFileIfAbsent(file)) {
            return file;
        }
        throw new IOException("create temp file failed");
    }

    /**
     * A null or missing file counts as deleted; only files whose names start with tutor_temp_file_
     * are removed, and any other file returns false.
     */
    public final boolean deleteTempFile(File file) {
        if (file == null || !file.exists()) {
            return true;
        }
        if (file.getName().startsWith("tutor_temp_file_")) {
            return file.delete();
        }
        return false;
    }
}
