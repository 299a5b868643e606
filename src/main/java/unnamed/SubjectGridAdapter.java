/*
 * Tree adapter over keypoints keyed by Integer: it builds one of three item view kinds according
 * to viewType, binds each row together with the next visible keypoint, stamps keys into keypoints
 * on setItems, and, in pick mode, spreads a parent's select count over its children. Selecting a
 * row goes through onItemSelected to selectChildren, which splits the count in proportion to each
 * child's count and hands any remainder out one unit at a time.
 */
package unnamed;

import android.content.Context;
import android.view.View;

import com.vallenix.android.t.data.Keypoint;
import com.vallenix.android.t.ui.homework.CapacitySubjectItemView;
import com.vallenix.android.t.ui.homework.IndividualSubjectItemView;
import com.vallenix.android.t.ui.homework.PickSubjectItemView;
import com.vallenix.android.t.ui.homework.SubjectItemView;
import com.vallenix.android.teacher.R;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * Tree adapter showing the keypoints of a subject.
 */
public final class SubjectGridAdapter extends TreeAdapter {
    public SubjectItemView.SubjectItemDelegate delegate;
    /**
     * 0 builds individual, 1 pick and 2 capacity item views; only 1 lets selectChildren act. The
     * constructor sets it to 2.
     */
    public int viewType;

    public SubjectGridAdapter(Context context, SubjectItemView.SubjectItemDelegate delegate) {
        super(context, 5);
        this.delegate = delegate;
        this.viewType = 2;
    }

    @Override
    public final View createView(Context context) {
        View view = null;
        if (viewType == 0) {
            view = new IndividualSubjectItemView(context);
        } else if (viewType == 1) {
            view = new PickSubjectItemView(context);
        } else if (viewType == 2) {
            view = new CapacitySubjectItemView(context);
        }
        ((SubjectItemView)view).setDelegate(delegate);
        return view;
    }

    @Override
    public final View bindView(View convertView, Object object, int cursor, boolean beginning, boolean end) {
        Integer curKey = (Integer) object;
        Keypoint current = (Keypoint) items.get(curKey);
        SubjectItemView view = (SubjectItemView)convertView;
        boolean linkBeginning = false;
        if (beginning && end) {
            linkBeginning = true;
        }

        // The next visible node in the tree is looked up by key and passed to bindKeypoint
        // together with the current one.
        Integer nextKey = tree.getNextVisible(curKey);
        Keypoint next = (Keypoint) items.get(nextKey);

        if (!linkBeginning && cursor != 0) {
            Integer nextLevel = nextKey == null || next == null ? null : next.getLevel();
            if (nextLevel != null) {
                if (nextLevel != 0 && nextLevel <= cursor) {
                    linkBeginning = true;
                }
            }
        }

        view.bindKeypoint(current, next, cursor, beginning, end);
        return convertView;
    }

    @Override
    public final void setItems(List keys) {
        super.setItems(keys);
        for (Integer key : (Set<Integer>) items.keySet()) {
            Keypoint keypoint = (Keypoint) items.get(key);
            // Each keypoint is given its own map key after the base adapter has stored the items.
            keypoint.setKey(key);
        }
    }

    @Override
    public final void onItemSelected(Object object, boolean checked) {
        Integer key = (Integer) object;
        // The checked flag is ignored, so selecting and unselecting both try to distribute.
        selectChildren(key);
    }

    /**
     * 对选中节点的所有子节点进行选中。
     * <br/>该逻辑：
     * <br/>1 只在选人模式生效
     * <br/>2 父母节点被选中后
     *  <br/>&nbsp;&nbsp;2.1 如果它所有子节点都没选中，则根据子知识点的百分比进行分配。
     *  <br/>&nbsp;&nbsp;2.2 如果至少有一个子节点被选中，则直接忽略操作。
     *
     * @param key 父节点的key
     */
    @Override
    public final void selectChildren(Integer key) {
        // 只在选人模式下生效
        if (viewType != 1) return;

        NodeInfo<Integer> node = tree.getNodeInfo(key);
        // Missing, leaf or hidden nodes are left alone.
        if (node == null || !node.expandable || node.hidden) return;
        Keypoint curKeypoint = (Keypoint) items.get(node.key);
        // A parent with no selection has nothing to distribute.
        if (curKeypoint == null || curKeypoint.getSelectCount() <= 0) return;

        // whether children is selected
        int count = 0;
        int childrenLen = curKeypoint.getChildrenCount();
        if (childrenLen > 0) {
            for (Keypoint child : curKeypoint.getChildren()) {
                // Any nonzero total means a child is already selected, so the branch below is
                // skipped.
                count += child.getSelectCount();
            }
        }

        // children is not selected
        if (count == 0) {

            childrenLen = curKeypoint.getChildrenCount();
            if (childrenLen > 0) {

                double[] percentages = new double[childrenLen];
                double sum = 0;

                // calculate percentages
                for (Keypoint child : curKeypoint.getChildren()) {
                    //init
                    child.setSelectCount(0);
                    sum += child.getCount();
                }
                for (int i = 0; i < childrenLen; i++) {
                    // Each child's share of the summed counts; e.g. counts 3 and 1 give 0.75 and
                    // 0.25.
                    percentages[i] = curKeypoint.getChildren().get(i).getCount() / sum;
                }

                // select children
                int[] selected = new int[childrenLen];
                Arrays.fill(selected, 0);

                int leftSum = curKeypoint.getSelectCount();
                int totalSelected;

                // Repeated floor passes: with 5 to give and shares 0.75 and 0.25, the first pass
                // adds 3 and 1, leaving 1; the second adds 0 and 0, which ends the loop.
                do {
                    totalSelected = 0;
                    for (int i = 0; i < childrenLen; i++) {
                        selected[i] = (int) Math.floor(leftSum * percentages[i]);
                        curKeypoint.getChildren().get(i).doAdd(selected[i]);
                        totalSelected += selected[i];
                    }
                    // The loop also stops once nothing is left.
                    leftSum -= totalSelected;
                } while (leftSum > 0 && totalSelected != 0);

                // nothing could be split proportionally: hand out the rest one by one, largest share first
                if (totalSelected == 0) {
                    // Children with equal shares are grouped under one key, so each still gets its
                    // own index when the remainder is handed out.
                    Map<Double, List<Integer>> ratioMap = new HashMap<Double, List<Integer>>();
                    for (int i = 0; i < childrenLen; i++) {
                        List<Integer> indexes = ratioMap.get(percentages[i]);
                        if (indexes == null) {
                            indexes = new ArrayList<Integer>();
                            ratioMap.put(percentages[i], indexes);
                        }
                        indexes.add(i);
                    }
                    // Ascending order, so walking from the end visits the largest share first.
                    Arrays.sort(percentages);

                    // A single pass, so each child gets at most one extra unit; in the example,
                    // the 0.75 child takes the last unit and the children end at 4 and 1.
                    for (int i = childrenLen - 1; i >= 0 && leftSum > 0; i--) {
                        // Among equal shares, the lowest index is taken first.
                        int index = ratioMap.get(percentages[i]).remove(0);
                        int ret = curKeypoint.getChildren().get(index).doAdd(1);
                        // A result of -1 is not counted, so the unit stays in leftSum.
                        if (ret != -1) {
                            leftSum--;
                        }
                    }
                }
            }
        }
    }

    @Override
    public final int getAdapterId() {
        return R.id.adapter_subject_item;
    }

}
