/*
 * Abstract base for Map implementations that carry Kotlin's KMappedMarker interface; it adds no
 * members.
 */
package unnamed;

import java.util.Map;

import kotlin.jvm.internal.markers.KMappedMarker;

public abstract class AbstractMapWrapper<K, V> implements Map<K, V>, KMappedMarker {

}
