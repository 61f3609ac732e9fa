/*
 * Observable that subscribes to an upstream chain when constructed and re-emits only the values
 * for which the predicate returns true. Every upstream error is passed through unchanged. The
 * subscription handle is kept so that reset() clears this observable's own state first and then
 * the upstream subscription.
 */
package unnamed;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;

public final class FilteredObservable<T> extends Observable<T> {

	private final Function1<T, Boolean> predicate;
	private Flaggable subscription;

	public FilteredObservable(String name,
							  ObservableChain<T> observable,
							  Function1<? super T, Boolean> filterBlock) {
		super();
		Intrinsics.checkNotNullParameter(name, "name");
		Intrinsics.checkNotNullParameter(observable, "observable");
		Intrinsics.checkNotNullParameter(filterBlock, "filterBlock");

		Function1<? super T, Boolean> object = filterBlock;
		this.predicate = (Function1<T, Boolean>) object;
		// Subscribing happens in the constructor, so values can arrive as soon as the object
		// exists; the handle is stored for reset.
		this.subscription = observable.subscribe(new Function1<T, Unit>() {

			@Override
			public Unit invoke(T t) {
				this.onValue(t);
				return Unit.INSTANCE;
			}

			public final void onValue(T t) {
				// A value that fails the predicate is dropped without any notice downstream.
				if (((Boolean) predicate.invoke(t)).booleanValue()) {
					notifyNext(t);
				}
			}
		}, new Function1<Exception, Unit>() {

			@Override
			public Unit invoke(Exception exc) {
				this.onError(exc);
				return Unit.INSTANCE;
			}

			public final void onError(Exception exc) {
				Intrinsics.checkNotNullParameter(exc, "e");
				notifyError(exc);
			}
		});
	}

	@Override
	public void reset() {
		// Order matters: this observable's own state is reset before the upstream subscription is
		// reset.
		super.reset();
		this.subscription.reset();
	}

}
