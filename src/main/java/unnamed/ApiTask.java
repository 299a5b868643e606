package unnamed;

/**
 * Base of the progress dialogs that a running API task shows (its getTaskClass): the page hides
 * it while the task is under way (Navigable.removeFragmentType) and shows it again when the task
 * ends; FragmentHost removes such dialogs with a short delay. BaseTipDialog and the other tip and
 * progress dialogs extend it.
 */
public abstract class ApiTask extends BaseDialogFragment2 {
}
