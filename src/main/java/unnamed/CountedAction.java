/*
 * Wraps a tap handler around a required single action and an optional multi action. With no multi
 * action, every tap runs the single action. With one, the first tap runs nothing and later taps
 * run the multi action. runSingle runs the single action directly.
 */
package unnamed;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Intrinsics;

public final class CountedAction {
    private final Function0<Unit> multiAction;
    private final Function0<Unit> singleAction;
    private final int id;
    private int count;

    public CountedAction(int id, Function0<Unit> blockForSingle, Function0<Unit> multiAction) {
        Intrinsics.checkNotNullParameter(blockForSingle, "blockForSingle");
        this.id = id;
        this.singleAction = blockForSingle;
        this.multiAction = multiAction;
    }

    public final int getId() {
        return this.id;
    }

    /**
     * count is read before the increment, so i is 0 only on the first call. It is never reset:
     * with a multi action, taps 1, 2, 3 return false, true, true, and false means nothing ran.
     */
    public final boolean handleTap() {
        int i = this.count;
        this.count = i + 1;
        Function0<Unit> counterfunction = this.multiAction;
        if (counterfunction == null) {
            singleAction.invoke();
            return true;
        } else if (i == 0) {
            return false;
        } else {
            counterfunction.invoke();
            return true;
        }
    }

    public final void runSingle() {
        this.singleAction.invoke();
    }
}
