/*
 * Gives Gson a runtime handle on the generic type List<Object>, so JSON arrays can be deserialized
 * into plain object lists.
 */
package com.zensazo.android.common.network.dns.cache;

import com.google.gson.reflect.TypeToken;

import java.util.List;

public final class ObjectListTypeToken extends TypeToken<List<Object>> {
}
