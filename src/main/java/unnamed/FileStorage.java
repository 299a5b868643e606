/*
 * Base for a subdirectory under the app's base directory. Subclasses supply the directory name,
 * how a key maps to a file name, and a preparation step. In mode 1, prepare runs before every
 * directory lookup; in mode 2, the directory is only created at construction; any other mode
 * creates nothing.
 */
package unnamed;

import java.io.File;

public abstract class FileStorage {
    public final int mode;

    public abstract String getDirName();

    public abstract String resolveName(String str);

    public abstract void prepare();

    public FileStorage(int i) {
        this.mode = i;
        if (i == 1) {
            CommonUtils4.ensureDirectory(AppInfo.getBaseDir());
            prepare();
            CommonUtils4.ensureDirectory(new File(AppInfo.getBaseDir(), getDirName()));
        } else if (i == 2) {
            CommonUtils4.ensureDirectory(AppInfo.getBaseDir());
            CommonUtils4.ensureDirectory(getDirectory());
        }
    }

    public final File getDirectory() {
        if (1 != this.mode) {
            return new File(AppInfo.getBaseDir(), getDirName());
        }
        prepare();
        return new File(AppInfo.getBaseDir(), getDirName());
    }

    public final boolean exists(String str) {
        // In mode 1 the raw name is checked, while getFile always passes the name through
        // resolveName.
        if (1 == this.mode) {
            return new File(getDirectory(), str).exists();
        }
        return getFile(str).exists();
    }

    public final File getFile(String str) {
        return new File(getDirectory(), resolveName(str));
    }
}
