/*
 * Holds a non-null string and renders it in angle brackets, so "abc" prints as "<abc>".
 */
package unnamed;

import org.jetbrains.annotations.NotNull;

public final class BracketedString {
   @NotNull
    public final String value;

   public BracketedString(@NotNull String value) {
       this.value = value;
   }

   @Override
   @NotNull
   public final String toString() {
      return "<" + value + ">";
   }
}
