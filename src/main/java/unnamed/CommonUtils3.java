/*
 * Static helpers for null-tolerant emptiness checks, conversions between int arrays and boxed
 * collections, bounds-checked list access, parsing of "@"-prefixed integer strings, and rewriting
 * of blank runs inside [u]...[/u] into underscores. Null and empty inputs are treated alike: the
 * converters return an empty set, an empty list or a shared empty array.
 */
package unnamed;

import com.vallenix.android.common.util.CharUtils;

import java.util.ArrayList;
import java.util.Collection;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

public abstract class CommonUtils3 {

    /**
     * Duplicates collapse, so {1, 1, 2} gives a set of size 2, and the array's order is not kept.
     */
    public static Set toIntSet(int[] array) {
        HashSet<Integer> set = new HashSet<Integer>();
        if (!isIntArrayEmpty(array)) {
            for (int v : array) {
                set.add(v);
            }
        }
        return set;
    }

    /**
     * Only tags that enclose nothing but blanks are rewritten: "a[u]  [/u]b" becomes "a__b", and a
     * single full-width space inside the tags gives "__".
     */
    public static String convertUnderlineTags(String str) {
        if (StringUtils.isBlank(str)) {
            return "";
        }

        StringBuilder builder = new StringBuilder();

        String startTag = "[u]";
        String endTag = "[/u]";
        boolean hasTag = false;

        int start = 0;
        int end = 0;
        boolean nextIsSpace;
        int undrlineLength = 0;
        int startTagIndex = str.indexOf(startTag, start);
        while (startTagIndex != -1) {
            builder.append(str.substring(end, startTagIndex));
            end = startTagIndex + startTag.length();
            undrlineLength = 0;
            while (end < str.length() && CharUtils.isSpace(str.charAt(end))) {
                undrlineLength++;
                nextIsSpace = str.charAt(end) == '\u3000';

                // A full-width space ('\u3000') takes two underscores.
                if (nextIsSpace) {
                    undrlineLength++;
                }
                end++;
            }

            // The closing tag must start exactly where the blanks end. For "[u] x[/u]" it does
            // not, so "[u] " is copied as is and the search resumes after the blank.
            if (str.indexOf(endTag, end) == end) {
                hasTag = true;
                // Replace the blanks between the tags with underscores.
                for (int i = 0; i < undrlineLength; i++) {
                    builder.append("_");
                }
                end += endTag.length();
            } else {
                builder.append(str.substring(startTagIndex, end));
            }
            startTagIndex = str.indexOf(startTag, end);
        }
        // When no tag pair was replaced, the input is returned unchanged and the partly built text
        // is discarded; otherwise the tail after the last match is appended.
        if (hasTag) {
            builder.append(str.substring(end));
            return builder.toString();
        } else {
            return str;
        }
    }

    public static String wrapMath(String s) {
        return StringUtils.join("$$", s, "$$%");
    }

    public static <T> T getOrNull(List<T> array, int index) {
        if (!isValidIndex(array, index)) {
            return null;
        }

        return array.get(index);
    }

    public static int parseColorResId(String colorResId) {
        if (StringUtils.isBlank(colorResId)) {
            return 0;
        }

        try {
            // Only strings of at least two characters that begin with "@" are parsed: "@12" gives
            // 12, "12" and "@" give 0, and "@x" is logged and gives 0.
            if (colorResId.length() > 1 && colorResId.startsWith("@")) {
                return Integer.parseInt(colorResId.substring(1));
            }
        } catch (Exception e) {
            LogUtils.logError(CommonUtils3.class, "colorResId: " + colorResId);
        }
        return 0;
    }

    public static int[] toIntArray(Collection collection) {
        if (isCollectionEmpty(collection)) {
            return EmptyArrays.emptyIntArray;
        }
        int[] array = new int[collection.size()];
        int i = 0;
        // A null element becomes 0. Any element that is not an Integer throws a
        // ClassCastException, which is not caught here.
        for (Object obj : collection) {
            if (obj == null) {
                array[i++] = 0;
            } else {
                array[i++] = (Integer) obj;
            }
        }
        return array;
    }

    public static List toIntList(int[] array) {
        List<Integer> ret = new ArrayList<Integer>();
        if (!isIntArrayEmpty(array)) {
            for (int v : array) {
                ret.add(v);
            }
        }
        return ret;
    }

    public static boolean isCollectionEmpty(Collection collection) {
        return collection == null || collection.size() == 0;
    }

    public static boolean isMapEmpty(Map map) {
        return map == null || map.isEmpty();
    }

    public static boolean isIntArrayEmpty(int[] array) {
        return array == null || array.length == 0;
    }

    /**
     * A null list, a negative index, or an index at or past the size all give false; getOrNull
     * relies on this to return null instead of throwing.
     */
    public static boolean isValidIndex(List array, int index) {
        return array != null && index >= 0 && index < array.size();
    }
}
