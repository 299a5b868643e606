/*
 * Implements the select-popup callback with empty handlers, so action and dismiss events do
 * nothing.
 */
package unnamed;

import com.zensazo.android.common.ubb.popup.UbbSelectHandler;

public final class NoOpSelectHandler
        implements UbbSelectHandler.SelectPopupCallback
{

    @Override
    public final void onAction()
    {
    }

    @Override
    public final void onDismiss()
    {
    }
}
