package unnamed;

import java.util.List;
import kotlin.Pair;
import kotlin.jvm.internal.Intrinsics;

/**
 * The song of a song file at a path, read with the song text importer, for the song text screen
 * opened on that path. It is paired with 0, as CountPresenter pairs its one record; a file that
 * can't be read, or holds no song, gives the error instead.
 */
public final class StorageListProviderImpl extends BasePresenter3 implements StorageListProvider {
    private final AsyncResult<Pair<SongRecord, Integer>> result;

    public StorageListProviderImpl(AppContext gsContext, AppPreferences2 appPreferences, Analytics analytics, LibraryRepository dbInteractor, String path) {
        super((GsContext) gsContext, appPreferences, analytics);
        Intrinsics.checkNotNullParameter(dbInteractor, "dbInteractor");
        Intrinsics.checkNotNullParameter(path, "path");
        GsContext context = (GsContext) gsContext;
        this.result = new AsyncResult<>("slpi", null);
        try {
            GsTextImporter importer = new GsTextImporter(context.getSettings(), new EncodingDetector(context.getLocale()), new SongLibrary(context, appPreferences, analytics));
            importer.parseFile(context.resolveFile(path));
            // parseFile only opens the file; containsSong reads its songs.
            importer.containsSong(new Selectable() {
                @Override
                public boolean isCancelled() {
                    return false;
                }

                @Override
                public void showMessage(String value) {
                }
            });
            List<SongRecord> songs = importer.getCsaList();
            if (songs.isEmpty()) {
                this.result.fail(new IllegalStateException("No song in " + path));
            } else {
                this.result.complete(new Pair<>(songs.get(0), 0));
            }
        } catch (Exception e) {
            this.result.fail(e);
        }
    }

    @Override
    public ObservableChain<Pair<SongRecord, Integer>> loadStorageItems() {
        return this.result;
    }
}
