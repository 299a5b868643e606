/*
 * Describes a stored resource by id, format string, size and creation time. Only the resource id
 * has a setter, so it is the one field callers can change.
 */
package com.vallenix.android.t.data.addon;

import com.zensazo.android.common.data.BaseData;

public class ResourceMeta extends BaseData {

    private long createdTime;
    private String format;
    private String resourceId;
    private long size;

    public long getCreatedTime() {
        return createdTime;
    }

    public String getFormat() {
        return format;
    }

    public String getResourceId() {
        return resourceId;
    }

    public long getSize() {
        return size;
    }

    public void setResourceId(String resourceId) {
        this.resourceId = resourceId;
    }

}
