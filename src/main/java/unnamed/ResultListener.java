/*
 * Single-method callback that receives a UbbViewManager.
 */
package unnamed;

public interface ResultListener {
    void onResult(final UbbViewManager bbsManager);
}
