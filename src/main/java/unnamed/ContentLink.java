package unnamed;

/**
 * A [link=target] element. It is not laid out itself: the text inside the tag carries it, and its
 * text runs get a UbbTextNode that makes them clickable.
 */
public final class ContentLink extends DependencyHolder {
    public String text;
}
