/*
 * StringPair that also carries a mutable integer code, set at construction.
 */
package unnamed;

public final class CodedException extends StringPair {
    public int code;

    public CodedException(final int code, final String s, final String s2) {
        super(s, s2);
        this.code = code;
    }
}
