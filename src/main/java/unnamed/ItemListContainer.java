/*
 * Holds a mutable list of Paragraph items, starting empty, on top of DependencyHolder.
 */
package unnamed;

import java.util.ArrayList;

public final class ItemListContainer extends DependencyHolder {
    public ArrayList<Paragraph> items = new ArrayList<>();
}
