/*
 * Static helpers in loose groups: string and int-array formatting, question-type code tests,
 * SuperToast display through the application context, file and directory upkeep, accessory lookup,
 * and text-selection geometry over a TextLineRenderer. The geometry helpers share one model:
 * TextMeasureBuffer.widths holds a prefix width per character relative to start. LayoutMetrics
 * records a cursor as character index (count), prefix width (mark), character width (rateB),
 * in-character offset (rateA) and a misses counter. findWordSpan and drawSelection build on
 * charAt, getSelectionPosition, updateCursor and measureCharWidth, so any change to the index
 * convention must be made across all of them together.
 */
package unnamed;

import android.app.Activity;
import android.app.Application;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.net.Uri;
import android.text.SpannableString;
import android.text.style.ForegroundColorSpan;
import android.util.Log;
import android.util.Pair;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

import com.vallenix.android.t.data.homework.UserAnswer;
import com.vallenix.android.t.data.preview.Accessory;
import com.vallenix.android.t.data.preview.AudioAccessory;
import com.vallenix.android.t.data.preview.LabelContentAccessory;
import com.zensazo.android.common.feedback.activity.FeedbackSubmitActivity;
import com.zensazo.android.common.theme.ThemeUtils;
import com.zensazo.android.common.ubb.util.WordUtils;

import com.github.johnpersano.supertoasts.SuperToast;

import java.io.File;
import java.io.IOException;
import java.util.Objects;
import java.util.TreeSet;

public abstract class CommonUtils4 {
    public static Application application;

    /**
     * True when the current time is more than 300 ms away from time in either direction, so a
     * timestamp in the future also counts once it is far enough off; a gap of exactly 300 ms gives
     * false.
     */
    public static boolean isIntervalPassed(long time) {
        return Math.abs(System.currentTimeMillis() - time) > 300L;
    }

    /**
     * Keeps the first i characters and appends three dots, so the result is i + 3 long; for
     * "abcdef" and i = 3 this gives "abc...". Strings of length at most i come back unchanged, and
     * a null str throws.
     */
    public static String truncateWithEllipsis(String str, int i) {
        if (str.length() > i) {
            str = str.substring(0, i) + "...";
        }
        return str;
    }

    /**
     * Returns the distinct values in ascending order, e.g. {3, 1, 3} becomes {1, 3}. An input that
     * CommonUtils3 judges empty returns the shared empty array constant rather than a new array.
     */
    public static int[] sortedUnique(int[] iArr) {
        if (CommonUtils3.isIntArrayEmpty(iArr)) {
            return CommonUtils5.EMPTY_INT_ARRAY;
        }
        TreeSet treeSet = new TreeSet();
        for (int valueOf : iArr) {
            treeSet.add(Integer.valueOf(valueOf));
        }
        return CommonUtils3.toIntArray(treeSet);
    }

    /**
     * Maps integer question-type codes to fixed display strings; any code not listed, including 7
     * through 10, returns null, so callers must handle a null name.
     */
    public static String getQuestionTypeName(int i) {
        if (i == 1) {
            return "\u5355\u9009\u9898";
        }
        if (i == 2) {
            return "\u591a\u9009\u9898";
        }
        if (i == 3) {
            return "\u4e0d\u5b9a\u9879\u9009\u62e9\u9898";
        }
        if (i == 4) {
            return "\u5b8c\u5f62\u586b\u7a7a";
        }
        if (i == 5) {
            return "\u5224\u65ad\u9898";
        }
        if (i == 6) {
            return "\u9605\u8bfb\u7406\u89e37\u90095";
        }
        if (i == 11) {
            return "\u8bc1\u660e\u9898";
        }
        if (i == 12) {
            return "\u8bba\u8ff0\u9898";
        }
        if (i == 13) {
            return "\u8ba1\u7b97\u9898";
        }
        if (i == 14) {
            return "\u9605\u8bfb\u7406\u89e3";
        }
        if (i == 15) {
            return "\u5206\u6790\u9898";
        }
        if (i == 16) {
            return "\u6539\u9519\u9898";
        }
        if (i == 61) {
            return "\u586b\u7a7a\u9898";
        }
        if (i == 50) {
            return "\u5176\u4ed6";
        }
        if (i == 63) {
            return "\u77ed\u6587\u6539\u9519";
        }
        if (i == 64) {
            return "\u8bed\u6cd5\u586b\u7a7a";
        }
        if (i == 65) {
            return "\u4f5c\u6587";
        }
        return null;
    }

