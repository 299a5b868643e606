/*
 * Turns a LazySequence into a List by draining its iterator in order into an ArrayList. toList
 * passes that list through LogUtils2.toUnmodifiableList, while collectToList returns the mutable
 * list itself.
 */
package unnamed;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import kotlin.sequences.SequencesKt__SequencesKt;

import org.jetbrains.annotations.NotNull;

public class SequenceListUtils extends SequencesKt__SequencesKt {
    @NotNull
    public static final <T> List<T> toList(@NotNull LazySequence<? extends T> lazySequence) {
        return LogUtils2.toUnmodifiableList(collectToList(lazySequence));
    }

    @NotNull
    public static final <T> List<T> collectToList(@NotNull LazySequence<? extends T> lazySequence) {
        ArrayList arrayList = new ArrayList();
        Iterator<? extends T> it = lazySequence.iterator();
        // An endless sequence never leaves this loop.
        while (it.hasNext()) {
            arrayList.add(it.next());
        }
        return arrayList;
    }
}
