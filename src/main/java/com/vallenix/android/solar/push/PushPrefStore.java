package com.vallenix.android.solar.push;

import com.google.gson.Gson;

import kotlin.Lazy;
import kotlin.LazyKt;

/**
 * The push module's preferences ("solar.push.reference"): the push log info is kept there as JSON,
 * written and read with this Gson.
 */
public final class PushPrefStore {
    public static final PushPrefStore INSTANCE = new PushPrefStore();

    public static final Lazy<Gson> gson = LazyKt.lazy(Gson::new);

    private PushPrefStore() {
    }
}
