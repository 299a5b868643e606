/*
 * Holds one resource ID, set in the static block so it is read at run time instead of inlined.
 */
package unnamed;

public final class ViewTreeResourceIds {
    public static final int view_tree_saved_state_registry_owner;

    static {
        view_tree_saved_state_registry_owner = 2131297052;
    }
}
