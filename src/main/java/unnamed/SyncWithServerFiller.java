package unnamed;

final class SyncWithServerFiller extends xb implements ab<TypedBundle, t8> {
    private final boolean silentMode;

    /**
     * Used by setEnabled, whose flag becomes the SilentMode extra.
     */
    public final void fill(TypedBundle data) {
        data.putBoolean(ExtraKey.SilentMode, silentMode);
    }

    SyncWithServerFiller(boolean silentMode) {
        super(1);
        this.silentMode = silentMode;
    }

    @Override
    public t8 d(TypedBundle data) {
        fill(data);
        return t8.a;
    }
}
