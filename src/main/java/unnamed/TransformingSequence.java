/*
 * A lazy sequence that applies transformer to each element of the source sequence as it is
 * fetched. Each call to iterator starts a fresh pass over the source. Nothing is computed until
 * next is called, and the result is read-only.
 */
package unnamed;

import java.util.Iterator;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.markers.KMappedMarker;

public final class TransformingSequence<T, R> implements Sequence<R> {

	public TransformingSequence(Sequence<? extends T> sequence, Function1<? super T, ? extends R> transformer) {

		Sequence rawSequence = sequence;
		Function1 rawTransformer = transformer;
		Intrinsics.checkNotNullParameter(rawSequence, "sequence");
		Intrinsics.checkNotNullParameter(rawTransformer, "transformer");

		this.sequence = rawSequence;
		this.transformer = rawTransformer;
	}
	private final Sequence<T> sequence;
	private final Function1<T, R> transformer;

	@Override
	public Iterator<R> iterator() {
		return new TransformingIterator();
	}

	/**
	 * Checks and advances the source iterator in step, so it ends exactly when the source does.
	 */
	private class TransformingIterator implements Iterator<R>, KMappedMarker {
		private final Iterator<T> source = sequence.iterator();

		@Override
		public boolean hasNext() {
			return this.source.hasNext();
		}

		@Override
		public R next() {
			// Calls the transformer once per element on every pass, and keeps no cached results.
			return transformer.invoke(this.source.next());
		}

		@Override
		public void remove() {
			throw new UnsupportedOperationException("Operation is not supported for read-only collection");
		}
	}
}
