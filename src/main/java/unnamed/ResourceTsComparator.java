/*
 * Orders ResourceSyncEntry objects by ascending getTs. Using < and > avoids the overflow that
 * subtraction could cause, and equal timestamps give 0.
 */
package unnamed;

import com.vallenix.android.t.sync.data.ResourceSyncEntry;

import java.util.Comparator;

public final class ResourceTsComparator implements Comparator {
    @Override
    public final int compare(Object o1, Object o2) {
        ResourceSyncEntry first = (ResourceSyncEntry) o1;
        ResourceSyncEntry second = (ResourceSyncEntry) o2;
        return first.getTs() < second.getTs() ? -1 : (first.getTs() > second.getTs() ? 1 : 0);
    }
}
