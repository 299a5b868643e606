/*
 * Holds five compile-time int constants that are copied into the classes reading them. The values
 * are not contiguous; for example, 2131689867 is followed by 2131689870.
 */
package unnamed;

public final class YtkIds {
    public static final int ytkapp_crash_exit = 2131689866;
    public static final int ytkapp_crash_restart = 2131689867;
    public static final int ytkloadmore_footer_loading = 2131689870;
    public static final int ytkloadmore_footer_loadmore = 2131689871;
    public static final int ytkui_reload_tip = 2131689875;
}
