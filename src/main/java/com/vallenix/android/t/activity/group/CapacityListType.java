/*
 * Gives Gson the full type List<CapacityCollection>, which erasure would otherwise hide, so JSON
 * arrays decode into that list.
 */
package com.vallenix.android.t.activity.group;

import com.vallenix.android.t.data.CapacityCollection;
import com.google.gson.reflect.TypeToken;

import java.util.List;

class CapacityListType extends TypeToken<List<CapacityCollection>> {
    public CapacityListType() {}
}
