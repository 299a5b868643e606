/*
 * A plain pair of texts; the no-argument constructor leaves both fields null, and the other sets
 * both at once.
 */
package com.vallenix.android.t.data.preview;

import com.zensazo.android.common.data.BaseData;

/**
 * A name with its description text.
 */
public class NameDesc extends BaseData {

    private String name;
    private String desc;

    public NameDesc() {
    }

    public NameDesc(String name, String desc) {
        this.name = name;
        this.desc = desc;
    }

    public String getName() {
        return name;
    }

    public String getDesc() {
        return desc;
    }
}
