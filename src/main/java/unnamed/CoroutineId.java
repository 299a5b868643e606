/*
 * Coroutine context element carrying a numeric id. While a coroutine runs, it appends "
 * @coroutine#<id>" to the current thread's name. updateThreadContext renames the thread and
 * returns its previous name. restoreThreadContext must be given that returned value to put the
 * name back, so the two calls pair up around each resumption.
 */
package unnamed;

import org.codehaus.mojo.animal_sniffer.IgnoreJRERequirement;
import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

@IgnoreJRERequirement
public final class CoroutineId extends AbstractCoroutineContextElement implements ThreadContextElement {

    @NotNull
    public static final Key KEY = new Key();
    /**
     * Mutable and read by equals and hashCode, so changing it while an instance sits in a
     * hash-based collection breaks lookups.
     */
    public long coroutineId;

    @Override
    public final Object updateThreadContext(kotlin.coroutines.CoroutineContext context) {
        CoroutineName coroutineName = context.get(CoroutineName.KEY);
        final Thread thread = Thread.currentThread();
        String oldName = thread.getName();
        // Any " @" suffix found by this search is cut off before the new one is added, so nested
        // renames replace the tag instead of stacking it; with no match, the whole name is kept.
        int lastIndex = StringsKt.indexOf(oldName, " @", 6);
        if (lastIndex < 0) {
            lastIndex = oldName.length();
        }
        StringBuilder builder = new StringBuilder(lastIndex + 9 + 10);
        String substring = oldName.substring(0, lastIndex);
        Intrinsics.checkNotNullExpressionValue(substring, "this as java.lang.String…ing(startIndex, endIndex)");
        String newName = builder.append(substring).append(" @").append("coroutine").append('#').append(this.coroutineId).toString();
        Intrinsics.checkNotNullExpressionValue(newName, "StringBuilder(capacity).…builderAction).toString()");
        thread.setName(newName);
        return oldName;
    }

    @Override
    public final void restoreThreadContext(Object context) {
        // The argument must be the String returned by updateThreadContext; any other type fails
        // this cast.
        String oldName = (String) context;
        Thread.currentThread().setName(oldName);
    }

    @Override
    @NotNull
    public final String toString() {
        StringBuilder sb = StringUtils.newBuilder("CoroutineId(");
        sb.append(this.coroutineId);
        sb.append(')');
        return sb.toString();
    }

    @Override
    public final boolean equals(@Nullable Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof CoroutineId)) {
            return false;
        }
        CoroutineId coroutineId = (CoroutineId) obj;
        if (this.coroutineId != coroutineId.coroutineId) {
            return false;
        }
        return true;
    }

    @Override
    public final int hashCode() {
        long value = this.coroutineId;
        // Folds the high and low 32 bits of the id, giving the same result as Long.hashCode.
        int i = (int) (value ^ value >>> 32);
        return i;
    }

    protected CoroutineId() {
        super(KEY);
    }

    public static final class Key implements kotlin.coroutines.CoroutineContext.Key<CoroutineId> {
    }
}
