/*
 * Holds five fixed int constants that other code reads by name; nothing here computes or changes
 * them at runtime.
 */
package unnamed;

public final class AndroidIntegerIds {
   public static final int abc_config_activityDefaultDur = 2131361792;
   public static final int abc_config_activityShortDur = 2131361793;
   public static final int cancel_button_image_alpha = 2131361796;
   public static final int config_tooltipAnimTime = 2131361797;
   public static final int status_bar_notification_info_maxnum = 2131361798;
}
