package unnamed;

/**
 * The progress shown while the app asks the server for its newest version.
 */
public class NewAppVersionDialogFragment extends BaseTipDialog {

    @Override
    public String getLoadingMessage() {
        return "正在检查新版本";
    }
}
