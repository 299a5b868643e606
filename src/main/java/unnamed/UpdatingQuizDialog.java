package unnamed;

/**
 * The progress box shown while the change is being saved.
 */
public class UpdatingQuizDialog extends BaseTipDialog {

    @Override
    public String getMessage() {
        return "正在修改考区";
    }
}