    /**
     * True for codes 1 to 6, 61, 63 and 64: the choice codes from isChoiceType plus the judgment
     * code, 61, the 64 code and the short-essay-error code.
     */
    public static boolean isFillType(int i) {
        boolean z = isChoiceType(i) || isJudgment(i) || i == 61 || i == 64;
        if (z || isShortEssayError(i)) {
            return true;
        }
        return false;
    }

    public static boolean isChoiceType(int i) {
        return i == 1 || i == 2 || i == 3 || i == 4 || i == 6;
    }

    public static boolean isReadingCloze(int i) {
        return i == 4;
    }

    public static boolean isJudgment(int i) {
        return i == 5;
    }

    public static boolean isShortEssayError(int i) {
        return i == 63;
    }

    public static boolean isClozeFill(int i) {
        return i == 64;
    }

    /**
     * Parses a comma-separated list such as "3,1,3" into {1, 3}; the result always passes through
     * sortedUnique, so it is deduplicated and sorted. Null, empty or whitespace-only input gives
     * an empty array.
     */
    public static int[] parseIntArray(String str) {
        int[] iArr;
        if (isBlank(str)) {
            iArr = EmptyArrays.emptyIntArray;
        } else {
            String[] split = str.split(",");
            int length = split.length;
            int[] iArr2 = new int[length];
            for (int i = 0; i < length; i++) {
                // Integer.valueOf throws NumberFormatException on any piece that is not a plain
                // integer, including pieces with spaces as in "1, 2" or the empty piece produced
                // by "1,,2".
                iArr2[i] = Integer.valueOf(split[i]).intValue();
            }
            iArr = iArr2;
        }
        return sortedUnique(iArr);
    }

    /**
     * str and str2 are an optional prefix and suffix, while items are always separated by a plain
     * comma with no space, so [1, 2] with "(" and ")" yields "(1,2)". StringBuilder.append writes
     * null items as "null".
     */
    public static String join(Iterable<?> iterable, String str, String str2) {
        StringBuilder sb = new StringBuilder();
        if (str != null) {
            sb.append(str);
        }
        boolean z = true;
        for (Object next : iterable) {
            if (z) {
                z = false;
            } else {
                sb.append(",");
            }
            sb.append(next);
        }
        if (str2 != null) {
            sb.append(str2);
        }
        return sb.toString();
    }

    public static String joinInts(int[] iArr) {
        StringBuilder sb = new StringBuilder();
        for (int i = 0; i < iArr.length; i++) {
            if (i != 0) {
                sb.append(",");
            }
            sb.append(iArr[i]);
        }
        return sb.toString();
    }

    /**
     * Same pattern as join, but with the caller's separator and no prefix or suffix; an empty
     * array yields an empty string.
     */
    public static String joinWithSeparator(Object[] objArr, String str) {
        StringBuilder sb = new StringBuilder();
        boolean z = true;
        for (Object obj : objArr) {
            if (z) {
                z = false;
            } else {
                sb.append(str);
            }
            sb.append(obj);
        }
        return sb.toString();
    }

    /**
     * Cancels every SuperToast currently shown before showing this one, so only the latest message
     * stays on screen. Durations above 4500 ms are logged and clamped to 4500.
     */
    public static void showToast(String str, int i) {
        Context appContext = getAppContext();
        SuperToast.cancelAllSuperToasts();
        SuperToast superToast = new SuperToast(appContext);
        superToast.setText(str);
        if (i > 4500) {
            Log.e("SuperToast", "SuperToast - You should NEVER specify a duration greater than four and a half seconds for a SuperToast.");
            superToast.setDuration(4500);
        } else {
            superToast.setDuration(i);
        }
        superToast.show();
    }

    /**
     * Uses a green background when z is true and red otherwise, with a fixed 1500 ms duration,
     * replacing any toast already on screen.
     */
    public static void showStyledToast(String str, boolean z) {
        Context appContext = getAppContext();
        SuperToast.cancelAllSuperToasts();
        SuperToast superToast = new SuperToast(appContext);
        superToast.setBackground(z ? SuperToast.Background.GREEN : SuperToast.Background.RED);
        superToast.setText(str);
        superToast.setDuration(1500);
        superToast.show();
    }

