/*
 * Static array and iterable helpers that null-check their receiver through Intrinsics before use;
 * copyInto$default fills in omitted copyInto arguments from a bit mask.
 */
package unnamed;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.List;
import java.util.NoSuchElementException;

import kotlin.collections.EmptyList;

import org.jetbrains.annotations.NotNull;

public class ArrayUtilsKt extends LogUtils2 {

    /**
     * Returns the only element of a one-element array; an empty array throws
     * NoSuchElementException, and two or more elements throw IllegalArgumentException.
     */
    public static final char getSingle(@NotNull char[] $this$single) {
        Intrinsics.checkNotNullParameter($this$single, "<this>");
        switch ($this$single.length) {
            case 0:
                throw new NoSuchElementException("Array is empty.");
            case 1:
                return $this$single[0];
            default:
                throw new IllegalArgumentException("Array has more than one element.");
        }
    }

    /**
     * No elements gives EmptyList.INSTANCE and one element goes through listOf; two or more give a
     * new ArrayList copy that does not follow later changes to the array.
     */
    @NotNull
    public static final List asList(@NotNull Object[] $this$asList) {
        Intrinsics.checkNotNullParameter($this$asList, "<this>");
        switch ($this$asList.length) {
            case 0:
                return EmptyList.INSTANCE;
            case 1:
                return LogUtils2.listOf($this$asList[0]);
            default:
                return new ArrayList<>(Arrays.asList($this$asList));
        }
    }

    public static final int collectionSizeOrDefault(@NotNull Iterable<?> $this$collectionSizeOrDefault) {
        Intrinsics.checkNotNullParameter($this$collectionSizeOrDefault, "<this>");
        // Iterables that are not a Collection give 10 without being iterated, since their length
        // is not known up front.
        return $this$collectionSizeOrDefault instanceof Collection ? ((Collection) $this$collectionSizeOrDefault).size() : 10;
    }

    @NotNull
    public static final <T> T[] copyInto(@NotNull T[] $this$copyInto, @NotNull T[] destination, int destinationOffset, int startIndex, int endIndex) {
        Intrinsics.checkNotNullParameter($this$copyInto, "<this>");
        Intrinsics.checkNotNullParameter(destination, "destination");
        // Copies indices from startIndex up to but not including endIndex; e.g. start 2, end 5,
        // offset 0 copies three elements into destination[0..2].
        System.arraycopy($this$copyInto, startIndex, destination, destinationOffset, endIndex - startIndex);
        return destination;
    }

    public static Object[] copyInto$default(Object[] array, Object[] destination, int destinationOffset, int startIndex, int endIndex, int mask) {
        // Mask bits 2, 4 and 8 replace destinationOffset, startIndex and endIndex with 0, 0 and
        // array.length; mask 14 copies the whole array to the start of destination.
        if ((mask & 2) != 0) {
            destinationOffset = 0;
        }
        if ((mask & 4) != 0) {
            startIndex = 0;
        }
        if ((mask & 8) != 0) {
            endIndex = array.length;
        }
        return copyInto(array, destination, destinationOffset, startIndex, endIndex);
    }

    public static final <T> void fillNulls(@NotNull T[] $this$fillNulls, int fromIndex, int toIndex) {
        Intrinsics.checkNotNullParameter($this$fillNulls, "<this>");
        Arrays.fill($this$fillNulls, fromIndex, toIndex, null);
    }

}
