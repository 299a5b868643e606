/*
 * ListFooterHelper subclass that adds only a constant ZERO equal to 0.
 */
package unnamed;

public final class ZeroState extends ListFooterHelper {
    public static final int ZERO = 0;
}
