/*
 * Head node of a lock-free linked list: D always answers false, and E throws instead of removing
 * the head.
 */
package unnamed;

import kotlinx.coroutines.internal.LockFreeLinkedListNode;

public class LinkedListHeadNode extends LockFreeLinkedListNode {
    @Override
    public final boolean D()  {
        return false;
    }
    
    @Override
    public final boolean E() {
        throw new IllegalStateException("head cannot be removed".toString());
    }
}
