package unnamed;

import kotlin.Unit;

final class ExportToFileFiller extends xb implements ab<TypedBundle, Unit> {
    private final String path;
    private final ShareEntity shareItems;
    private final ExportType fileType;

    /**
     * Used by exportItem. Share items are converted with wrapShareEntity, and the export type is
     * stored as a Serializable.
     */
    public final void fill(TypedBundle data) {
        data.putString(ExtraKey.Path, path);
        data.putParcelable(ExtraKey.ShareItems, ParcelExtensionsKt.wrapShareEntity(shareItems));
        data.putSerializable(ExtraKey.ExportType, fileType);
    }

    ExportToFileFiller(String path, ShareEntity shareItems, ExportType fileType) {
        super(1);
        this.path = path;
        this.shareItems = shareItems;
        this.fileType = fileType;
    }

    @Override
    public Unit d(TypedBundle data) {
        fill(data);
        return Unit.INSTANCE;
    }
}
