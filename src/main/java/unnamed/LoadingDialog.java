package unnamed;

/**
 * The plain "loading" progress box that pages show while a request runs.
 */
public class LoadingDialog extends BaseTipDialog {
}
