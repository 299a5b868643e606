/*
 * A BaseSection that adds a short name, exposed through a getter only.
 */
package com.vallenix.android.t.data;

import com.zensazo.android.common.section.BaseSection;

public class City extends BaseSection {
    private String shortName;

    public String getShortName() {
        return shortName;
    }
}
