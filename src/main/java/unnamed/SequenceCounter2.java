/*
 * Holds one volatile long, so each read or write of sequenceNumber is atomic and visible across
 * threads; a read-then-write pair is not.
 */
package unnamed;

public final class SequenceCounter2 {

    public volatile long sequenceNumber;
}