    /**
     * Resolves the string resource through the application context, so it can be called without an
     * activity; the same holds for showToastResStyled below.
     */
    public static void showToastRes(int i) {
        showToast(getAppContext().getString(i), 1500);
    }

    public static void showToastResStyled(int i, boolean z) {
        showStyledToast(getAppContext().getString(i), z);
    }

    public static void showToastText(String str) {
        showToast(str, 1500);
    }

    public static void showStyledText(String str, boolean z) {
        showStyledToast(str, z);
    }

    /**
     * True as soon as one element is non-empty. Null elements are skipped, and a whitespace-only
     * string counts because isNotEmpty checks length rather than blankness.
     */
    public static boolean anyNonEmpty(String[] strArr) {
        if (CommonUtils5.isEmptyArray(strArr)) {
            return false;
        }
        for (String str : strArr) {
            if (isNotEmpty(str)) {
                return true;
            }
        }
        return false;
    }

    /**
     * Null, the empty string and strings made only of Character.isWhitespace characters are blank;
     * the scan returns false at the first other character.
     */
    public static boolean isBlank(String str) {
        if (str != null) {
            int length = str.length();
            if (length != 0) {
                for (int i = 0; i < length; i++) {
                    if (!Character.isWhitespace(str.charAt(i))) {
                        return false;
                    }
                }
            }
        }
        return true;
    }

    public static boolean isNotBlank(String str) {
        return !isBlank(str);
    }

    public static boolean isEmpty(String str) {
        return str == null || str.length() == 0;
    }

    public static boolean isNotEmpty(String str) {
        return !isEmpty(str);
    }

    /**
     * Turns a zero-based index into an uppercase letter by adding the code of 'A': 0 gives "A", 2
     * gives "C".
     */
    public static String indexToLetter(int i) {
        return String.valueOf((char) (i + 65));
    }

    public static void ensureDirectory(String str) {
        ensureDirectory(new File(str));
    }

    /**
     * Leaves an existing directory untouched; a plain file at the path is removed through
     * deleteRecursively and replaced by a directory. The mkdirs results are ignored here, while
     * ensureDirExists below returns whether the path exists afterwards.
     */
    public static void ensureDirectory(File file) {
        if (!file.exists()) {
            file.mkdirs();
        } else if (file.isFile()) {
            deleteRecursively(file);
            file.mkdirs();
        }
    }

    /**
     * A zero in either timestamp counts as exceeded, so an unset time always gives true. Otherwise
     * the absolute gap must be strictly greater than j3: 1000 and 1500 with j3 = 500 give false.
     */
    public static boolean isTimeDiffExceeded(long j, long j2, long j3) {
        return j == 0 || j2 == 0 || Math.abs(j2 - j) > j3;
    }

    public static void showKeyboard(Context context, View view) {
        ((InputMethodManager) context.getSystemService("input_method")).showSoftInput(view, 2);
    }

    public static void hideKeyboard(Context context, View view) {
        ((InputMethodManager) context.getSystemService("input_method")).hideSoftInputFromWindow(view.getWindowToken(), 0);
    }

    /**
     * Sums file lengths below a directory by recursing into subdirectories. Null, a missing path
     * or a regular file all give 0, and an exception is logged and makes the directory level where
     * it was caught count as 0.
     */
    public static long getDirectorySize(File file) {
        long j = 0;
        if (file != null) {
            try {
                if (file.exists() && file.isDirectory()) {
                    File[] listFiles = file.listFiles();
                    if (listFiles != null) {
                        for (File file2 : listFiles) {
                            j += file2.isFile() ? getFileSize(file2) : getDirectorySize(file2);
                        }
                    }
                    return j;
                }
            } catch (Exception e) {
                LogUtils.logException(CommonUtils4.class.getSimpleName(), e);
            }
        }
        return 0;
    }

    public static long getFileSize(File file) {
        if (file.exists() && file.isFile()) {
            return file.length();
        }
        return 0;
    }

    public static void deleteRecursively(String str) {
        deleteRecursively(new File(str));
    }

