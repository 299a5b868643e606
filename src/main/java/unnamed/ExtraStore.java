package unnamed;

import java.util.HashSet;

/**
 * The set of elements attached to a UBB element: while the parser is inside [us], [link], [input]
 * and the other inline blocks, the element of each block sits in the current store, and text and
 * blocks closed in that span get a copy of it. Renderables keep their dependent renderables (the
 * underline and the link of a text run) in a store of their own.
 */
public final class ExtraStore {
    public HashSet<DependencyHolder> items = new HashSet<>();

    public final void addItem(DependencyHolder item) {
        items.add(item);
    }

    /**
     * A new store holding the same elements, so adding to the copy leaves this one as it is.
     */
    @Override
    public final ExtraStore clone() {
        ExtraStore copy = new ExtraStore();
        copy.items.addAll(items);
        return copy;
    }
}
