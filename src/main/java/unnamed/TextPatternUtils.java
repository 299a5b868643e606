/*
 * String helpers for bracket-tag markup. They replace pattern matches through a MatchReplacer,
 * insert text after leading tags, and switch popup handling on the shared UbbViewManager and
 * handler pool.
 */
package unnamed;

import com.zensazo.android.common.ubb.popup.UbbPopupHandlerPool;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

public final class TextPatternUtils {
    public static final Pattern IMG_PATTERN = Pattern.compile("\\[img=.*?\\[/img\\]");
    /**
     * Group 1 is blank or choice, group 2 the size, and group 4 the last index given, or null when
     * there is none.
     */
    public static final Pattern INPUT_PATTERN = Pattern.compile("\\[input=type:(blank|choice),size:(\\d+)(,index:(\\d+))*\\].*?\\[/input\\]");

    /**
     * Strategy for replaceMatches: getPattern supplies the pattern, extractGroups turns the nth
     * match into strings, and render builds its replacement.
     */
    public interface MatchReplacer {
        String[] extractGroups(int i, Matcher matcher);

        Pattern getPattern();

        String render(String[] strArr);
    }

    public static void clearPopups() {
        UbbPopupHandlerPool.resetHandlers();
        UbbViewManager.getInstance().setView(null);
        UbbViewManager.getInstance().secondary = null;
    }

    // Inserts str2 after any leading open/close tags of type 11.
    public static String insertBeforeTags(String str, String str2) {
        if (CommonUtils4.isBlank(str)) {
            return str;
        }
        String openTag = McsUtils.openTag(11);
        String closeTag = McsUtils.closeTag(11);
        int i = 0;
        int i2;
        // i keeps the length of the last tag skipped, so i2 moves past each consecutive open or
        // close tag. For openTag + "abc", the loop stops with i2 at openTag.length().
        for (i2 = 0; i2 < str.length(); i2 += i) {
            String substring = str.substring(i2);
            if (substring.startsWith(openTag)) {
                i = openTag.length();
            } else if (substring.startsWith(closeTag)) {
                i = closeTag.length();
            } else {
                break;
            }
        }
        // A string made only of tags comes back without str2 inserted.
        if (i2 >= str.length()) {
            return str;
        }
        StringBuilder stringBuilder = new StringBuilder();
        stringBuilder.append(str.substring(0, i2));
        stringBuilder.append(str2);
        stringBuilder.append(str.substring(i2));
        return stringBuilder.toString();
    }

    public static String replaceMatches(String str, MatchReplacer matchReplacer) {
        if (!CommonUtils4.isBlank(str)) {
            if (matchReplacer.getPattern() == null) {
                return str;
            }
            Matcher matcher = matchReplacer.getPattern().matcher(str);
            StringBuilder stringBuilder = new StringBuilder();
            boolean z = false;
            int i = 0;
            int i2 = 0;
            // i marks the end of the last match and i2 counts matches from 0. With IMG_PATTERN,
            // "a[img=x[/img]b" yields "a", then the rendered match, then "b".
            while (matcher.find()) {
                z = true;
                stringBuilder.append(str.substring(i, matcher.start()));
                stringBuilder.append(matchReplacer.render(matchReplacer.extractGroups(i2, matcher)));
                i = matcher.end();
                i2++;
            }
            if (i > 0 && i < str.length()) {
                stringBuilder.append(str.substring(i));
            }
            // With no match the original string is returned unchanged.
            if (z) {
                str = stringBuilder.toString();
            }
        }
        return str;
    }

    public static void setPopupEnabled(boolean z) {
        UbbPopupHandlerPool.setHandlersSuspended(z);
        // The flag goes straight to setHandlersSuspended, and false also recycles the view
        // manager.
        if (!z) {
            UbbViewManager.getInstance().recycle();
        }
    }

    public static String addEmphasizedPrefix(String str, String str2) {
        StringBuilder stringBuilder = new StringBuilder();
        stringBuilder.append("[em=@2131099950](");
        stringBuilder.append(str2);
        stringBuilder.append(")[/em] ");
        // The em markup and its trailing space go after any leading tags of str.
        return insertBeforeTags(str, stringBuilder.toString());
    }
}
