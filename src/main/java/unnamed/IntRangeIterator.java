/*
 * Iterates ints from first to last inclusive by step, counting up for a positive step and down
 * otherwise.
 */
package unnamed;

import java.util.NoSuchElementException;

public final class IntRangeIterator extends PrimitiveIntIterator {
    public final int end;
    public boolean hasNext;
    public int next;
    public final int step;

    public IntRangeIterator(int first, int last, int step) {
        this.step = step;
        this.end = last;
        boolean hasNext = true;
        // Empty when step moves away from last, e.g. first 5, last 1, step 1; next is then set to
        // last.
        if (step > 0 ? first > last : first < last) {
            hasNext = false;
        }
        this.hasNext = hasNext;
        this.next = !this.hasNext ? last : first;
    }

    @Override
    public final boolean hasNext() {
        return this.hasNext;
    }

    @Override
    public final int nextInt() {
        int value = this.next;
        // Iteration ends only when the returned value equals end, so last must be reachable from
        // first in whole steps, e.g. 1, 4, 7 for first 1, last 7, step 3.
        if (value == this.end) {
            if (!this.hasNext) {
                throw new NoSuchElementException();
            }
            this.hasNext = false;
        }
        else {
            this.next += this.step;
        }
        return value;
    }
}
