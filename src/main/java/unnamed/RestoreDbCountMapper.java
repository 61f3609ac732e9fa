/*
 * Maps a RestoreDb result bundle to the count that BundleUtils.getCount reads from it.
 */
package unnamed;

final class RestoreDbCountMapper extends xb implements ab<TypedBundle, Integer> {
    public static final RestoreDbCountMapper INSTANCE = new RestoreDbCountMapper();

    public final int toCount(TypedBundle it) {
        return BundleUtils.getCount(it);
    }

    RestoreDbCountMapper() {
        super(1);
    }

    /**
     * Boxes the int returned by toCount into an Integer.
     */
    @Override
    public Integer d(TypedBundle it) {
        return toCount(it);
    }
}
