/*
 * Declares writing a value of type T to a File under Glide Options, returning a boolean.
 */
package unnamed;

import com.bumptech.glide.load.Options;

import java.io.File;

public interface FileEncoder<T> {
  boolean encode(T data, File file, Options options);
}
