/*
 * Value key made of a writer string and two boolean flags. equals and hashCode cover all three
 * fields, so equal keys find the same hash map entry.
 */
package unnamed;

public final class CacheKey2 {

    public CacheKey2(String writer, boolean isVerticalTyping, boolean isVerticalAnswer) {
        this.writer = writer;
        this.isVerticalTyping = isVerticalTyping;
        this.isVerticalAnswer = isVerticalAnswer;
    }

    public final String writer;
    public final boolean isVerticalTyping;
    public final boolean isVerticalAnswer;

    @Override
    public final boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;
        CacheKey2 cacheKey = (CacheKey2) o;
        if (isVerticalTyping != cacheKey.isVerticalTyping) return false;
        if (isVerticalAnswer != cacheKey.isVerticalAnswer) return false;
        // A null writer equals only another null writer. Non-null writers are compared with
        // String.equals.
        return writer != null ? writer.equals(cacheKey.writer) : cacheKey.writer == null;
    }

    @Override
    public final int hashCode() {
        // Folds the writer hash, then each flag as 1 or 0, with the multiplier 31. For example, a
        // null writer with true and false gives (0*31+1)*31+0 = 31.
        int result = writer != null ? writer.hashCode() : 0;
        result = 31 * result + (isVerticalTyping ? 1 : 0);
        result = 31 * result + (isVerticalAnswer ? 1 : 0);
        return result;
    }
}
