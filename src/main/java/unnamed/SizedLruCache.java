/*
 * Bounded cache that weighs each entry with sizeOf and evicts least recently used entries once the
 * running total exceeds maxSize, reporting each dropped value through entryRemoved. put, get and
 * trimToSize synchronize on the cache.
 */
package unnamed;

import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.Map;

public class SizedLruCache<T, Y> {
   public long maxSize;
   public long size;
   /**
    * Access order (the true flag) moves an entry to the tail on get or put, so the head is always
    * the least recently used entry.
    */
   public final LinkedHashMap<T, Y> map = new LinkedHashMap<>(100, 0.75F, true);

   public SizedLruCache(long maxSize) {
      this.maxSize = maxSize;
   }

   /**
    * The default weight of 1 makes maxSize an entry count. An override must return the same weight
    * for a value each time it is asked, or size drifts.
    */
   public int sizeOf(Y value) {
      return 1;
   }

   public void entryRemoved(T key, Y value) {
   }

   public final synchronized Y put(T key, Y value) {
      long itemSize = (long)this.sizeOf(value);
      // A value as large as the whole budget is refused: entryRemoved is told about it, nothing is
      // stored, and any older value under the key stays. With the default weight, maxSize 1
      // refuses everything.
      if (itemSize >= this.maxSize) {
         this.entryRemoved(key, value);
         return null;
      } else {
         if (value != null) {
            // Null values add nothing to size.
            this.size += itemSize;
         }

         Y previous = this.map.put(key, value);
         if (previous != null) {
            this.size -= (long)this.sizeOf(previous);
            // Replacing a value with an equal one does not fire entryRemoved.
            if (!previous.equals(value)) {
               this.entryRemoved(key, previous);
            }
         }

         this.trimToSize(this.maxSize);
         return previous;
      }
   }

   public final synchronized Y get(T key) {
      return this.map.get(key);
   }

   public final synchronized void trimToSize(long limit) {
      while(this.size > limit) {
         // Each pass drops the head entry. With maxSize 3 holding a, b and c, a get(a) followed by
         // put(d) reaches size 4 and evicts b.
         Iterator<Map.Entry<T, Y>> iterator = this.map.entrySet().iterator();
         Map.Entry<T, Y> entry = iterator.next();
         Y value = entry.getValue();
         this.size -= (long)this.sizeOf(value);
         T key = entry.getKey();
         iterator.remove();
         this.entryRemoved(key, value);
      }

   }
}
