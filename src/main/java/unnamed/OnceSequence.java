/*
 * Wraps a sequence so it can be iterated only once. iterator() atomically swaps the stored source
 * for null, so only the first caller, even among concurrent ones, gets its iterator, and every
 * later call throws IllegalStateException.
 */
package unnamed;

import java.util.Iterator;
import java.util.concurrent.atomic.AtomicReference;

import org.jetbrains.annotations.NotNull;

public final class OnceSequence<T> implements ItemSequence<T> {
   @NotNull
   public final AtomicReference<ItemSequence<T>> sourceRef;

   public OnceSequence(@NotNull ItemSequence<? extends T> sequence) {
      this.sourceRef = new AtomicReference<>((ItemSequence<T>) sequence);
   }

   @Override
   @NotNull
   public final Iterator<T> iterator() {
      ItemSequence<T> andSet = this.sourceRef.getAndSet(null);
      if (andSet != null) {
         return andSet.iterator();
      } else {
         throw new IllegalStateException("This sequence can be consumed only once.");
      }
   }
}
