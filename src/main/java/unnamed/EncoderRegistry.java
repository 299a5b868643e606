/*
 * Finds an encoder for a data class by linear search: findEncoder returns the encoder of the first
 * entry whose type is that class or a supertype of it, and null if none matches.
 */
package unnamed;

import java.util.ArrayList;

public final class EncoderRegistry {

  public final ArrayList<Entry<?>> encoderList = new ArrayList<>();

  @SuppressWarnings("unchecked")
  public synchronized <Z> fk0<Z> findEncoder(Class<Z> dataClass) {
    final int entryCount = encoderList.size();
    for (int i = 0; i < entryCount; i++) {
      Entry<?> entry = encoderList.get(i);
      // Entry order decides the result: an Entry for Object placed first would answer for String
      // ahead of any later String entry.
      if (entry.type.isAssignableFrom(dataClass)) {
        return (fk0<Z>) entry.encoder;
      }
    }
    return null;
  }

  public static final class Entry<T> {
    public final Class<T> type;
    public final fk0<T> encoder;

    public Entry(Class<T> dataClass, fk0<T> encoder) {
      type = dataClass;
      this.encoder = encoder;
    }
  }
}
