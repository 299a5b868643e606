/*
 * Walks a CharSequence one char at a time from index 0: nextChar returns the char at index and
 * then advances it, and hasNext checks index against the sequence's current length.
 */
package unnamed;

public final class CharSequenceIterator extends CharIteratorBase
{
    public int index;

    public final CharSequence sequence;

    public CharSequenceIterator(final CharSequence sequence) {
        super();
        this.sequence = sequence;
    }

    @Override
    public final char nextChar() {
        return this.sequence.charAt(this.index++);
    }

    @Override
    public final boolean hasNext() {
        return this.index < this.sequence.length();
    }
}
