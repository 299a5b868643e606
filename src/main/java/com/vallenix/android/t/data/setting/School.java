/*
 * A section entry with an extra height value; two schools are equal when id, height and name all
 * match.
 */
package com.vallenix.android.t.data.setting;

import com.zensazo.android.common.section.BaseSection;

public class School extends BaseSection {
    private int height;

    /**
     * The name comparison is null-safe: two null names match and one null does not. Id and height
     * are checked first, so the name is read only when they agree.
     */
    @Override
    public boolean equals(Object o) {
        if (!(o instanceof School)) {
            return false;
        }
        School school = (School) o;
        if (getId() != school.getId() || getHeight() != school.getHeight()) {
            return false;
        }
        String name = getName();
        String schoolName = school.getName();
        if ((name == null && schoolName == null) || (name != null && name.equals(schoolName))) {
            return true;
        }
        return false;
    }

    public int getHeight() {
        return this.height;
    }

    public void setHeight(int height) {
        this.height = height;
    }
}
