/*
 * Date helpers built on the default Calendar and a set of shared SimpleDateFormat patterns.
 * toDateInt packs a date into a decimal int of the form year*10000 + month*100 + day, and
 * toCalendar unpacks it into a local-midnight Calendar. getWeekStartMillis uses that round trip to
 * test each day it steps back through.
 */
package unnamed;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

public abstract class DateFormatter {

    public static final SimpleDateFormat DATE_FORMAT = new SimpleDateFormat("yyyy-MM-dd");
    private static final SimpleDateFormat TIME_FORMAT = new SimpleDateFormat("HH:mm");
    private static final SimpleDateFormat FULL_DATE_TIME_FORMAT = new SimpleDateFormat("yyyy-MM-dd HH:mm");
    private static final SimpleDateFormat DATE_TIME_FORMAT = new SimpleDateFormat("MM-dd HH:mm");
    private static final SimpleDateFormat FULL_CN_DATE_FORMAT = new SimpleDateFormat("yyyy\u5e74MM\u6708dd\u65e5");
    private static final SimpleDateFormat CN_DATE_FORMAT = new SimpleDateFormat("MM\u6708dd\u65e5");
    public static final SimpleDateFormat SHORT_CN_DATE_FORMAT = new SimpleDateFormat("M\u6708d\u65e5");
    public static final SimpleDateFormat CN_DATE_TIME_FORMAT = new SimpleDateFormat("yyyy\u5e74MM\u6708dd\u65e5 HH:mm");
    public static final SimpleDateFormat CN_MONTH_DAY_TIME_FORMAT = new SimpleDateFormat("MM\u6708dd\u65e5 HH:mm");
    public static final SimpleDateFormat DOT_DATE_TIME_FORMAT = new SimpleDateFormat("yyyy.MM.dd HH:mm");

    public static int toDateInt(long millis) {
        Calendar instance = Calendar.getInstance();
        instance.setTimeInMillis(millis);
        // Calendar field 1 is YEAR, 2 is MONTH (zero-based, hence the + 1) and 5 is DAY_OF_MONTH.
        int year = instance.get(1);
        int month = instance.get(2) + 1;
        int day = instance.get(5);
        // Keeping the year within four digits caps the packed int at 99991231; month 3, day 7 of
        // year Y packs to Y*10000 + 307.
        if (year < 0 || year > 9999) {
            throw new IllegalArgumentException("year must be in the range of [0, 9999]");
        }
        if (month < 1 || month > 12) {
            throw new IllegalArgumentException("month must be in the range of [1, 12]");
        }
        if (day < 1 || day > 31) {
            throw new IllegalArgumentException("day must be in the range of [1, 31]");
        }
        return year * 10000 + month * 100 + day;
    }

    public static Calendar toCalendar(int dateInt) {
        Calendar instance = Calendar.getInstance();
        // The low four digits split into month and day, and the month is made zero-based: low
        // digits 0307 give month index 2 and day 7. Fields 11 to 14 (hour through millisecond) are
        // then cleared.
        instance.set(1, dateInt / 10000);
        instance.set(2, ((dateInt % 10000) / 100) - 1);
        instance.set(5, dateInt % 100);
        instance.set(11, 0);
        instance.set(12, 0);
        instance.set(13, 0);
        instance.set(14, 0);
        return instance;
    }

    public static boolean isSameMonth(Calendar calendar2, Calendar calendar) {
        // A null first calendar yields false; the second is read without a check, so it must be
        // non-null.
        return calendar2 != null && calendar2.get(1) == calendar.get(1) && calendar2.get(2) == calendar.get(2);
    }

    public static long getWeekStartMillis() {
        // Field 7 is DAY_OF_WEEK and 2 is Monday. Starting from today's midnight, at most six
        // 86400000 ms steps reach it, and on a Monday the loop body never runs.
        long millis;
        // step back one day at a time until the day is a Monday
        for (millis = getTodayStartMillis(); DateFormatter.toCalendar(DateFormatter.toDateInt(millis)).get(7) != 2; millis -= 86400000) {
        }
        return millis;
    }

    public static long getTodayStartMillis() {
        Calendar instance = Calendar.getInstance();
        instance.set(11, 0);
        instance.set(12, 0);
        instance.set(13, 0);
        instance.set(14, 0);
        return instance.getTimeInMillis();
    }

    public static boolean isToday(long millis) {
        // The offset from today's midnight must lie in [0, 86400000), so exactly the next midnight
        // does not count as today.
        long todayStartMillis = millis - getTodayStartMillis();
        return todayStartMillis >= 0 && todayStartMillis < 86400000;
    }

    public static String formatDateTime(long millis) {
        return CN_DATE_TIME_FORMAT.format(new Date(millis));
    }

    public static String formatMonthDayTime(long millis) {
        return CN_MONTH_DAY_TIME_FORMAT.format(new Date(millis));
    }

    public static String formatMonthDay(long millis) {
        return SHORT_CN_DATE_FORMAT.format(new Date(millis));
    }
}
