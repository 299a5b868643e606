/*
 * Answers the web page's request for the current user through the JS bridge. It reads the session
 * and either triggers the bridge with no data or builds a UserInfoForCommonWeb from the user and
 * teacher records.
 */
package unnamed;

import com.vallenix.android.t.data.TeacherInfo;
import com.vallenix.android.t.data.UserInfo;
import com.vallenix.android.t.web.BaseWebApp;
import com.vallenix.android.t.web.UserInfoForCommonWeb;
import com.vallenix.android.t.web.UserType;
import com.bramenia.android.common.webview.base.JsBridgeBean;

/**
 * getUserInfo: gives the page the signed-in teacher; a signed-out user is answered with no data.
 */
public final class GetUserInfoHandler implements JsBridgeCallback {
    public final BaseWebApp webApp;

    public GetUserInfoHandler(BaseWebApp webApp) {
        this.webApp = webApp;
    }

    @Override
    public final void onResult(JsBridgeBean bean) {
        // A null bean leaves nowhere to send an answer, so the call is ignored.
        if (bean == null) {
            return;
        }
        UserSession session = UserSession.getInstance();
        if (!session.isLoggedIn()) {
            bean.trigger(webApp, null, (Object) null);
            return;
        }
        UserInfo userInfo = session.getUserInfo();
        TeacherInfo teacherInfo = session.getTeacherInfo();
        // A missing record or field becomes an empty string, and a missing phase becomes id 0 with
        // an empty name. A signed-in user's page therefore gets strings, not nulls, for these
        // fields.
        String nickname = userInfo != null && userInfo.getNickname() != null ? userInfo.getNickname() : "";
        String avatarId = userInfo != null && userInfo.getAvatarId() != null ? userInfo.getAvatarId() : "";
        TeacherInfo.Phase phase = teacherInfo != null ? teacherInfo.getPhase() : null;
        String schoolName = teacherInfo != null && teacherInfo.getSchoolName() != null ? teacherInfo.getSchoolName() : "";
        // The fourth argument is always an empty string, and the user type is fixed to TEACHER.
        bean.trigger(webApp, null, new UserInfoForCommonWeb(session.getUserId(), nickname, avatarId, "",
                phase != null ? phase.getId() : 0, phase != null && phase.getName() != null ? phase.getName() : "",
                schoolName, UserType.TEACHER));
    }
}
