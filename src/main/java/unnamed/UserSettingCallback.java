package unnamed;

import com.vallenix.android.t.activity.homework.BaseKeypointTreeFragment;
import com.vallenix.android.t.data.homework.UserSetting;
import com.zensazo.android.common.network.exception.HttpStatusException;

import org.jetbrains.annotations.Nullable;

public final class UserSettingCallback extends ResultCallback<UserSetting> {
   public final BaseKeypointTreeFragment fragment;

   @Override
   public final void onSuccess(@Nullable UserSetting setting) {
      BaseKeypointTreeFragment fragment = this.fragment;
      // A null setting is stored and passed on as it is.
      fragment.userSetting = setting;
      fragment.loadKeypointTree(setting);
   }

   @Override
   public final void onBegin() {
      // Marked as loaded when the request begins, before any result arrives.
      this.fragment.userSettingLoaded = true;
   }

   @Override
   public final void onError(@Nullable Throwable error) {
      HttpStatusException httpError = error instanceof HttpStatusException ? (HttpStatusException)error : null;
      // Only a 404 sets a message asking the user to choose a textbook version (sync mode) or an
      // exam syllabus first.
      if (httpError != null && httpError.getStatusCode() == 404) {
         String subject;
         if (this.fragment.isSync()) {
            subject = "教材版本";
         } else {
            subject = "考纲";
         }

         this.fragment.errorMessage = "尚未设置" + subject + "，请先选择" + subject;
      }

      BaseKeypointTreeFragment fragment = this.fragment;
      // The tree is shown after every error, with or without a message.
      fragment.showKeypointTree();
   }

   public UserSettingCallback(BaseKeypointTreeFragment fragment) {
      this.fragment = fragment;
   }
}
