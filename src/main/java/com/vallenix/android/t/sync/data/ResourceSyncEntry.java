/*
 * Holds a key, a string value and a long ts, exposed only through getters; this class has no
 * setters or assigning constructor.
 */
package com.vallenix.android.t.sync.data;

import com.zensazo.android.common.data.BaseData;

public class ResourceSyncEntry
    extends BaseData
{
    private String value;
    private String key;
    private long ts;

    public String getKey()
    {
        return key;
    }

    public long getTs()
    {
        return ts;
    }

    public String getValue()
    {
        return value;
    }
}
