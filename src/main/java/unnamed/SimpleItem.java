/*
 * Mutable holder of a count and a name; count defaults to 0 and name to null.
 */
package unnamed;

public final class SimpleItem extends DependencyHolder {

    public int count;
    public String name;

    public SimpleItem() {
    }

    public SimpleItem(int count) {
        this.count = count;
    }
}
