/*
 * Extends DependencyHolder with one public list field, values, which stays null until it is
 * assigned.
 */
package unnamed;

import java.util.ArrayList;

public final class ValueList extends DependencyHolder {
    public ArrayList values;
}
