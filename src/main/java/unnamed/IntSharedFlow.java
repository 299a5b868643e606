/*
 * Holds Integer values in a shared flow that drops the oldest entry when its buffer overflows.
 */
package unnamed;

import kotlinx.coroutines.channels.BufferOverflow;
import kotlinx.coroutines.flow.SharedFlowImpl;

public final class IntSharedFlow extends SharedFlowImpl<Integer> implements ValueProvider<Integer> {

  public IntSharedFlow(int i) {
    super(BufferOverflow.DROP_OLDEST);
    c(i);
  }

  // Emits the latest buffered value increased by the given amount
  public final boolean emitOffset(int i) {
    boolean emitted;
    // Holding the flow's monitor makes reading the latest value and emitting the new one a single
    // step, so two concurrent emitOffset calls cannot start from the same value.
    synchronized(this)
    {
        Object[] buffer = h;
        int index = (int)(this.i + (int)(p() + k - this.i) - 1L);
        emitted = c(((Number)buffer[buffer.length - 1 & index]).intValue() + i);
    }
    return emitted;
  }
}
