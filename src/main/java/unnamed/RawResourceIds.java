/*
 * Four int constants whose values, 2131623936 to 2131623939, follow name order rather than
 * declaration order.
 */
package unnamed;

public final class RawResourceIds {

    public static final int forbidden_words = 2131623938;
    public static final int apetex = 2131623936;
    public static final int comment_fbw = 2131623937;
    public static final int nickname_fbw = 2131623939;
}
