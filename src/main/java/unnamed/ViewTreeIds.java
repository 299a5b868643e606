/*
 * Holds one int identifier, assigned in the static initializer instead of as a constant.
 */
package unnamed;

public final class ViewTreeIds {
  public static final int view_tree_lifecycle_owner;

  static {
    view_tree_lifecycle_owner = 0x7f09031b;
  }
}
