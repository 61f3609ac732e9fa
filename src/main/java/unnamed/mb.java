/*
 * Walks an array from index zero to its end, one element per next call; the index only grows, so
 * the iterator can't be reset.
 */
package unnamed;

import java.util.Iterator;
import java.util.NoSuchElementException;

/**
 * Stands for kotlin.jvm.internal.ArrayIterator: iterates over an array.
 */
final class mb<T> implements Iterator<T>, oc {
    private final T[] array;
    private int index;

    public mb(T[] array) {
        wb.e(array, "array");
        this.array = array;
    }

    @Override
    public boolean hasNext() {
        return this.index < this.array.length;
    }

    @Override
    public T next() {
        // Past the end this throws as Iterator requires, not ArrayIndexOutOfBoundsException.
        if (this.index >= this.array.length) {
            throw new NoSuchElementException();
        }
        return this.array[this.index++];
    }
}
