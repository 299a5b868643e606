/*
 * Offers one shared instance, EMPTY, whose iterator() hands back the static ei.a on every call.
 */
package unnamed;

import java.util.Iterator;

import org.jetbrains.annotations.NotNull;

public final class EmptyIterable implements zn0 {

  @NotNull
  public static final EmptyIterable EMPTY = new EmptyIterable();

  @Override
  @NotNull
  public final Iterator iterator() {
    return ei.a;
  }
}
