package unnamed;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * The date and time of a message, as "2024-05-01 08:30".
 */
public final class TimeFormatter {

    private TimeFormatter() {
    }

    public static String format(long timestamp) {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm", Locale.CHINA).format(new Date(timestamp));
    }
}
