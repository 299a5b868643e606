/*
 * Groups int constants identifying assorted resources by name. Because they are static final
 * literals, callers inline the values at compile time, so a changed value needs its dependent
 * classes recompiled.
 */
package unnamed;

public final class MiscResourceIds {

    public final static int ape_loader_failed = 2131689510;
    public final static int ape_question_color = 2131689511;

    public final static int status_bar_notification_info_overflow = 2131689764;

    public final static int ytkapp_crash_exit = 2131689866;

    public final static int ytkapp_crash_restart = 2131689867;

    public final static int ytknetwork_error_failed = 2131689872;

    public final static int ytknetwork_error_no_network = 2131689873;

    public final static int ytkui_reload_tip = 2131689875;
}
