package unnamed;

import android.os.Bundle;

import java.util.ArrayList;
import java.util.List;

/**
 * Explains a refused runtime permission and asks again. The argument "permission.request.code"
 * says which: 1 the phone state, 2 the storage, 3 both (YtkActivity's request codes).
 */
public class PermissionDialog extends BaseDialogFragment2 {

    public int requestCode;

    @Override
    public void initArguments(Bundle arguments) {
        requestCode = arguments.getInt("permission.request.code", 3);
        StringBuilder message = new StringBuilder("需要以下权限才能正常使用：");
        if ((requestCode & 1) != 0) {
            message.append("\n读取手机状态");
        }
        if ((requestCode & 2) != 0) {
            message.append("\n读写存储空间");
        }
        arguments.putString(TITLE_KEY, "权限申请");
        arguments.putString(MESSAGE_KEY, message.toString());
    }

    @Override
    public String getNegativeText() {
        return "重新申请";
    }

    @Override
    public void onButtonClicked() {
        List<String> perms = new ArrayList<>();
        if ((requestCode & 1) != 0) {
            perms.add("android.permission.READ_PHONE_STATE");
        }
        if ((requestCode & 2) != 0) {
            perms.add("android.permission.WRITE_EXTERNAL_STORAGE");
        }
        if (getActivity() != null) {
            PermissionUtils.requestPermissions(getActivity(), "", requestCode, perms.toArray(new String[0]));
        }
        super.onButtonClicked();
    }
}
