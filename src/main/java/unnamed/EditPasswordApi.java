/*
 * Sends a password change to the accounts "/password" URL, carrying the phone, the verification
 * code and the new password as three named parameters. The response body is ignored. Statuses 400,
 * 401, 403, 404 and 408 each show a message and are reported as handled. For 403 and 408 a
 * ChangePassword event is also logged, and any other status falls through to the base handler.
 */
package unnamed;

import com.vallenix.android.common.exception.DecodeResponseException;
import com.vallenix.android.common.exception.HttpStatusException;
import com.vallenix.android.teacher.R;

public abstract class EditPasswordApi extends ApiRequestBase {

    public EditPasswordApi (String phone, String verification, String password) {
        super(ApiConfig.getAccountsUrl() + "/password", new PasswordParams(phone, verification, password),
                1);
    }

    @Override
    public final Object parseResponse(ResponseHeaders response)
            throws DecodeResponseException {
        return null;
    }

    @Override
    public final boolean handleStatusError(HttpStatusException httpStatusException) {
        // 400, 401 and 404 share one generic failure text. 403 and 408 tell a wrong code apart
        // from an expired one, both in the logged label and in the toast.
        switch (httpStatusException.getStatusCode()) {
            case 400:
            case 401:
            case 404:
                CommonUtils4.showStyledText("修改密码失败", false);
                return true;
            case 403:
                FrogLogger2.getInstance().logEvent("ChangePassword", "wrongcode");
                CommonUtils4.showToastRes(R.string.tip_vericode_invalid);
                return true;
            case 408:
                FrogLogger2.getInstance().logEvent("ChangePassword", "expiredcode");
                CommonUtils4.showToastRes(R.string.tip_vericode_outdate);
                return true;
            default:
                return super.handleStatusError(httpStatusException);
        }
    }

    @Override
    public final String getApiName() {
        return "EditPasswordApi";
    }

    public static final class PasswordParams extends NameValueList {
        public PasswordParams (String phone, String verification, String password) {
            add("phone", phone);
            add("verification", verification);
            add("password", password);
        }
    }
}
