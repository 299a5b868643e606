/*
 * Read-only user record holding an id, a separate originUserId and a creation time stored as a
 * long.
 */
package com.vallenix.android.t.data;

import com.zensazo.android.common.data.BaseData;

public class User extends BaseData {
    private long createdTime;
    private int id;
    private int originUserId;

    public long getCreatedTime() {
        return createdTime;
    }

    public int getId() {
        return id;
    }

    public int getOriginUserId() {
        return originUserId;
    }
}
