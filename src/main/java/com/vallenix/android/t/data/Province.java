package com.vallenix.android.t.data;

import com.zensazo.android.common.data.BaseData;

/**
 * A province with its cities, as the region list sends it.
 */
public class Province extends BaseData {

    private int id;
    private String name;
    private City[] cities;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public City[] getCities() {
        return cities;
    }
}
