/*
 * A node in a keypoint tree that also tracks how many questions are selected from it. doAdd and
 * doMinus change selectCount only when the result stays between getMinCount, which is 0, and
 * getMaxCount, which is the question count capped at 99. Otherwise they leave selectCount
 * unchanged and return -1. setSelectCount skips these bounds entirely.
 */
package com.vallenix.android.t.data;

import java.util.List;

public class Keypoint extends BaseKeypoint<Keypoint> {
    public List<Keypoint> children;
    private String desc;
    private int key;
    private int level;
    private int parentId;
    private int questionCount;
    private int type;
    private int selectCount;
    private int checkedValue = 0;

    // Returns the new select count, or -1 if it would exceed the maximum
    public Integer doAdd(Integer count) {
        // With questionCount 120 the maximum is 99. Starting from selectCount 95, adding 4 gives
        // 99, but adding 5 returns -1 and keeps 95.
        if (count + selectCount <= getMaxCount()) {
            selectCount = count + selectCount;
            return selectCount;
        }
        return -1;
    }

    // Returns the new select count, or -1 if it would drop below the minimum
    public Integer doMinus(Integer count) {
        // Because the minimum is 0, subtracting 3 from a selectCount of 2 returns -1 and leaves
        // the count at 2.
        if (selectCount - count >= getMinCount()) {
            selectCount -= count;
            return selectCount;
        }
        return -1;
    }

    public Integer getMaxCount() {
        return Math.min(questionCount, 99);
    }

    public Integer getMinCount() {
        return 0;
    }

    public int getCheckedValue() {
        return checkedValue;
    }

    @Override
    public List<Keypoint> getChildren() {
        return children;
    }

    /**
     * A null children list counts as zero, so leaf nodes can leave the list unset.
     */
    public int getChildrenCount() {
        return children != null ? children.size() : 0;
    }

    public int getCount() {
        return questionCount;
    }

    public String getDesc() {
        return desc;
    }

    public int getKey() {
        return key;
    }

    @Override
    public int getLevel() {
        return level;
    }

    public int getParentId() {
        return parentId;
    }

    public int getSelectCount() {
        return selectCount;
    }

    public int getType() {
        return type;
    }

    public void setCheckedValue(int checkedValue) {
        this.checkedValue = checkedValue;
    }

    public void setCount(int questionCount) {
        this.questionCount = questionCount;
    }

    public void setDesc(String desc) {
        this.desc = desc;
    }

    public void setKey(int key) {
        this.key = key;
    }

    @Override
    public void setLevel(int level) {
        this.level = level;
    }

    public void setSelectCount(int selectCount) {
        this.selectCount = selectCount;
    }

    public void setType(int type) {
        this.type = type;
    }
}
