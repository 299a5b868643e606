package com.vallenix.android.t.data.setting;

import com.vallenix.android.t.data.City;
import com.zensazo.android.common.data.BaseData;

/**
 * The schools near a position, nearest first, with the city the position lies in.
 */
public class GpsSchools extends BaseData {

    private City city;
    private School[] schools;

    public City getCity() {
        return city;
    }

    public School[] getSchools() {
        return schools != null ? schools : new School[0];
    }
}
