/*
 * Page contract for a tracker, adding and removing fragment types, and a finishing check.
 * isPageFinishing simply returns isFinishing.
 */
package unnamed;

public interface Navigable {
    StreamEncoder getPageTracker();
    void addFragmentType(Class<? extends ApiTask> fragmentType);
    void removeFragmentType(Class<? extends ApiTask> fragmentType);
    boolean isFinishing();
    default boolean isPageFinishing() { return isFinishing(); }
}