    /**
     * Deletes children before their parent, since File.delete only removes empty directories. When
     * listFiles returns null the children stay in place, and failures of renameTo or delete are
     * not reported to the caller.
     */
    public static void deleteRecursively(File file) {
        if (file.exists()) {
            if (file.isDirectory()) {
                File[] listFiles = file.listFiles();
                if (listFiles != null) {
                    for (File deleteRecursively : listFiles) {
                        deleteRecursively(deleteRecursively);
                    }
                }
            }
            // Rename before deleting so a new file with the same name can be created right away.
            File file2 = new File(file.getAbsolutePath() + System.currentTimeMillis());
            file.renameTo(file2);
            file2.delete();
        }
    }

    /**
     * False for a null UserAnswer or a null inner answer; otherwise defers to the answer's own
     * isAnswered.
     */
    public static boolean isAnswered2(UserAnswer userAnswer) {
        return (userAnswer == null || userAnswer.getAnswer() == null) ? false : userAnswer.getAnswer().isAnswered();
    }

    /**
     * Colors characters i2 up to i3 (end exclusive) of str. When the context is theme-aware,
     * ThemeUtils first maps the resource id i to the theme's variant, and only then is the color
     * loaded.
     */
    public static SpannableString buildColoredText(Context context, String str, int i, int i2, int i3) {
        int colorRes = ThemeUtils.isThemeAware(context) ? ThemeUtils.getColorRes(context, i) : i;
        int color = context.getResources().getColor(colorRes);
        SpannableString spannableString = new SpannableString(str);
        spannableString.setSpan(new ForegroundColorSpan(color), i2, i3, 17);
        return spannableString;
    }

    /**
     * Moves a cursor to character index i of the renderer's text: mark becomes the prefix width
     * fArr[i], rateB the width of that single character, and misses takes i2. findWordSpan passes
     * the renderer's widths array as fArr.
     */
    public static void updateCursor(LayoutMetrics layoutMetrics, TextLineRenderer renderer, int i, float[] fArr, int i2) {
        layoutMetrics.count = i;
        layoutMetrics.mark = fArr[i];
        layoutMetrics.rateB = measureCharWidth(renderer, i);
        layoutMetrics.misses = i2;
    }

    /**
     * An ActivityNotFoundException, thrown when no app handles the URI, is swallowed, so in that
     * case the call does nothing.
     */
    public static void openUrl(Context context, String str) {
        try {
            context.startActivity(new Intent("android.intent.action.VIEW", Uri.parse(str)));
        } catch (ActivityNotFoundException unused) {
        }
    }

    /**
     * The feedback id extra is attached only when z marks an update; for a new submission j is
     * ignored.
     */
    public static void openFeedbackSubmit(Activity activity, boolean z, long j) {
        Intent intent = new Intent(activity, FeedbackSubmitActivity.class);
        intent.putExtra(FeedbackSubmitActivity.EXTRA_IS_UPDATE, z);
        if (z) {
            intent.putExtra(FeedbackSubmitActivity.EXTRA_FEEDBACK_ID, j);
        }
        activity.startActivity(intent);
    }

    /**
     * Creates missing parent directories first, also replacing a plain file that sits where the
     * parent should be. Returns false when the file already exists, and createNewFile may throw
     * IOException.
     */
    public static boolean createFileIfAbsent(File file) throws IOException {
        File parentFile = file.getParentFile();
        if (!(parentFile == null || parentFile.isDirectory())) {
            ensureDirectory(parentFile);
        }
        return file.createNewFile();
    }

    /**
     * Also returns true when the path already exists as a regular file, since only existence is
     * checked.
     */
    public static boolean ensureDirExists(File file) {
        if (!file.exists()) {
            file.mkdirs();
        }
        return file.exists();
    }

