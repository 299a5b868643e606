package com.vallenix.android.t.data.preview;

import com.zensazo.android.common.data.BaseData;

/**
 * An id with its display name.
 */
public class IdName extends BaseData {

    private int id;
    private String name;

    public int getId() {
        return id;
    }

    public String getName() {
        return name;
    }
}
