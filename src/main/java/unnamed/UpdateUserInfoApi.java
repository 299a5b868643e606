/*
 * Sends updated user info to the user info URL under the name "UpdateUserInfoApi". The nested
 * types add a loading page showing the saving text, an avatar update, and an abstract nickname
 * update. Both updates build their payload with UserInfo helpers and parse the reply as UserInfo.
 */
package unnamed;

import com.vallenix.android.common.exception.DecodeResponseException;
import com.vallenix.android.common.exception.HttpStatusException;
import com.vallenix.android.t.data.UserInfo;
import com.vallenix.android.teacher.R;
import com.google.gson.JsonObject;
import com.zensazo.android.common.json.IJsonable;

public class UpdateUserInfoApi extends JsonGetApi<UserInfo, UserInfo>
{
    public UpdateUserInfoApi(final UserInfo userInfo) {
        super(ApiConfig.getUserInfoUrl(), userInfo);
    }

    @Override
    public final String getApiName() {
        return "UpdateUserInfoApi";
    }

    /**
     * Loading page whose only change is the saving string as its message.
     */
    public static class SavingProgress extends LegacyBaseActivity
    {
        public SavingProgress() {
        }

        @Override
        public final String getLoadingMessage() {
            return this.getString(R.string.saving);
        }
    }

    public static class UpdateAvatarApi extends UpdateUserInfoApi
    {
        public UpdateAvatarApi(final String s) {
            super(UserInfo.buildUpdateAvatarId(s));
        }

        @Override
        public final IJsonable parseResult(final JsonObject jsonObject) throws DecodeResponseException {
            return JsonUtils.fromJson(jsonObject, UserInfo.class);
        }
    }

    public abstract static class UpdateNicknameApi extends UpdateUserInfoApi
    {
        public UpdateNicknameApi(final String s) {
            super(UserInfo.buildUpdateNickname(s));
        }

        @Override
        public final IJsonable parseResult(final JsonObject jsonObject) throws DecodeResponseException {
            return JsonUtils.fromJson(jsonObject, UserInfo.class);
        }

        /**
         * Statuses 403, 409 and 412 each show a message and return true; any other status goes to
         * the parent handler. For example, 409 shows the nickname-conflict tip, while 500 falls
         * through to super.
         */
        @Override
        public final boolean onHttpError(final HttpStatusException ex) {
            final int statusCode = ex.getStatusCode();
            if (statusCode == 403) {
                CommonUtils4.showToastResStyled(R.string.tip_nick_forbidden, false);
                return true;
            }
            if (statusCode == 409) {
                CommonUtils4.showToastResStyled(R.string.tip_nick_conflict, false);
                return true;
            }
            if (statusCode == 412) {
                // 412 shows a fixed literal text instead of a string resource.
                CommonUtils4.showStyledText("30\u5929\u4e4b\u5185\u53ea\u80fd\u4fee\u6539\u4e00\u6b21", false);
                return true;
            }
            return super.onHttpError(ex);
        }
    }
}
