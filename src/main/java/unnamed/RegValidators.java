package unnamed;

import android.content.Context;

import com.vallenix.android.common.util.ApeRegUtils;
import com.vallenix.android.teacher.R;

/**
 * Checks of what a user types on the login pages. Each returns null when the input is fine,
 * otherwise the message to show.
 */
public final class RegValidators {
    public static final RegValidators INSTANCE = new RegValidators();

    private RegValidators() {
    }

    public String validateMobile(Context context, String mobile) {
        if (CommonUtils4.isBlank(mobile)) {
            return context.getString(R.string.tip_mobile_empty);
        }
        if (!BaseRegUtils.MOBILE_PATTERN.matcher(mobile).matches()) {
            return context.getString(R.string.tip_mobile_invalid);
        }
        return null;
    }

    /** The account is checked by the format its type says: e-mail, mobile, or neither. */
    public String validateAccount(Context context, ApeRegUtils.AccountType type, String account) {
        if (CommonUtils4.isBlank(account)) {
            return context.getString(R.string.tip_account_empty);
        }
        if (type == ApeRegUtils.AccountType.EMAIL) {
            return InputValidator.getEmailError(context, account);
        }
        if (type == ApeRegUtils.AccountType.MOBILE) {
            return validateMobile(context, account);
        }
        return context.getString(R.string.tip_account_invalid);
    }
}
