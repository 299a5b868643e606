package unnamed;

import android.content.Intent;

import com.vallenix.android.t.activity.homework.CitySelectActivity;
import com.vallenix.android.t.data.homework.OutlineInfo;
import com.vallenix.android.t.data.homework.UserSetting;

import java.util.Objects;

/**
 * On success, saves the sprint filter and outline ids to the session and returns the setting as
 * JSON under "user_setting".
 */
public final class UserSettingCallback
  extends ResultCallback2<UserSetting>
{
  public final CitySelectActivity activity;
  
  public UserSettingCallback(CitySelectActivity paramCitySelectActivity)
  {
    activity = paramCitySelectActivity;
  }
  
  @Override
  public final void onError(Throwable paramThrowable)
  {
    // An error only shows a toast, and the activity stays open.
    CommonUtils4.showToastText("设置失败");
  }
  
  @Override
  public final void onSuccess(UserSetting paramUserSetting)
  {
    // A null setting leaves the activity open with no result set.
    if (paramUserSetting != null)
    {
      Object localObject = activity;
      int i = CitySelectActivity.DEFAULT_INDEX;
      Objects.requireNonNull(localObject);
      localObject = UserSession.getInstance().getOutlineInfo();
      OutlineInfo localOutlineInfo = (OutlineInfo)localObject;
      // A fresh OutlineInfo is created when the session has none yet.
      if (localObject == null) {
        localOutlineInfo = new OutlineInfo();
      }
      localOutlineInfo.setSprintFilterId(paramUserSetting.getFilterId());
      localOutlineInfo.setSprintOutlineId(paramUserSetting.getOutlineId());
      Objects.requireNonNull(activity);
      UserSession.getInstance().setOutlineInfo(localOutlineInfo);
      Intent localIntent = new Intent();
      localIntent.putExtra("user_setting", JsonUtils.toJson(paramUserSetting));
      // -1 is Activity.RESULT_OK.
      activity.setResult(-1, localIntent);
      activity.finish();
    }
  }
}
