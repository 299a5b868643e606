/*
 * Joins iterables into text and reads list elements by index without throwing. C writes the joined
 * text into any Appendable. D fills a StringBuilder through C with ", " as the separator and
 * chooses its defaults from the bits of mask. B returns null for indexes out of range.
 */
package unnamed;

import java.util.List;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public class bb extends ab {
    /**
     * Writes prefix, then elements separated by separator, then postfix. A non-negative limit caps
     * the element count: with limit 2 and elements a, b, c, the third pass appends the separator
     * and then breaks, and truncated follows. That gives prefix + "a, b, ..." + postfix for
     * separator ", " and truncated "...". A negative limit writes every element.
     */
    @NotNull
    public static final <T, A extends Appendable> A C(@NotNull Iterable<? extends T> iterable, @NotNull A buffer, @NotNull CharSequence separator, @NotNull CharSequence prefix, @NotNull CharSequence postfix, int limit, @NotNull CharSequence truncated, @Nullable wq<? super T, ? extends CharSequence> transform) {
        try {
            m11.i(iterable, "<this>");
            m11.i(separator, "separator");
            m11.i(prefix, "prefix");
            m11.i(postfix, "postfix");
            m11.i(truncated, "truncated");
            buffer.append(prefix);
            int count = 0;
            for (T t : iterable) {
                count++;
                // The separator is written before the limit check, so the truncated marker follows
                // a separator.
                if (count > 1) {
                    buffer.append(separator);
                }
                if (limit >= 0 && count > limit) {
                    break;
                }
                dm.c(buffer, t, transform);
            }
            if (limit >= 0 && count > limit) {
                buffer.append(truncated);
            }
            buffer.append(postfix);
            return buffer;
        } catch (Throwable thrown) {
            throw sneakyThrow(thrown);
        }
    }

    public static String D(Iterable iterable, CharSequence prefix, CharSequence postfix, wq transform, int mask) {
        CharSequence actualPrefix;
        CharSequence actualPostfix;
        CharSequence actualTruncated;
        wq actualTransform;
        // Each set bit replaces a parameter with a default: bit 2 gives an empty prefix, bit 4 an
        // empty postfix, bit 16 "..." as the truncated marker and bit 32 no transform. Bit 8 gives
        // limit -1; otherwise the limit is 0.
        if ((mask & 2) != 0) {
            actualPrefix = "";
        } else {
            actualPrefix = prefix;
        }
        if ((mask & 4) != 0) {
            actualPostfix = "";
        } else {
            actualPostfix = postfix;
        }
        int limit = (mask & 8) != 0 ? -1 : 0;
        if ((mask & 16) != 0) {
            actualTruncated = "...";
        } else {
            actualTruncated = null;
        }
        if ((mask & 32) != 0) {
            actualTransform = null;
        } else {
            actualTransform = transform;
        }
        m11.i(iterable, "<this>");
        m11.i(actualPrefix, "prefix");
        m11.i(actualPostfix, "postfix");
        m11.i(actualTruncated, "truncated");
        StringBuilder sb = new StringBuilder();
        C(iterable, sb, ", ", actualPrefix, actualPostfix, limit, actualTruncated, actualTransform);
        String result = sb.toString();
        m11.h(result, "joinTo(StringBuilder(), \u2026ed, transform).toString()");
        return result;
    }

    @Nullable
    public static final <T> T B(@NotNull List<? extends T> list, int index) {
        // Negative indexes, and those above the value LogUtils2.getLastIndex returns for the list,
        // give null instead of throwing.
        if (index < 0 || index > LogUtils2.getLastIndex(list)) {
            return null;
        }
        return list.get(index);
    }

    // Rethrows checked exceptions from Appendable without declaring them
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
