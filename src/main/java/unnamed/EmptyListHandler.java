/*
 * Single shared result callback: its d method casts the argument to a GsFolder list and passes it
 * to onResult, whose only statement is a wb.e call, then returns Unit.
 */
package unnamed;

import java.util.List;
import kotlin.Unit;

final class EmptyListHandler
extends xb
implements ab {
    public static final EmptyListHandler INSTANCE;

    static {
        EmptyListHandler emptyListHandler;
        INSTANCE = emptyListHandler = new EmptyListHandler();
    }

    EmptyListHandler() {
        super(1);
    }

    @Override
    public Object d(Object object) {
        this.onResult((List)object);
        return Unit.INSTANCE;
    }

    public final void onResult(List<GsFolder> list) {
        wb.e(list, "it");
    }
}
