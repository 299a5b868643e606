/*
 * Set base whose size() is fixed to return getSize(), so subclasses supply the count only through
 * getSize.
 */
package unnamed;

import java.util.AbstractSet;

public abstract class AbstractObjectSet<E> extends AbstractSet<E> implements SizedCollection {

    @Override
    public abstract boolean add(E obj);

    @Override
    public final int size() {
        return getSize();
    }

    public abstract int getSize();
}
