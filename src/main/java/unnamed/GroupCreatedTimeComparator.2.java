package unnamed;

import com.vallenix.android.t.data.Group;

import java.util.Comparator;

public final class GroupCreatedTimeComparator implements Comparator {
    @Override
    public final int compare(Object obj, Object hash2) {
        Group desk1 = (Group) obj;
        Group desk2 = (Group) hash2;
        // Newest first: a later created time sorts before an earlier one, and equal times give 0.
        int flag = desk2.getCreatedTime() > desk1.getCreatedTime() ? 1 : (desk2.getCreatedTime() < desk1.getCreatedTime() ? -1 : 0);
        return flag;
    }
}
