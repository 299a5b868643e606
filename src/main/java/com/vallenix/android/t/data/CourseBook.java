/*
 * Read-only record of a course book's integer id and its name, exposed through getters only.
 */
package com.vallenix.android.t.data;

import com.zensazo.android.common.data.BaseData;

public class CourseBook extends BaseData {
    private int id;
    private String name;

    public int getId() {
        return id;
    }
    public String getName() {
        return name;
    }
}
