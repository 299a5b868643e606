/*
 * Request arguments for a resource sync. The user id is fixed at construction. The device id is
 * taken from DeviceIdentity's appHash. Callers set the cursor time and key list afterwards, and
 * only those three values have getters.
 */
package com.vallenix.android.t.sync.data;

import com.zensazo.android.common.data.BaseData;

import java.util.List;

import unnamed.DeviceIdentity;

public class ResourceSyncArgs
    extends BaseData
{
    private int userId;
    private String deviceId;

    private long cursorTime;
    private List<String> keys;

    public ResourceSyncArgs(int userId)
    {
        super();
        this.userId = userId;
        // appHash is read once here, so the stored device id does not follow later changes to it.
        this.deviceId = String.valueOf(DeviceIdentity.getInstance().appHash);
    }

    public long getCursorTime()
    {
        return cursorTime;
    }

    public List<String> getKeys()
    {
        return keys;
    }

    public int getUserId()
    {
        return userId;
    }

    public void setCursorTime(long cursorTime)
    {
        this.cursorTime = cursorTime;
    }

    public void setKeys(List<String> keys)
    {
        this.keys = keys;
    }
}
