package unnamed;

import java.util.List;
import kotlin.collections.CollectionsKt;

/**
 * Stands for kotlin.collections.CollectionsKt__CollectionsJVMKt: b is listOf(element).
 */
class f9 {
    public static <T> List<T> b(T element) {
        return CollectionsKt.listOf(element);
    }
}
