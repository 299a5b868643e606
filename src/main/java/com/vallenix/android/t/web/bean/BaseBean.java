/*
 * Serializable base for the bridge request beans; callback names a page script function.
 */
package com.vallenix.android.t.web.bean;

import com.zensazo.android.common.data.BaseData;

import java.io.Serializable;

public class BaseBean extends BaseData implements Serializable {
    public String callback;

    public BaseBean() {
    }
}
