/*
 * Declares a loader of T that may throw IOException, plus its factory.
 */
package unnamed;

import java.io.IOException;

public interface Fetcher<T> {
   T load() throws IOException;

   void release();

   interface Factory<T> {
      Class<T> getType();

      Fetcher<T> create(T data);
   }
}
