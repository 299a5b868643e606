/*
 * Holds one LockFreeLinkedListNode, and its toString renders "Removed[" followed by the node's own
 * text and a closing bracket.
 */
package unnamed;

import kotlinx.coroutines.internal.LockFreeLinkedListNode;

import org.jetbrains.annotations.NotNull;

public final class RemovedNode {
   @NotNull
   public final LockFreeLinkedListNode node;

   @Override
   @NotNull
   public String toString() {
      StringBuilder n = StringUtils.newBuilder("Removed[");
      n.append(node).append(']');
      return n.toString();
   }

   public RemovedNode(@NotNull LockFreeLinkedListNode node) {
      this.node = node;
   }
}
