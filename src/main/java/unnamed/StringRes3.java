/*
 * Two string resource IDs, held as compile-time constants that Java copies into their readers.
 */
package unnamed;

public final class StringRes3 {
    public static final int app_name = 2131689513;
    public static final int system_default_channel = 2131689778;
}
