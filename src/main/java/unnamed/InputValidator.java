/*
 * Static validators for email, group name, person name and verification code. The boolean ones
 * show a toast and return false on the first failed rule; getEmailError and the length checks
 * return the message instead, with null meaning valid.
 */
package unnamed;

import android.content.Context;

import com.vallenix.android.common.util.ApeRegUtils;

public final class InputValidator {
    public static String getEmailError(Context context, String str) {
        // A blank address gets the empty message before the pattern is tried.
        if (CommonUtils4.isBlank(str)) {
            return context.getString(StringRes2.tip_email_empty);
        }
        boolean isEmail = !CommonUtils4.isBlank(str) && BaseRegUtils.EMAIL_PATTERN.matcher(str).matches();
        if (isEmail) {
            return null;
        } else return context.getString(StringRes2.tip_email_invalid);
    }

    public static String getLengthError(Context context, String name, int stringId) {
        // Group names must be 2 to 16 characters; the same resource is formatted with 2 for the
        // too-short message and 16 for the too-long one.
        return checkLength(name, 2, 16, context.getString(stringId, 2), context.getString(stringId, 16));
    }

    /**
     * Checks in order: not blank, length, then the long-name pattern; only the first failure is
     * shown.
     */
    public static boolean validateGroupName(Context context, String name) {
        if (CommonUtils4.isBlank(name)) {
            CommonUtils4.showStyledToast(context.getString(StringRes2.tip_groupname_empty), false);
            return false;
        }

        String error = getLengthError(context, name, StringRes2.tip_groupname_length_invalid);
        if (CommonUtils4.isNotBlank(error)) {
            CommonUtils4.showStyledToast(error, false);
            return false;
        }

        if (!ApeRegUtils.LONG_NAME_PATTERN.matcher(name).matches()) {
            CommonUtils4.showStyledToast(context.getString(StringRes2.tip_groupname_format_invalid), false);
            return false;
        }

        return true;
    }

    public static boolean validateName(Context context, String name) {
        String error = null;
        final String nameStr = "姓名";
        if (CommonUtils4.isBlank(name)) {
            error = context.getString(StringRes2.tip_name_empty, nameStr);
        } else {
            String lengthError = context.getString(StringRes2.tip_name_length_invalid, nameStr);

            // Names must be 2 to 8 characters, and both bounds share one message.
            error = checkLength(name, 2, 8, lengthError, lengthError);
            if (!CommonUtils4.isNotBlank(error)) {

                // The format rule is checked only after the length passes.
                lengthError = ApeRegUtils.SHORT_NAME_PATTERN.matcher(name).matches() ? null : context.getString(StringRes2.tip_name_format_invalid, nameStr);

                error = lengthError;
            }
        }

        if (CommonUtils4.isNotBlank(error)) {
            CommonUtils4.showStyledToast(error, false);
            return false;
        }

        return true;
    }

    /**
     * A negative min or max turns that bound off; a null name fails any non-negative min, e.g. min
     * 2 with "a" returns minError, while "ab" passes and returns null.
     */
    public static String checkLength(String name, int min, int max, String minError, String maxError) {
        if (min >= 0
                && (name == null || name.length() < min)) {
            return minError;
        }
        if (max >= 0
                && name != null && name.length() > max) {
            return maxError;
        }
        return null;

    }

    public static boolean validateVerifyCode(Context context, String code) {
        int codeLength = 6;
        String error = null;

        if (CommonUtils4.isBlank(code)) {
            error = context.getString(StringRes2.tip_vericode_empty);
        } else {
            // Any non-blank code of a length other than 6 is rejected; characters are not checked.
            if (code.length() != codeLength) {
                error = context.getString(StringRes2.tip_vericode_invalid);
            }
            if (!CommonUtils4.isNotBlank(error)) {
                error = null;
            }
        }

        if (CommonUtils4.isNotBlank(error)) {
            CommonUtils4.showStyledText(error, false);
            return false;
        }

        return true;
    }

}
