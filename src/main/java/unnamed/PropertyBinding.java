/*
 * Abstract accessor pair that reads and writes a value on a PropertyOwner passed into each call,
 * alongside a stored owner field.
 */
package unnamed;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public abstract class PropertyBinding {
   public PropertyOwner<?> owner;

   @Nullable
   public abstract Object get(@NotNull PropertyOwner<?> owner);

   public abstract void set(@NotNull PropertyOwner<?> owner, @Nullable Object value);
}
