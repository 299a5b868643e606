/*
 * Helpers over a Keypoint tree whose nodes hold a checked value, read through
 * IndividualSubjectItemView.CheckedStatus. collectChecked and collectAllChecked gather the
 * smallest fully checked nodes. propagateChecked pushes a node's value down to all descendants.
 * updateParentChecked recomputes ancestors upward from a node. Together, the last two bring
 * descendants and ancestors in line with a changed node. setTitleText is a separate UI helper that
 * prefixes an optional colored marker to a title.
 */
package unnamed;

import android.content.Context;
import android.widget.TextView;

import com.vallenix.android.t.data.Keypoint;
import com.vallenix.android.t.ui.homework.IndividualSubjectItemView;
import com.vallenix.android.t.ui.treeview.InMemoryTreeStateManager;
import com.vallenix.android.teacher.R;
import com.zensazo.android.common.theme.ThemeUtils;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public abstract class KeypointUtils {

    /**
     * Returns null only for a null keypoint. A CHECKED node is taken whole without descending into
     * it. A PARTIALLY_CHECKED node recurses into its children, and any other node contributes
     * nothing. Example: a partial parent with a checked child A and a partial child B whose child
     * C is checked yields [A, C].
     */
    public static List collectChecked(Keypoint keypoint) {
        if (keypoint != null) {
            ArrayList checkedList = new ArrayList();
            IndividualSubjectItemView.CheckedStatus pointStatus = IndividualSubjectItemView.CheckedStatus.getStatusFromValue(keypoint.getCheckedValue());
            if (pointStatus == IndividualSubjectItemView.CheckedStatus.CHECKED) {
                checkedList.add(keypoint);
            } else if (pointStatus == IndividualSubjectItemView.CheckedStatus.PARTIALLY_CHECKED && keypoint.getChildrenCount() > 0) {
                // 取所有子节点选中的最小颗粒度,
                List<Keypoint> children = keypoint.getChildren();
                for (Keypoint child : children) {
                    List childChecked = collectChecked(child);
                    if (childChecked != null && childChecked.size() > 0) {
                        checkedList.addAll(childChecked);
                    }
                }
            }
            return checkedList;
        }
        return null;
    }

    /**
     * Never returns null: null or empty input gives an empty list, and the results keep the order
     * of the input keypoints.
     */
    public static List collectAllChecked(List keypoints) {
        ArrayList checkedList = new ArrayList();
        if (keypoints != null && keypoints.size() > 0) {
            for (Keypoint keypoint : (List<Keypoint>) keypoints) {
                List keypointChecked = collectChecked(keypoint);
                if (keypointChecked != null && keypointChecked.size() > 0) {
                    checkedList.addAll(keypointChecked);
                }
            }
        }
        return checkedList;
    }

    public static void setTitleText(Context context, TextView titleView, String title, boolean isSingle) {
        // Clearing first lets the marker and the title be appended as separate pieces, so only the
        // marker carries the color.
        titleView.setText("");
        if (isSingle) {
            titleView.append(ColoredTextUtils.createColoredText("(选做)",
                    ThemeUtils.getColor2(context, R.color.text_primary)));
        }
        titleView.append(title);
    }

    public static void propagateChecked(Keypoint keypoint) {
        if (keypoint != null && keypoint.getChildrenCount() > 0) {
            for (Keypoint child : keypoint.getChildren()) {
                // Overwrites every descendant with this node's value, depth first, whatever the
                // children held before.
                child.setCheckedValue(keypoint.getCheckedValue());
                propagateChecked(child);
            }
        }
    }

    public static void updateParentChecked(InMemoryTreeStateManager<Integer> treeStateManager, Map<Integer, Keypoint> keypointMap, Keypoint keypoint) {
        Integer key = treeStateManager.getParent(keypoint.getKey());
        // Stops at the root, where the tree manager reports no parent, or when the parent is
        // missing from keypointMap.
        if (key == null)
            return;

        Keypoint parent = keypointMap.get(key);
        if (parent == null)
            return;

        // check node children checked status
        int unchecked = 0;
        int allChecked = 0;
        List<Keypoint> children = parent.getChildren();
        for (Keypoint child : children) {
            IndividualSubjectItemView.CheckedStatus childStatus = IndividualSubjectItemView.CheckedStatus.getStatusFromValue(child.getCheckedValue());
            // A single partially checked child stops the counting early.
            if (childStatus == IndividualSubjectItemView.CheckedStatus.PARTIALLY_CHECKED) {
                break;
            } else if (childStatus == IndividualSubjectItemView.CheckedStatus.UNCHECK) {
                ++unchecked;
            } else {
                ++allChecked;
            }
        }

        // Example with three children: three unchecked gives UNCHECK, three checked gives CHECKED,
        // and two checked with one unchecked gives PARTIALLY_CHECKED. A parent with zero children
        // matches the first test and becomes UNCHECK.
        if (unchecked == parent.getChildrenCount()) {
            parent.setCheckedValue(IndividualSubjectItemView.CheckedStatus.UNCHECK.getStatusValue());
        } else if (allChecked == parent.getChildrenCount()) {
            parent.setCheckedValue(IndividualSubjectItemView.CheckedStatus.CHECKED.getStatusValue());
        } else {
            parent.setCheckedValue(IndividualSubjectItemView.CheckedStatus.PARTIALLY_CHECKED.getStatusValue());
        }

        // Recurses, so the change ripples up through every ancestor until the root or an unmapped
        // parent is reached.
        updateParentChecked(treeStateManager, keypointMap, parent);
    }

}
