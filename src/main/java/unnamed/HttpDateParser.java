package unnamed;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;
import java.util.TimeZone;

/**
 * Reads the date of an HTTP Date header, e.g. "Sun, 06 Nov 1994 08:49:37 GMT".
 */
public final class HttpDateParser {

    /**
     * RFC 1123 first, then the older RFC 850 and asctime forms that HTTP still allows.
     */
    public static final String[] PATTERNS = {
            "EEE, dd MMM yyyy HH:mm:ss zzz",
            "EEEE, dd-MMM-yy HH:mm:ss zzz",
            "EEE MMM d HH:mm:ss yyyy"
    };

    private HttpDateParser() {
    }

    /**
     * Milliseconds since the epoch, or 0 when the text matches no pattern.
     */
    public static long parse(String text) {
        for (String pattern : PATTERNS) {
            SimpleDateFormat format = new SimpleDateFormat(pattern, Locale.US);
            format.setTimeZone(TimeZone.getTimeZone("GMT"));
            try {
                Date date = format.parse(text.trim());
                if (date != null) {
                    return date.getTime();
                }
            } catch (ParseException e) {
                // try the next form
            }
        }
        return 0L;
    }
}
