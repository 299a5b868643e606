package com.vallenix.android.t.data;

import com.zensazo.android.common.section.BaseSection;

/**
 * A province with its cities, as the region list sends it; a row of the province pick lists (id
 * and name come from BaseSection).
 */
public class Province extends BaseSection {

    private City[] cities;

    public City[] getCities() {
        return cities;
    }
}
