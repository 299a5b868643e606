package unnamed;

/**
 * A question view that follows the reader's font size: applyTextSize gets the size in sp and
 * containers pass it on to their ViewComponent children.
 */
public interface ViewComponent {
    void applyTextSize(int size);
}
