/*
 * Adds selected and enabled state queries to a CoroutineJob, typed by T.
 */
package unnamed;

public interface Selectable<T> extends CoroutineJob {
    boolean isSelected();

    boolean isEnabled();
}
