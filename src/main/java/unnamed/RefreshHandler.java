package unnamed;

import in.srain.cube.views.ptr.PtrDefaultHandler;

/**
 * A pull-to-refresh handler that refreshes when the list is pulled at its top (the default check
 * of PtrDefaultHandler); the page says what refreshing does (onRefreshBegin).
 */
public abstract class RefreshHandler extends PtrDefaultHandler {
}
