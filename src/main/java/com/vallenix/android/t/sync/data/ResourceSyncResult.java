/*
 * Wraps a list of ResourceSyncEntry items behind a getter; nothing in this class assigns the list.
 */
package com.vallenix.android.t.sync.data;

import com.zensazo.android.common.data.BaseData;

import java.util.List;

public class ResourceSyncResult
    extends BaseData
{
    private List<ResourceSyncEntry> resources;

    public List<ResourceSyncEntry> getResources()
    {
        return resources;
    }
}
