/*
 * An immutable data object that holds one visibility flag, set in the constructor and read with
 * getVisible.
 */
package com.vallenix.android.t.web;

import com.zensazo.android.common.data.BaseData;

public final class OnVisibilityChangedData extends BaseData {

    private final boolean visible;

    public OnVisibilityChangedData(boolean visible) {
        this.visible = visible;
    }

    public final boolean getVisible() {
        return visible;
    }
}
