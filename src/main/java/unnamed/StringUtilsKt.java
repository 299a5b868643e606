/*
 * Kotlin-style string helpers: blank and empty tests, region comparison, case-insensitive equality
 * in which two nulls are equal, and replacement of every occurrence of a substring.
 */
package unnamed;

import java.util.Collection;
import java.util.Iterator;

import kotlin.collections.IntIterator;
import kotlin.ranges.IntRange;
import kotlin.text.StringsKt;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public class StringUtilsKt {
    /**
     * True for an empty sequence or one where every char passes CommonUtils.isWhitespaceOrSpace;
     * the scan stops at the first other char.
     */
    public static final boolean isBlank(@NotNull CharSequence charSequence) {
        Intrinsics.checkNotNullParameter(charSequence, "<this>");
        int n = charSequence.length();
        if (n != 0) {
            Iterable<Integer> iterable = new IntRange(0, charSequence.length() - 1);
            boolean bl = true;
            if (!(iterable instanceof Collection) || !((Collection)iterable).isEmpty()) {
                Iterator<Integer> iterator = iterable.iterator();
                while (iterator.hasNext()) {
                    if (CommonUtils.isWhitespaceOrSpace(charSequence.charAt(((IntIterator)iterator).nextInt()))) continue;
                    bl = false;
                    break;
                }
            }
            if (!bl) {
                return false;
            }
        }
        return true;
    }

    /**
     * Compares n2 chars of string2 from index 0 with string3 from index n; bl selects
     * case-insensitive matching.
     */
    public static final boolean regionMatches(@NotNull String string2, @NotNull String string3, int n, int n2, boolean bl) {
        Intrinsics.checkNotNullParameter(string2, "<this>");
        Intrinsics.checkNotNullParameter(string3, "other");
        if (!bl) {
            return string2.regionMatches(0, string3, n, n2);
        }
        return string2.regionMatches(bl, 0, string3, n, n2);
    }

    /**
     * Replaces non-overlapping occurrences left to right; e.g. replace("aXbXc", "X", "--") gives
     * "a--b--c", and a string without a match is returned as is.
     */
    public static String replace(String string2, String string3, String string4) {
        Intrinsics.checkNotNullParameter(string2, "<this>");
        int n = StringsKt.indexOf(string2, string3, 0, false);
        if (n >= 0) {
            int n2 = string3.length();
            // Advance by at least one character so an empty pattern cannot loop forever.
            int n3 = n2 < 1 ? 1 : n2;
            // Capacity sized for one replacement; later matches grow the builder, and a negative
            // sum means the lengths overflowed int.
            int n4 = string2.length() - n2 + string4.length();
            if (n4 < 0) {
                throw new OutOfMemoryError();
            }
            StringBuilder stringBuilder = new StringBuilder(n4);
            int i = 0;
            do {
                stringBuilder = stringBuilder.append(string2, i, n).append(string4);
                i = n + n2;
                // Ends the loop once a match sits at the end; e.g. replacing "" with "-" in "ab"
                // gives "-a-b-", the last insert at index 2.
                if (n >= string2.length()) break;
                n = StringsKt.indexOf(string2, string3, n + n3, false);
            } while (n > 0);
            string2 = stringBuilder.append(string2, i, string2.length()).toString();
            Intrinsics.checkNotNullExpressionValue(string2, "stringBuilder.append(this, i, length).toString()");
            return string2;
        }
        return string2;
    }

    public static final boolean equalsIgnoreCase(@Nullable String string2, @Nullable String string3) {
        // A null first argument equals only null; a non-null one never equals null.
        if (string2 == null) {
            return string3 == null;
        }
        return string2.equalsIgnoreCase(string3);
    }

    /**
     * True for a sequence of length 0 (the share converters and helpers call it on non-null text).
     */
    public static final boolean isEmpty(@NotNull CharSequence charSequence) {
        return charSequence.length() == 0;
    }
}
