package unnamed;

import java.util.Collections;
import java.util.Set;
import kotlin.jvm.internal.Intrinsics;

class SetUtils {

    /**
     * Returns an immutable set containing only the given element
     */
    public static <T> Set<T> singleton(T element) {
        // Collections.singleton accepts a null element, and the returned set throws on any change.
        Set<T> set = Collections.singleton(element);
        Intrinsics.checkNotNullExpressionValue(set, "java.util.Collections.singleton(element)");
        return set;
    }
}
