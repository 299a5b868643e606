/*
 * Holds two int constants named for crash exit and restart.
 */
package unnamed;

public final class CrashIds {

  public static final int ytkapp_crash_exit;
  public static final int ytkapp_crash_restart;

  static {
    ytkapp_crash_exit = 2131689866;
    ytkapp_crash_restart = 2131689867;
  }
}
