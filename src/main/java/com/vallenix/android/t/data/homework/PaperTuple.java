/*
 * Id, name and type entry used as an option in a paper filter. The filter field tells which filter
 * the entry belongs to: FILTER_DISTRICT or FILTER_TYPE.
 */
package com.vallenix.android.t.data.homework;

import com.zensazo.android.common.data.BaseData;

public class PaperTuple extends BaseData {
    public static final int FILTER_DISTRICT = 1;
    public static final int FILTER_TYPE = 2;

    private String id;
    private String name;
    private String type;
    private int filter;

    /**
     * Builds a placeholder entry for the given filter. FILTER_DISTRICT and FILTER_TYPE each get
     * their own fixed label as the name, and any other value leaves the name null. The id and type
     * stay null in every case.
     */
    public static PaperTuple newFilterAllTuple(int filter) {
        PaperTuple paperTuple = new PaperTuple();
        paperTuple.filter = filter;
        if (filter == FILTER_DISTRICT) {
            paperTuple.name = "全部地区";
        } else if (filter == FILTER_TYPE) {
            paperTuple.name = "类型";
        }
        return paperTuple;
    }

    public int getFilter() {
        return filter;
    }

    public String getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public String getType() {
        return type;
    }
}
