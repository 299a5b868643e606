package unnamed;

/**
 * A dialog with confirm and cancel buttons over the app's own layout (see FbDialogFragment).
 */
public abstract class BaseConfirmDialog extends FbDialogFragment {
}
