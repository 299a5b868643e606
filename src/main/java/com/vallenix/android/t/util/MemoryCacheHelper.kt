/*
 * Keeps a URI map and a list of redirect pairs. Lookups follow at most one redirect hop, and
 * removal resolves a URI first, then drops that URI from the map and drops every pair that points
 * to it. Both methods lock on the instance.
 */
package com.vallenix.android.t.util

import android.net.Uri
import java.util.LinkedList

abstract class MemoryCacheHelper<T> {
    val cache = HashMap<Uri, Uri>()
    val redirects = LinkedList<Pair<Uri, Uri?>>()

    @Synchronized
    fun removeRef(uri: Uri?) {
        if (uri == null) {
            return
        }
        val cacheFile = resolve(uri)
        cache.remove(cacheFile)
        redirects.removeAll { it.second == cacheFile }
    }

    @Synchronized
    fun resolve(uri: Uri): Uri {
        // Only the first matching pair counts, and only one hop is taken. For example, with A→B
        // and B→C, A resolves to B.
        val resolved = redirects.firstOrNull { it.first == uri }?.second
        if (resolved != null) {
            return resolved
        }
        return uri
    }
}
