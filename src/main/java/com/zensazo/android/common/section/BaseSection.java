package com.zensazo.android.common.section;

import com.zensazo.android.common.data.BaseData;

import unnamed.JsonUtils;

/**
 * One row of a sectioned pick list (a province, city or school): its id and name, or, when
 * section is set, a header row (such as a letter) that can't be picked.
 */
public class BaseSection extends BaseData {

    private int id;
    private String name;
    private boolean section;
    private boolean clickable = true;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public boolean isSection() {
        return section;
    }

    public void setSection(boolean section) {
        this.section = section;
    }

    public boolean isClickable() {
        return clickable;
    }

    public void setClickable(boolean clickable) {
        this.clickable = clickable;
    }

    /**
     * A separate row of the same class with the same fields, so a caller may rename or renumber
     * it without touching the row a list holds.
     */
    public BaseSection copy() {
        return JsonUtils.fromJson(writeJson(), getClass());
    }
}
