package unnamed;

import kotlin.jvm.internal.markers.KMappedMarker;

/**
 * Stands for kotlin.jvm.internal.markers.KMappedMarker: marks a read-only Kotlin collection.
 */
public interface oc extends KMappedMarker {
}
