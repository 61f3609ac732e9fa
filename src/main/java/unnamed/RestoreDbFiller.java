package unnamed;

final class RestoreDbFiller extends xb implements ab<TypedBundle, t8> {
    private final String path;

    /**
     * Used by countItems to set the Path extra for RestoreDb.
     */
    public final void fill(TypedBundle data) {
        data.putString(ExtraKey.Path, path);
    }

    RestoreDbFiller(String path) {
        super(1);
        this.path = path;
    }

    @Override
    public t8 d(TypedBundle data) {
        fill(data);
        return t8.a;
    }
}
