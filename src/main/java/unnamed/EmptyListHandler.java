package unnamed;

import java.util.List;

/**
 * Folder list callback that discards its argument. It exists so the subscription needs no real
 * consumer.
 */
final class EmptyListHandler
extends xb
implements ab<List<? extends GsFolder>, t8> {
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
        return t8.a;
    }

    public final void onResult(List<GsFolder> list) {
        wb.e(list, "it");
    }
}