    /**
     * Expands a selection around one character to the whole word. layoutMetrics is the start
     * cursor and layoutMetrics2 the end cursor; both start from layoutMetrics.count and are moved
     * by updateCursor, with misses lowered by one per step left and raised by one per step right.
     * Returns the word text, or null when either cursor is null or WordUtils.isWordChar rejects
     * the character at count.
     */
    public static String findWordSpan(TextLineRenderer renderer, LayoutMetrics layoutMetrics, LayoutMetrics layoutMetrics2) {
        String str = null;
        if (!(layoutMetrics == null || layoutMetrics2 == null)) {
            TextMeasureBuffer e = renderer.text;
            int i = layoutMetrics.misses;
            float[] fArr = e.widths;
            int i2 = layoutMetrics.count;
            char current = charAt(renderer, i2);
            int prevIndex = i2 - 1;
            char previous = charAt(renderer, prevIndex);
            int nextIndex = i2 + 1;
            // isWordChar always receives a character followed by its previous and next neighbours.
            // charAt turns positions outside the text into char 0, so neighbours at either edge
            // are read without separate bounds checks.
            if (WordUtils.isWordChar(current, previous, charAt(renderer, nextIndex))) {
                // Extend the word to the left.
                char charAt = charAt(renderer, prevIndex);
                char charAt2 = charAt(renderer, i2 - 2);
                char charAt3 = charAt(renderer, i2);
                int leftMisses = i;
                int left = i2;
                // Each step tests the character just left of the current start, and stopping at
                // index 0 keeps left non-negative. Example: if indexes 2 to 4 are word characters
                // and count is 3, left ends at 2 and the start cursor's misses drops by 1.
                while (left > 0 && WordUtils.isWordChar(charAt, charAt2, charAt3)) {
                    leftMisses--;
                    left--;
                    charAt = charAt(renderer, left - 1);
                    charAt2 = charAt(renderer, left - 2);
                    charAt3 = charAt(renderer, left);
                }
                // The start cursor is rewritten only when the word actually extends left;
                // otherwise it keeps all its values.
                if (left != i2) {
                    updateCursor(layoutMetrics, renderer, left, fArr, leftMisses);
                }
                // Extend the word to the right.
                char charAt4 = charAt(renderer, nextIndex);
                char charAt5 = charAt(renderer, i2);
                char charAt6 = charAt(renderer, i2 + 2);
                int right = i2;
                // layerIndex holds the text length, so right stops at the last character. In the
                // same example right moves from 3 to 4, and the end cursor's misses becomes the
                // start cursor's original value plus 1.
                while (right < renderer.layerIndex - 1 && WordUtils.isWordChar(charAt4, charAt5, charAt6)) {
                    i++;
                    right++;
                    charAt4 = charAt(renderer, right + 1);
                    charAt5 = charAt(renderer, right);
                    charAt6 = charAt(renderer, right + 2);
                }
                if (right != i2) {
                    updateCursor(layoutMetrics2, renderer, right, fArr, i);
                }
                // Takes the characters from left to right inclusive, offset by the buffer's start:
                // for left 2 and right 4 that is three characters.
                str = String.valueOf(e.chars, e.start + left, right - left + 1);
            }
            layoutMetrics.rateA = 0.0f;
            float rateB = layoutMetrics2.rateB;
            // Zeroes the start cursor's in-character offset and sets the end cursor's offset to
            // its character width, so the end includes its character. For a one-character result,
            // a zero width is replaced by measuring that string. These assignments run even when
            // no word was found.
            layoutMetrics2.rateA = Float.compare(rateB, 0.0f) == 0 && str != null && str.length() == 1 ? renderer.paint.measureText(str) : rateB;
        }
        return str;
    }

    /**
     * Returns char 0 for a negative index or one at or past the buffer end, letting callers probe
     * neighbours beyond the text.
     */
    public static char charAt(TextLineRenderer renderer, int i) {
        TextMeasureBuffer textMeasureBuffer = renderer.text;
        return (i < 0 || textMeasureBuffer.start + i >= textMeasureBuffer.end) ? 0 : textMeasureBuffer.chars[textMeasureBuffer.start + i];
    }

    /**
     * Trims, then fits the text into floor(f / f2) characters, treating f2 as the width of one
     * character. With f = 100 and f2 = 10, up to 10 characters stay, and a 12-character string
     * becomes its first 9 characters plus "...".
     */
    public static String ellipsize(String str, float f, float f2) {
        String trim = str.trim();
        int floor = (int) Math.floor((double) (f / f2));
        return trim.length() > floor ? truncateWithEllipsis(trim, floor - 1) : trim;
    }

