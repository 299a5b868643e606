/*
 * Captures the generic type of a String-keyed map of timed KeypointDetail values for Gson.
 */
package com.vallenix.android.t.datasource;

import com.vallenix.android.t.data.preview.KeypointDetail;
import com.google.gson.reflect.TypeToken;

import java.util.HashMap;

class KeypointDetailTypeToken extends TypeToken<HashMap<String, PersistentStore.TimedValue<KeypointDetail>>> {
}
