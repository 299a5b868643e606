/*
 * Slot of a shared flow that stores an index, where -1 means free, plus a parked continuation.
 * allocate claims the slot, copying the flow's i into index and lowering the flow's j to it when
 * smaller. freeLocked returns the slot to -1 and passes the old index to the flow's v.
 */
package unnamed;

import kotlinx.coroutines.flow.SharedFlowImpl;

import org.jetbrains.annotations.Nullable;

public final class SharedFlowSlot extends SharedFlowSlotBase {
    public long index = -1;

    @Nullable public ParkedContinuation continuation;

    @Override
    public final boolean allocate(Object flow) {
        // Takes the flow's current index for this slot unless the slot already holds one
        SharedFlowImpl f = (SharedFlowImpl) flow;
        // A slot that already holds an index cannot be claimed again.
        if (index >= 0) return false;
        else {
            long j = f.i;
            long curJ = f.j;
            if (j < curJ) {
                f.j = j;
            }

            index = j;
        }
        return true;
    }

    @Override
    public final ResumeHandle[] freeLocked(Object flow) {
        SharedFlowImpl f = (SharedFlowImpl) flow;
        long oldIndex = index;
        index = -1;
        continuation = null;
        return f.v(oldIndex);
    }
}
