/*
 * Frog record for a push event, holding the path segments plus the push id under "id".
 */
package com.vallenix.android.t.data.frog;

import com.zensazo.android.common.frog.data.FrogData;

public class PushFrogData extends FrogData {
    public PushFrogData(int pushId, String... path) {
        super(path);
        extra("id", pushId);
    }
}
