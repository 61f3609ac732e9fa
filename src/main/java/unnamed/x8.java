package unnamed;

import java.util.List;
import kotlin.collections.ArraysKt;

/**
 * Stands for kotlin.collections.ArraysKt: o is indexOf, w is toList, k is indices.
 */
public final class x8 {
    public static <T> int o(T[] array, T element) {
        return ArraysKt.indexOf(array, element);
    }

    public static List<Integer> w(int[] array) {
        return ArraysKt.toList(array);
    }

    public static <T> bd k(T[] array) {
        return new bd(0, array.length - 1);
    }
}