    /**
     * Paints the selection highlight of one line and optionally collects its text. layoutMetrics
     * identifies the line, and layoutMetrics2 and layoutMetrics3 are the selection start and end,
     * each clamped to this line by getSelectionPosition. f and f2 offset the rectangle
     * horizontally and vertically, and its top and height come from blankBounds.
     */
    public static void drawSelection(TextLineRenderer renderer, Canvas canvas, float f, float f2, BlankBounds blankBounds, Paint paint, LayoutMetrics layoutMetrics, LayoutMetrics layoutMetrics2, LayoutMetrics layoutMetrics3, StringBuilder sb) {
        TextMeasureBuffer textMeasureBuffer = renderer.text;
        Pair selectionPosition = getSelectionPosition(renderer, layoutMetrics, layoutMetrics2);
        Pair selectionPosition2 = getSelectionPosition(renderer, layoutMetrics, layoutMetrics3);
        int startIndex = (Integer) selectionPosition.first;
        float startOffset = (Float) selectionPosition.second;
        // A position with a non-zero offset counts as one character further. When the adjusted
        // start is not before the adjusted end, the selection is empty and nothing is drawn; for
        // start (2, 0) and end (4, 5.5) the effective range is 2 to 5.
        if (startIndex + (startOffset > 0.0f ? 1 : 0) >= ((Integer) selectionPosition2.first).intValue() + (((Float) selectionPosition2.second).floatValue() > 0.0f ? 1 : 0)) {
            return;
        }
        // Both indexes must lie inside the line. Each edge is drawn at x = widths[index] + offset,
        // so an end of (last index, lastCharWidth) reaches the line's right edge.
        if (((Integer) selectionPosition.first).intValue() < textMeasureBuffer.end - textMeasureBuffer.start && ((Integer) selectionPosition2.first).intValue() < textMeasureBuffer.end - textMeasureBuffer.start) {
            float[] widths = textMeasureBuffer.widths;
            if (widths != null) {
                float left = f + widths[((Integer) selectionPosition.first).intValue()] + (Float) selectionPosition.second;
                float right = f + textMeasureBuffer.widths[((Integer) selectionPosition2.first).intValue()] + ((Float) selectionPosition2.second).floatValue();
                canvas.drawRect(left, f2 + blankBounds.top, right, f2 + blankBounds.top + blankBounds.height, paint);
            }
            if (sb != null) {
                // Converts both positions to absolute indexes into chars. A non-zero start offset
                // skips its character while a non-zero end offset includes it, so (2, 0) to (4,
                // 5.5) appends characters 2, 3 and 4 relative to start.
                int from = ((Integer) selectionPosition.first).intValue() + (((Float) selectionPosition.second).floatValue() == 0.0f ? 0 : 1) + textMeasureBuffer.start;
                int to = ((Integer) selectionPosition2.first).intValue() + (((Float) selectionPosition2.second).floatValue() != 0.0f ? 1 : 0) + textMeasureBuffer.start;
                StringBuilder selected = new StringBuilder();
                if (from < to) {
                    selected.append(String.valueOf(textMeasureBuffer.chars, from, to - from));
                }
                sb.append(selected);
            }
        }
    }

    /**
     * Maps a cursor onto the line described by layoutMetrics by comparing rank, then tier, then
     * group. A cursor ordered before the line gives (0, 0), one ordered after gives (last index,
     * lastCharWidth), and one on the same line gives its own count and rateA. An empty line always
     * gives (0, 0).
     */
    public static Pair getSelectionPosition(TextLineRenderer renderer, LayoutMetrics layoutMetrics, LayoutMetrics layoutMetrics2) {
        TextMeasureBuffer textMeasureBuffer = renderer.text;
        if (textMeasureBuffer.end - textMeasureBuffer.start == 0) {
            return new Pair(Integer.valueOf(0), Float.valueOf(0.0f));
        }
        if (layoutMetrics2.rank < layoutMetrics.rank) {
            return new Pair(Integer.valueOf(0), Float.valueOf(0.0f));
        }
        if (layoutMetrics2.rank > layoutMetrics.rank) {
            return new Pair(Integer.valueOf(textMeasureBuffer.end - textMeasureBuffer.start - 1), Float.valueOf(renderer.lastCharWidth));
        }
        if (layoutMetrics2.tier < layoutMetrics.tier) {
            return new Pair(Integer.valueOf(0), Float.valueOf(0.0f));
        }
        if (layoutMetrics2.tier > layoutMetrics.tier) {
            return new Pair(Integer.valueOf(textMeasureBuffer.end - textMeasureBuffer.start - 1), Float.valueOf(renderer.lastCharWidth));
        }
        if (layoutMetrics2.group < layoutMetrics.group) {
            return new Pair(Integer.valueOf(0), Float.valueOf(0.0f));
        }
        if (layoutMetrics2.group > layoutMetrics.group) {
            return new Pair(Integer.valueOf(textMeasureBuffer.end - textMeasureBuffer.start - 1), Float.valueOf(renderer.lastCharWidth));
        }
        return new Pair(Integer.valueOf(layoutMetrics2.count), Float.valueOf(layoutMetrics2.rateA));
    }

