/*
 * Lazily maps a source sequence through a function that receives each element's zero-based
 * position along with the element. Each iterator() call starts a fresh source iterator with its
 * own counter, and the transformer runs only inside next(). For a source [a, b] the results are
 * f(0, a) and then f(1, b). The returned iterator is read-only.
 */
package unnamed;

import java.util.Iterator;
import kotlin.collections.CollectionsKt;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.markers.KMappedMarker;

public final class TransformedSequence<T, R> implements SequenceSource<R> {
	private final SequenceSource<T> sequence;
	private final BinaryFunction<Integer, T, R> transformer;
	
	public TransformedSequence(SequenceSource<? extends T> sequence, BinaryFunction<? super Integer, ? super T, ? extends R> transformer) {
		Intrinsics.checkNotNullParameter(sequence, "sequence");
		Intrinsics.checkNotNullParameter(transformer, "transformer");
		this.sequence = (SequenceSource<T>) sequence;
		this.transformer = (BinaryFunction<Integer, T, R>) transformer;
	}
	
	@Override
    public Iterator<R> iterator() {
        final class IndexedIterator implements Iterator<R>, KMappedMarker {
			private final Iterator<T> sourceIterator;
			private int index;
			
			IndexedIterator() {
				this.sourceIterator = TransformedSequence.this.sequence.iterator();
			}
			
            @Override
            public boolean hasNext() {
                // Defers entirely to the source, so the transformer is not invoked here.
                return this.sourceIterator.hasNext();
            }
			
            @Override
            public R next() {
				BinaryFunction<Integer, T, R> transform = TransformedSequence.this.transformer;
				// Post-increment hands out the old value, so the first element gets index 0.
				int currentIndex = this.index++;
				// After Integer.MAX_VALUE elements the counter wraps negative; this is reported as
				// an index overflow rather than passing a negative index to the transformer.
				if (currentIndex < 0) {
					CollectionsKt.throwIndexOverflow();
					throw null;
				}
				return (R) transform.invoke(currentIndex, this.sourceIterator.next());
            }
			
            @Override
            public void remove() {
                throw new UnsupportedOperationException("Operation is not supported for read-only collection");
            }
        }
        
		IndexedIterator indexedIterator = new IndexedIterator();
        return indexedIterator;
    }
}
