/*
 * Fixes, once at class load, an archive file, a temporary file beside it and a directory under
 * AppInfo's base directory, and caches the directory's absolute path as a string.
 */
package unnamed;

import java.io.File;

public final class ApetexFiles {
   public static final File ZIP;
   public static final File ZIP_TMP;
   public static final File DIR;
   public static final String PATH;

   static {
      File baseDir = AppInfo.getBaseDir();
      ZIP = new File(baseDir, "apetex.zip");
      ZIP_TMP = new File(baseDir, "apetex.zip.tmp");
      DIR = new File(baseDir, "apetex");
      PATH = DIR.getAbsolutePath();
   }
}
