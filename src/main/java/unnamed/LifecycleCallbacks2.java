/*
 * Declares three no-argument callbacks for showing, hiding and resetting.
 */
package unnamed;

public interface LifecycleCallbacks2 {
    void onShow();

    void onHide();

    void onReset();
}