    /**
     * Finds the character under horizontal offset f, which is the last index whose prefix width is
     * at most f. With prefix widths {0, 10, 20, 30} and f = 25 it returns index 2 paired with (20,
     * width of character 2). A missing or empty widths array, or f at or below 0, gives index 0
     * with zero widths.
     */
    public static Pair offsetToIndex(TextLineRenderer renderer, float f) {
        TextMeasureBuffer textMeasureBuffer = renderer.text;
        boolean z = false;
        int i = 0;
        if (textMeasureBuffer.widths == null || textMeasureBuffer.widths.length == 0) {
            z = true;
        }
        if (z || f <= 0.0f) {
            return new Pair(Integer.valueOf(0), new Pair(Float.valueOf(0.0f), Float.valueOf(0.0f)));
        }
        int i2 = i + 1;
        // i3 only bounds the loop to the text length; i2 peeks at the next prefix width, so i
        // stops at the character that contains f.
        for (int i3 = textMeasureBuffer.start + 1; i3 < textMeasureBuffer.end && textMeasureBuffer.widths[i2] <= f; i3++) {
            i++;
            i2++;
        }
        int i4 = i;
        return new Pair(Integer.valueOf(i4), new Pair(Float.valueOf(textMeasureBuffer.widths[i4]), Float.valueOf(measureCharWidth(renderer, i4))));
    }

    /**
     * Returns the prefix width and the single-character width at index i; an index past the end is
     * clamped to the last character.
     */
    public static Pair indexToOffset(TextLineRenderer renderer, int i) {
        TextMeasureBuffer textMeasureBuffer = renderer.text;
        if (i >= textMeasureBuffer.end - textMeasureBuffer.start) {
            i = (textMeasureBuffer.end - textMeasureBuffer.start) - 1;
        }
        return new Pair(Float.valueOf(textMeasureBuffer.widths[i]), Float.valueOf(measureCharWidth(renderer, i)));
    }

    /**
     * Measures exactly one character at relative index i with the renderer's paint.
     */
    public static float measureCharWidth(TextLineRenderer renderer, int i) {
        TextMeasureBuffer textMeasureBuffer = renderer.text;
        return renderer.paint.measureText(textMeasureBuffer.chars, textMeasureBuffer.start + i, 1);
    }

    public static LabelContentAccessory getTranscript(Accessory[] accessoryArr) {
        return findLabelAccessory(accessoryArr, "transcript");
    }

    /**
     * Returns the first LabelContentAccessory whose label equals str, or null when the array is
     * null or nothing matches; str must be non-null because equals is called on it.
     */
    public static LabelContentAccessory findLabelAccessory(Accessory[] accessoryArr, String str) {
        if (accessoryArr == null) {
            return null;
        }
        for (Accessory accessory : accessoryArr) {
            if (accessory instanceof LabelContentAccessory) {
                LabelContentAccessory labelContentAccessory = (LabelContentAccessory) accessory;
                if (str.equals(labelContentAccessory.getLabel())) {
                    return labelContentAccessory;
                }
            }
        }
        return null;
    }

    public static Accessory findAudioAccessory(Accessory[] accessoryArr) {
        if (accessoryArr == null) {
            return null;
        }
        for (Accessory accessory : accessoryArr) {
            // Matches the exact class, so subclasses of AudioAccessory are not returned.
            if (accessory.getClass() == AudioAccessory.class) {
                return accessory;
            }
        }
        return null;
    }

    /**
     * Throws NullPointerException when AppRuntime has no instance yet, before the context is read
     * from MainThreadUtils; every toast helper here goes through this method.
     */
    public static Context getAppContext() {
        Objects.requireNonNull(AppRuntime.getInstance());
        return MainThreadUtils.getAppContext();
    }
}
