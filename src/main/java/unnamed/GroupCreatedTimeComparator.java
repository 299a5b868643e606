/*
 * Orders groups by creation time with larger times first: a positive result when the second group
 * is newer puts the second group ahead.
 */
package unnamed;

import com.vallenix.android.t.data.Group;

import java.util.Comparator;

/**
 * 排序规则：最新创建的群置顶
 */
public final class GroupCreatedTimeComparator implements Comparator<Group> {
    @Override
    public final int compare(Group group, Group group1) {
        if (group1.getCreatedTime() > group.getCreatedTime()) {
            return 1;
        } else if (group1.getCreatedTime() < group.getCreatedTime()) {
            return -1;
        }
        return 0;
    }
}
