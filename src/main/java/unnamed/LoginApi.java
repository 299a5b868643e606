/*
 * Builds a login request to the accounts URL's /safe/login path. LoginParams turns the account
 * type, account, login type and credential into form fields. appendUserParams adds a device hash
 * after the superclass's user parameters.
 */
package unnamed;

import com.vallenix.android.common.util.ApeRegUtils;
import com.vallenix.android.t.data.User;

public class LoginApi extends BaseJsonApi<LoginApi.LoginParams, User> implements ImageUrlLoaderModel {
    public LoginApi(ApeRegUtils.AccountType accountType, String account, ApeRegUtils.LoginType loginType, String credential) {
        super(ApiConfig.getAccountsUrl() + "/safe/login", new LoginParams(accountType, account, loginType, credential));
    }

    @Override
    public final String appendUserParams(String str) {
        StringBuilder sb = new StringBuilder();
        sb.append(super.appendUserParams(str));
        // YFD_U carries DeviceIdentity's rawHash and is appended after the superclass's output,
        // giving "...&YFD_U=<hash>".
        sb.append("&YFD_U=");
        sb.append(DeviceIdentity.getInstance().rawHash);
        return sb.toString();
    }

    @Override
    public final String getName() {
        return "LoginApi";
    }

    public static final class LoginParams extends NameValueList {
        public LoginParams(ApeRegUtils.AccountType accountType, String account, ApeRegUtils.LoginType loginType, String credential) {
            // Only EMAIL sends the account as "email"; every other account type sends it as
            // "phone". The account is encrypted through RsaUtils. If encryption throws, the
            // exception is logged and the field is left out, so the request goes without any
            // account field.
            if (accountType == ApeRegUtils.AccountType.EMAIL) {
                try {
                    add("email", RsaUtils.encrypt(account));
                } catch (Exception e) {
                    LogUtils.logException("encrypt email failed", e);
                }
            } else {
                try {
                    add("phone", RsaUtils.encrypt(account));
                } catch (Exception e) {
                    LogUtils.logException("encrypt phone failed", e);
                }
            }
            // Only the verification code is encrypted, and on failure it too is logged and left
            // out. Password and token are sent as given, and any other login type adds no
            // credential.
            switch (loginType) {
                case PASSWORD:
                    add("password", credential);
                    break;
                case VERICODE:
                    try {
                        add("verification", RsaUtils.encrypt(credential));
                    } catch (Exception e) {
                        LogUtils.logException("encrypt data failed", e);
                    }
                    break;
                case TOKEN:
                    add("token", credential);
                    break;
                default:
                    break;
            }
        }
    }
}
