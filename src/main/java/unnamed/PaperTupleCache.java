/*
 * A lazily created singleton whose paper-tuple storage is static, so every caller sees the same
 * list and the same grade map. Creation uses double-checked locking on the class.
 */
package unnamed;

import com.vallenix.android.t.data.homework.PaperTuple;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public final class PaperTupleCache {
    public static ArrayList<PaperTuple> paperTuples = new ArrayList<PaperTuple>();
    public static HashMap<Integer, List<PaperTuple>> paperTuplesByGrade = new HashMap<Integer, List<PaperTuple>>();

    public static PaperTupleCache instance = null;

    public static PaperTupleCache getInstance() {
        if (instance == null) {
            synchronized (PaperTupleCache.class) {
                if (instance == null) {
                    instance = new PaperTupleCache();
                }
            }
        }
        return instance;
    }

    /**
     * Returns the stored list for the grade. An unknown grade gets a new empty list that is not
     * put into the map, so adding to it leaves the cache unchanged.
     */
    public final List<PaperTuple> getPaperTuples(int grade) {
        List<PaperTuple> list = paperTuplesByGrade.get(grade);
        if (list == null) {
            list = new ArrayList<PaperTuple>();
        }
        return list;
    }

}
