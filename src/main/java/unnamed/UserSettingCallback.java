/*
 * Each instance serves one of two callers: the constructor used sets either fragment or activity
 * and leaves the other null, and onSuccess and onError choose their path by testing activity. On
 * the fragment path, the setting is stored on the fragment and the tree is shown even after a
 * failure. On the activity path, success ends the screen with a result and failure only shows a
 * toast.
 */
package unnamed;

import android.content.Intent;

import com.vallenix.android.t.activity.homework.BaseKeypointTreeFragment;
import com.vallenix.android.t.activity.homework.CitySelectActivity;
import com.vallenix.android.t.data.homework.OutlineInfo;
import com.vallenix.android.t.data.homework.UserSetting;
import com.zensazo.android.common.network.exception.HttpStatusException;

import org.jetbrains.annotations.Nullable;

import java.util.Objects;

/**
 * The reply to a user-setting request, for a keypoint tree (which then loads the tree of the
 * setting) or for the city screen of the sprint outline (which saves the sprint filter and outline
 * ids to the session and returns the setting as JSON under "user_setting").
 */
public final class UserSettingCallback extends ResultCallback2<UserSetting> {
   public final BaseKeypointTreeFragment fragment;
   public final CitySelectActivity activity;

   @Override
   public final void onSuccess(@Nullable UserSetting setting) {
      if (activity != null) {
         onCitySettingSaved(setting);
         return;
      }
      BaseKeypointTreeFragment fragment = this.fragment;
      // The setting may be null here; it is stored and passed on as it is.
      fragment.userSetting = setting;
      fragment.loadKeypointTree(setting);
   }

   public final void onBegin() {
      // onBegin writes to the fragment, so it is meant for instances built with the fragment
      // constructor.
      this.fragment.userSettingLoaded = true;
   }

   @Override
   public final void onError(@Nullable Throwable error) {
      if (activity != null) {
         // On the city screen, any failure shows a "setting failed" toast and leaves the screen
         // open.
         CommonUtils4.showToastText("设置失败");
         return;
      }
      // Only an HttpStatusException with status 404 changes the message; other errors, null
      // included, leave errorMessage as it was.
      HttpStatusException httpError = error instanceof HttpStatusException ? (HttpStatusException)error : null;
      if (httpError != null && httpError.getStatusCode() == 404) {
         String subject;
         // The missing item is named as the textbook edition when isSync is true and as the exam
         // outline otherwise. The message reads "not yet set X, please choose X first", with that
         // word in both places.
         if (this.fragment.isSync()) {
            subject = "教材版本";
         } else {
            subject = "考纲";
         }

         this.fragment.errorMessage = "尚未设置" + subject + "，请先选择" + subject;
      }

      BaseKeypointTreeFragment fragment = this.fragment;
      // showKeypointTree runs for every error on the fragment path, 404 or not.
      fragment.showKeypointTree();
   }

   public UserSettingCallback(BaseKeypointTreeFragment fragment) {
      this.fragment = fragment;
      this.activity = null;
   }

   public UserSettingCallback(CitySelectActivity paramCitySelectActivity)
   {
      this.fragment = null;
      activity = paramCitySelectActivity;
   }

   private void onCitySettingSaved(UserSetting paramUserSetting)
   {
    // A null setting does nothing: nothing is saved and the activity stays open.
    if (paramUserSetting != null)
    {
      Object localObject = activity;
      int i = CitySelectActivity.DEFAULT_INDEX;
      Objects.requireNonNull(localObject);
      // The session's OutlineInfo is reused when present, otherwise a new one is made. Only its
      // two sprint ids are set before it is stored back in the session.
      localObject = UserSession.getInstance().getOutlineInfo();
      OutlineInfo localOutlineInfo = (OutlineInfo)localObject;
      if (localObject == null) {
        localOutlineInfo = new OutlineInfo();
      }
      localOutlineInfo.setSprintFilterId(paramUserSetting.getFilterId());
      localOutlineInfo.setSprintOutlineId(paramUserSetting.getOutlineId());
      Objects.requireNonNull(activity);
      UserSession.getInstance().setOutlineInfo(localOutlineInfo);
      Intent localIntent = new Intent();
      localIntent.putExtra("user_setting", JsonUtils.toJson(paramUserSetting));
      // -1 is Activity.RESULT_OK, so the caller receives the result Intent as a success.
      activity.setResult(-1, localIntent);
      activity.finish();
    }
  }
}
