/*
 * Orders CorrectionArea objects by ascending getIndex().
 */
package unnamed;

import com.zensazo.android.common.ubb.data.annotation.CorrectionArea;

import java.util.Comparator;

public final class CorrectionAreaIndexComparator implements Comparator<CorrectionArea> {
    @Override
    public final int compare(CorrectionArea o1, CorrectionArea o2) {
        // For indices 2 and 5 this returns -3, so 2 sorts first. Differences outside the int range
        // would wrap and give the wrong sign.
        return o1.getIndex() - o2.getIndex();
    }
}
