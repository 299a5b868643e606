package com.vallenix.android.t.data;

import com.zensazo.android.common.data.BaseData;

/**
 * The name a teacher gives a student in one group; empty when none was set.
 */
public class RemarkName extends BaseData {

    private String remark;

    public RemarkName() {
    }

    public RemarkName(String remark) {
        this.remark = remark;
    }

    public String getRemark() {
        return remark;
    }

    public void setRemark(String remark) {
        this.remark = remark;
    }
}
