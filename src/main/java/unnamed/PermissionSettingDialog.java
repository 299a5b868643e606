/*
 * Dialog shown after a permission is denied. Its text names the denied permission from a bit-coded
 * request code, and its action opens the system's details page for this app and posts a
 * "permission.setting" event.
 */
package unnamed;

import android.content.Intent;
import android.net.Uri;

public class PermissionSettingDialog extends AlertDialogFragment {
   @Override
   public final String getPositiveText() {
      // The positive button carries the cancel label, while the negative button carries the
      // go-to-settings text.
      return getString(com.vallenix.android.teacher.R.string.ytkfdialog_cancel);
   }

   @Override
   public final String getNegativeText() {
      return "去设置";
   }

   @Override
   public final void onButtonClicked() {
      super.onButtonClicked();
      // The package: URI built from the activity's package name points the settings screen at this
      // app.
      Intent intent = new Intent("android.settings.APPLICATION_DETAILS_SETTINGS");
      StringBuilder builder = StringUtils.startBuilder("package:");
      builder.append(getActivity().getPackageName());
      intent.setData(Uri.parse(builder.toString()));
      startActivity(intent);
      EventBus.getInstance().post("permission.setting", null);
   }

   @Override
   public final String getDesc() {
      // A missing code reads as 0 and falls through to the generic app-name message.
      int code = arguments.getInt("permission.request.code", 0);
      String fallback = MainThreadUtils.getAppContext().getString(com.vallenix.android.teacher.R.string.app_name) + "需要申请权限";
      // Bits of the request code tell which permission was denied.
      if ((code & 2) > 0) {
         return "存储权限被禁用啦，请到设置中允许青竹学堂老师版使用存储权限";
      } else if ((code & 16) > 0) {
         return "  请在“设置 - 应用 - 青竹学堂老师版 - 权限”中开启位置信息权限，以正常使用该功能。";
      } else if ((code & 8) > 0) {
         return "麦克风权限被禁用啦，请到系统设置→隐私→麦克风中打开权限";
      } else if ((code & 4) > 0) {
         return "相机权限被禁用啦，请到设置中允许青竹学堂老师版使用相机";
      }

      return fallback;
   }
}
