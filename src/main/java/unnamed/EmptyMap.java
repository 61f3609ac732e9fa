/*
 * A single shared, read-only Map that holds no entries. Every query answers with a constant: there
 * are no keys, the size is 0 and get returns null. The key, value and entry views come from the
 * EmptySet and EmptyList singletons. Each mutating method throws UnsupportedOperationException.
 * equals and hashCode follow the Map contract, so this map compares equal to any other empty Map.
 */
package unnamed;

import java.io.Serializable;
import java.util.Collection;
import java.util.Map;
import java.util.Set;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.markers.KMappedMarker;

final class EmptyMap implements Map, Serializable, KMappedMarker {
    /**
     * The shared instance; the private constructor stops other classes from creating more.
     */
    public static final EmptyMap INSTANCE = new EmptyMap();

    private EmptyMap() {
    }

    @Override
    public final boolean containsValue(Object obj) {
        // Only a Void argument reaches containsNullValue, which also returns false, so every
        // argument gives false.
        if (obj instanceof Void) {
            return containsNullValue((Void) obj);
        }
        return false;
    }

    @Override
    public void clear() {
        throw new UnsupportedOperationException("Operation is not supported for read-only collection");
    }

    @Override
    public boolean containsKey(Object obj) {
        return false;
    }

    public boolean containsNullValue(Void value) {
        Intrinsics.checkNotNullParameter(value, "value");
        return false;
    }

    public int count() {
        return 0;
    }

    public Set<Map.Entry> emptyEntries() {
        return EmptySet.INSTANCE;
    }

    public Set<Object> emptyKeys() {
        return EmptySet.INSTANCE;
    }

    public Collection emptyValues() {
        return EmptyList.INSTANCE;
    }

    @Override
    public final Set<Map.Entry> entrySet() {
        return emptyEntries();
    }

    @Override
    public boolean equals(Object obj) {
        // Equal to any Map whose isEmpty is true, whatever its class; a new empty HashMap is one
        // example.
        return (obj instanceof Map) && ((Map) obj).isEmpty();
    }

    @Override
    public final Object get(Object obj) {
        // Always null, because getNullValue ignores its argument.
        return getNullValue(obj);
    }

    public Void getNullValue(Object obj) {
        return null;
    }

    @Override
    public int hashCode() {
        // A Map's hash is the sum of its entry hashes, which is 0 when there are no entries, so 0
        // stays consistent with equals.
        return 0;
    }

    @Override
    public boolean isEmpty() {
        return true;
    }

    @Override
    public final Set<Object> keySet() {
        return emptyKeys();
    }

    @Override
    public Object put(Object obj, Object obj2) {
        throw new UnsupportedOperationException("Operation is not supported for read-only collection");
    }

    @Override
    public void putAll(Map map) {
        throw new UnsupportedOperationException("Operation is not supported for read-only collection");
    }

    @Override
    public Object remove(Object obj) {
        throw new UnsupportedOperationException("Operation is not supported for read-only collection");
    }

    @Override
    public final int size() {
        return count();
    }

    @Override
    public String toString() {
        return "{}";
    }

    @Override
    public final Collection values() {
        return emptyValues();
    }
}
