/*
 * A shared, stateless zero-argument function that does nothing and returns Unit, so callers can
 * reuse INSTANCE instead of allocating one.
 */
package unnamed;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

// callback that ignores a successful result
final class EmptyAction extends Lambda implements Function0<Unit> {

    public static final EmptyAction INSTANCE = new EmptyAction();


    EmptyAction() {
        // An arity of 0 matches the Function0 interface it implements.
        super(0);
    }


    public final void doNothing() {
    }


    @Override
    public Unit invoke() {
        doNothing();
        return Unit.INSTANCE;
    }

}
