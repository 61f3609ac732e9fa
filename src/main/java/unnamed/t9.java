package unnamed;

import java.util.Iterator;

/**
 * Stands for kotlin.collections.IntIterator: b is nextInt.
 */
public abstract class t9 implements Iterator<Integer>, oc {
    public abstract int b();

    @Override
    public final Integer next() {
        return b();
    }
}
