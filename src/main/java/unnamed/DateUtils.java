package unnamed;

import java.text.SimpleDateFormat;
import java.util.Date;

/**
 * Dates as the homework pages show them, in the device's time zone: "3月7日", "3月7日 08:05".
 */
public final class DateUtils {

    private DateUtils() {
    }

    public static String formatDate(long time) {
        return new SimpleDateFormat("M月d日").format(new Date(time));
    }

    public static String formatDateTime(long time) {
        return new SimpleDateFormat("M月d日 HH:mm").format(new Date(time));
    }

    /**
     * The deadline of a homework published at publishTime: its date and time, with the year when
     * it falls in another year than the publish time.
     */
    public static String formatEndTime(long publishTime, long closeTime) {
        String publishYear = new SimpleDateFormat("yyyy").format(new Date(publishTime));
        String closeYear = new SimpleDateFormat("yyyy").format(new Date(closeTime));
        return publishYear.equals(closeYear) ? formatDateTime(closeTime)
                : new SimpleDateFormat("yyyy年M月d日 HH:mm").format(new Date(closeTime));
    }
}
