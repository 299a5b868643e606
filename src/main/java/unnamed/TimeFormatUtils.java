/*
 * Turns durations into short Chinese-unit text and reads a server-adjusted clock. formatDateDiff
 * tries the calendar-based count in end first and falls back to a day, hour and minute breakdown
 * only when that returns null.
 */
package unnamed;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.concurrent.TimeUnit;

public abstract class TimeFormatUtils {
    private static final SimpleDateFormat ymdFormat = new SimpleDateFormat("yyyy/MM/dd");

    /**
     * Splits seconds into minutes and seconds, capping at 999 and 59 once minutes exceed 999. For
     * 125 the text has 2 minutes and 5 seconds, 120 drops the seconds part and 45 drops the
     * minutes part.
     */
    public static String formatMinutesSeconds(int seconds) {
        int minute = seconds / 60;
        int second = seconds % 60;
        if (minute > 999) {
            minute = 999;
            second = 59;
        }

        int[] times = new int[]{minute, second};
        return times[0] > 0 ? (times[1] > 0 ? String.format("%d分%d秒", times[0], times[1]) : String
                .format("%d分钟", times[0])) : String.format("%d秒", times[1]);
    }

    public static String formatDateDiff(long since, long to) {
        String result = end(since, to);
        if (result != null) {
            return result;
        }
        // A since later than to skips this branch, so null is returned. Seconds are truncated:
        // 90061000 ms is 1 day, 1 hour, 1 minute and 1 second, and is shown as days, hours and
        // minutes only.
        if (since <= to) {
            long between = to - since;
            long inDays = between / TimeUnit.DAYS.toMillis(1L);
            long inHours = between % TimeUnit.DAYS.toMillis(1L) / TimeUnit.HOURS.toMillis(1L);
            long inMinutes = between % TimeUnit.HOURS.toMillis(1L) / TimeUnit.MINUTES.toMillis(1L);
            if (inDays == 0L && inHours == 0L) {
                result = String.format("%d分钟", inMinutes);
            } else if (inDays == 0L) {
                if (inMinutes == 0L) {
                    result = String.format("%d小时", inHours);
                } else {
                    result = String.format("%d小时%d分钟", inHours, inMinutes);
                }
            } else if (inHours == 0L) {
                if (inMinutes == 0L) {
                    result = String.format("%d天", inDays);
                } else {
                    result = String.format("%d天0小时%d分钟", inDays, inMinutes);
                }
            } else if (inMinutes == 0L) {
                result = String.format("%d天%d小时", inDays, inHours);
            } else {
                result = String.format("%d天%d小时%d分钟", inDays, inHours, inMinutes);
            }
        }

        return result;
    }

    // Returns the difference in months (and days) when it is at least one month, otherwise null.
    private static String end(long since, long to) {
        // Steps calendar field 2 forward from since by 1, 2, 3 and so on until it reaches or
        // passes to, backs off one step if it passed, then counts the whole days left. A span
        // shorter than one step gives null. Calendar.getInstance uses the default time zone.
        String result = null;
        if (since <= to) {
            Calendar cal = Calendar.getInstance();
            cal.setTimeInMillis(since);
            cal.add(2, 1);

            if (cal.getTimeInMillis() <= to) {
                int month = 1;
                while (cal.getTimeInMillis() < to) {
                    ++month;
                    cal.setTimeInMillis(since);
                    cal.add(2, month);
                }

                if (cal.getTimeInMillis() > to) {
                    --month;
                }

                cal.setTimeInMillis(since);
                cal.add(2, month);
                int days = (int) ((to - cal.getTimeInMillis()) / TimeUnit.DAYS.toMillis(1L));
                if (days == 0) {
                    result = String.format("%d个月", month);
                } else {
                    result = String.format("%d个月%d天", month, days);
                }
            }
        }

        return result;
    }

    /**
     * Local clock plus the offset held by ServerTimeHelper.
     */
    public static long getServerTimeMillis() {
        return System.currentTimeMillis() + ServerTimeHelper.getInstance().getOffset();
    }
}
