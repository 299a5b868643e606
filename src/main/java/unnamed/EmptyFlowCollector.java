/*
 * Flow collector whose emit throws a NullPointerException on every call, whatever value it
 * receives.
 */
package unnamed;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public final class EmptyFlowCollector implements FlowCollector2<Object> {
  @Nullable
  @Override
  public final Object emit(@Nullable Object value, @NotNull ResumeHandle<? super UnitType> continuation) {
    throw null;
  }
}
