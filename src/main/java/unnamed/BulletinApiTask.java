package unnamed;

/**
 * The progress box shown while a group bulletin is being sent.
 */
public class BulletinApiTask extends BaseTipDialog {
    @Override
    public String getMessage() {
        return "正在发送";
    }
}
