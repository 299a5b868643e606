/*
 * Holds a single int constant, view_tree_view_model_store_owner, and no other members or state.
 */
package unnamed;

public final class ViewTreeIds2 {

  public static final int view_tree_view_model_store_owner = 2131297053;
}
