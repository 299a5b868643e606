package unnamed;

/**
 * A tappable area of a paragraph view: the renderable drawn there and where it was drawn.
 * pressed is set by the down event, so that only a press that began inside counts as a click.
 */
public final class ClickRegion {
    public final DependencyHolder element;
    public final BlankBounds bounds;
    public boolean pressed;

    public ClickRegion(DependencyHolder element, BlankBounds bounds) {
        this.element = element;
        this.bounds = bounds;
    }
}
