/*
 * Holds one non-null value and prints it as Empty[value]; for example, a value of 5 prints
 * Empty[5].
 */
package unnamed;

import org.jetbrains.annotations.NotNull;

public final class EmptyWrapper {

   @NotNull
   public final Object value;

   public EmptyWrapper(@NotNull Object value) {
      this.value = value;
   }

   @Override
   @NotNull
   public final String toString() {
      StringBuilder builder = StringUtils.newBuilder("Empty[");
      builder.append(value);
      builder.append(']');

      return builder.toString();
   }
}
