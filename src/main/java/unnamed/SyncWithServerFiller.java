/*
 * Writes the silent-mode flag under SilentMode into the bundle of a SyncWithServer task.
 */
package unnamed;

import kotlin.Unit;

final class SyncWithServerFiller extends xb implements ab<TypedBundle, Unit> {
    private final boolean silentMode;

    /**
     * The flag is written whether it is true or false, so the key is always present.
     */
    public final void fill(TypedBundle data) {
        data.putBoolean(ExtraKey.SilentMode, silentMode);
    }

    SyncWithServerFiller(boolean silentMode) {
        super(1);
        this.silentMode = silentMode;
    }

    @Override
    public Unit d(TypedBundle data) {
        fill(data);
        return Unit.INSTANCE;
    }
}
