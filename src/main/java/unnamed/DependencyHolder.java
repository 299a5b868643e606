/*
 * Base for objects that name the classes they depend on. hasDependency searches the set that
 * getDependencies returns, and subclasses override getDependencies, which returns null here.
 */
package unnamed;

import java.util.Set;

public abstract class DependencyHolder {

    public DependencyHolder parent;

    public ExtraStore holder = new ExtraStore();

    /**
     * Matches by class name, not by Class identity. getDependencies is called twice, so an
     * override should return the same set on each call.
     */
    public final boolean hasDependency(Class<? extends DependencyHolder> dependency) {
        if (!CommonUtils3.isCollectionEmpty(getDependencies())) {
            for (Class<? extends DependencyHolder> clazz : getDependencies()) {
                if (clazz.getName().equals(dependency.getName())) {
                    return true;
                }
            }
        }
        return false;
    }

    /**
     * Returning null means no dependencies are declared.
     */
    public Set<Class<? extends DependencyHolder>> getDependencies() {
        return null;
    }
}
