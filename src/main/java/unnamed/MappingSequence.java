/*
 * Flattens a sequence lazily. Each source element is passed through transformer, then iterator
 * turns that result into an inner iterator. The outer iterator yields the inner iterators'
 * elements in order. Nothing is transformed until hasNext or next is called, elements whose inner
 * iterator is empty contribute nothing, and each iterator() call starts a new pass over the
 * source.
 */
package unnamed;

import java.util.Iterator;
import java.util.NoSuchElementException;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.markers.KMappedMarker;

public final class MappingSequence<T, R, E> implements SequenceSource<E> {

    private final SequenceSource<T> sequence;
    private final Function1<T, R> transformer;
    private final Function1<R, Iterator<E>> iterator;

    public MappingSequence( SequenceSource<? extends T> sequence, Function1<? super T, ? extends R> transformer, Function1<? super R, ? extends Iterator<? extends E>> iterator) {
        Intrinsics.checkNotNullParameter(sequence, "sequence");
        Intrinsics.checkNotNullParameter(transformer, "transformer");
        Intrinsics.checkNotNullParameter(iterator, "iterator");
        this.sequence = (SequenceSource<T>) sequence;
        this.transformer = (Function1<T, R>) transformer;
        this.iterator = (Function1<R, Iterator<E>>) (Function1) iterator;
    }

    @Override
    public Iterator<E> iterator() {
        class MappingIterator implements Iterator<E>, KMappedMarker {
             private final Iterator<T> sourceIterator =  sequence.iterator();
             /**
              * Current inner iterator; null means none is chosen yet or the last one was dropped
              * after running out.
              */
             private Iterator<? extends E> itemIterator;
            /**
             * Leaves itemIterator on an inner iterator that still has an element, or returns false
             * once the source is exhausted; repeated calls without next change nothing, so hasNext
             * may be called any number of times.
             */
            private final boolean advance() {
                Iterator<? extends E> current = itemIterator;
                // An exhausted inner iterator is dropped so the loop fetches the next one from the
                // source.
                if (current != null && !current.hasNext()) {
                    itemIterator =  null;
                }

                while(itemIterator == null) {
                    if (!this.sourceIterator.hasNext()) {
                        return false;
                    }

                    T element =  sourceIterator.next();

                    Iterator<E> next =  iterator.invoke(transformer.invoke( element));
                    // Empty inner iterators are skipped: for a source [a, b] where a maps to an
                    // empty iterator and b to [1, 2], the loop passes over a and the next element
                    // returned is 1.
                    if (next.hasNext()) {
                        itemIterator=next;
                        return true;
                    }
                }

                // Reached when the kept inner iterator still has elements, so no source element is
                // consumed.
                return true;
            }

            @Override
            public boolean hasNext() {
                return this.advance();
            }

            @Override
            public E next() {
                // next calls advance itself, so it works without a preceding hasNext and throws
                // once all inner iterators are exhausted.
                if (!this.advance()) {
                    throw new NoSuchElementException();
                } else {
                    Iterator<? extends E> current = this.itemIterator;
                    Intrinsics.checkNotNull(current);
                    return current.next();
                }
            }

            @Override
            public void remove() {
                throw new UnsupportedOperationException("Operation is not supported for read-only collection");
            }
        }
        return new MappingIterator();
    }
}
