/*
 * Holds nine fixed int constants that code reads by name; the values run consecutively from
 * 2131689539 to 2131689547 in the same alphabetical order as the names.
 */
package unnamed;

public final class CubePtrStringIds {
   public static final int cube_ptr_hours_ago = 2131689539;
   public static final int cube_ptr_last_update = 2131689540;
   public static final int cube_ptr_minutes_ago = 2131689541;
   public static final int cube_ptr_pull_down = 2131689542;
   public static final int cube_ptr_pull_down_to_refresh = 2131689543;
   public static final int cube_ptr_refresh_complete = 2131689544;
   public static final int cube_ptr_refreshing = 2131689545;
   public static final int cube_ptr_release_to_refresh = 2131689546;
   public static final int cube_ptr_seconds_ago = 2131689547;
}
