/*
 * Wraps a FragmentHost, fixed at construction, so its fragment manager can be released through
 * release().
 */
package unnamed;

public final class ControllerHolder {
    public final FragmentHost<?> controller;

    public final void release() {
        this.controller.fragmentManager.release();
    }

    public ControllerHolder(FragmentHost<?> controller) {
        this.controller = controller;
    }
}
