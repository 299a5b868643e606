/*
 * Forms a singly linked list of nodes, each holding an optional RefreshStateListener, and forwards
 * every pull-to-refresh event to the listeners from this node to the tail. Each callback walks the
 * next links with a do-while loop, so the head node is always visited. Nodes with a null handler
 * are skipped without ending the walk. Nodes are wired by setting the public next and handler
 * fields directly.
 */
package unnamed;

import in.srain.cube.views.ptr.PtrFrameLayout;

/**
 * Chains several listeners so that each of them receives the refresh events.
 */
public final class PtrUiHandlerChain implements RefreshStateListener {
    /**
     * Null marks the tail; a cycle in these links would make every callback loop forever.
     */
    public PtrUiHandlerChain next;
    public RefreshStateListener handler;

    @Override
    public void onRefreshReset(final PtrFrameLayout frame) {
        PtrUiHandlerChain chain = this;
        // The do-while visits this node before testing next, so a lone node with a handler still
        // receives the event.
        do {
            if (chain.handler != null) {
                chain.handler.onRefreshReset(frame);
            }
            chain = chain.next;
        } while (chain != null);
    }

    @Override
    public void onRefreshPrepare(final PtrFrameLayout frame) {
        PtrUiHandlerChain chain = this;
        do {
            if (chain.handler != null) {
                chain.handler.onRefreshPrepare(frame);
            }
            chain = chain.next;
        } while (chain != null);

    }

    @Override
    public void onRefreshBegin(final PtrFrameLayout frame) {
        // Returns early only when the head has no handler and there are no later nodes.
        if (!hasHandler() && next == null) {
            return;
        }
        PtrUiHandlerChain chain = this;
        do {
            if (chain.handler != null) {
                chain.handler.onRefreshBegin(frame);
            }
            chain = chain.next;
        } while (chain != null);
    }

    @Override
    public void onRefreshComplete(final PtrFrameLayout frame) {
        PtrUiHandlerChain chain = this;
        do {
            if (chain.handler != null) {
                chain.handler.onRefreshComplete(frame);
            }
            chain = chain.next;
        } while (chain != null);
    }

    @Override
    public void onPositionChanged(final PtrFrameLayout frame, final boolean isUnderTouch, final byte status,
                                  final RefreshIndicator ptrIndicator) {
        PtrUiHandlerChain chain = this;
        do {
            if (chain.handler != null) {
                // Arguments are passed unchanged, so every listener sees the same touch flag,
                // status byte and indicator.
                chain.handler.onPositionChanged(frame, isUnderTouch, status, ptrIndicator);
            }
            chain = chain.next;
        } while (chain != null);
    }

    /**
     * Checks only this node, not the later ones.
     */
    public boolean hasHandler() {
        return handler != null;
    }
}
