/*
 * Turns a SyncNews result pair into the News entity held in its bundle.
 */
package unnamed;

final class SyncNewsMapper extends xb implements ab<n8<? extends TaskType, ? extends TypedBundle>, News> {
    public static final SyncNewsMapper INSTANCE = new SyncNewsMapper();

    @Override
    public final News d(n8<? extends TaskType, ? extends TypedBundle> pair) {
        EntityHolder2 parcelable = pair.d().getParcelable(ExtraKey.NewsData);
        // A missing NewsData holder yields null rather than throwing; otherwise the held entity is
        // cast to News.
        if (parcelable == null) {
            return null;
        }
        return (News) parcelable.getEntity();
    }

    SyncNewsMapper() {
        super(1);
    }
}
