/*
 * Sorts UbbTouchBase items by layer order, highest first, because the left value is subtracted
 * from the right.
 */
package unnamed;

import java.util.Comparator;

/**
 * 高Score优先的Comparator
 */
public final class DescendingScoreComparator implements Comparator {

    @Override
    public final int compare(Object lhs, Object rhs) {
        return ((UbbTouchBase) rhs).getLayerOrder() - ((UbbTouchBase) lhs).getLayerOrder();
    }
}
