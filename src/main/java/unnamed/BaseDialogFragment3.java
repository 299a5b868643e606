package unnamed;

/**
 * The same dialog base as BaseDialogFragment2 (createDialog, onDialogCreated), under the name
 * some dialogs extend.
 */
public abstract class BaseDialogFragment3 extends BaseDialogFragment2 {
}
