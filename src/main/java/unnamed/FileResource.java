/*
 * Wraps a non-null File as a sized resource that reports size 1, exposes the file's runtime class
 * and does nothing on recycle.
 */
package unnamed;

import java.io.File;

public final class FileResource implements SizedResource {
  public final Object file;

  public FileResource(File file) {
    if (file == null) {
      throw new NullPointerException("Argument must not be null");
    }
    this.file = file;
  }

  @Override
  public final int getSize() {
    return 1;
  }

  @Override
  public final Class getResourceClass() {
    return file.getClass();
  }

  @Override
  public final Object get() {
    return file;
  }

  @Override
  public final void recycle() {}
}
