package unnamed;

import java.util.regex.Pattern;

/**
 * The account formats that registration and login accept.
 */
public abstract class BaseRegUtils {
    /** name@host.domain, as "teacher@example.com". */
    public static final Pattern EMAIL_PATTERN = Pattern.compile("[A-Za-z0-9._%+\\-]+@[A-Za-z0-9\\-]+(\\.[A-Za-z0-9\\-]+)+");
    /** A mainland mobile number: 11 digits starting with 1, as "13800138000". */
    public static final Pattern MOBILE_PATTERN = Pattern.compile("1\\d{10}");
}
