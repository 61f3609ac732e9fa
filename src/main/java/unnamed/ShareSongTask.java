package unnamed;

import android.content.Context;
import java.util.ArrayList;
import java.util.List;
import kotlin.jvm.internal.Intrinsics;
import ru.garrimex.guitarsongs.provider.ShareWriter;

/**
 * The ExportToFile task: writes the shared songs to the file at path, as a PDF for EPdf and as
 * song text (the format the file import reads) for every other type. Result codes: 65535 written,
 * 138 nothing to write, 137 songs could not be read, 135 the file could not be written.
 */
public final class ShareSongTask extends BaseRequestTask {
    private final String path;
    private final ShareEntity shareItems;
    private final ExportType type;

    public ShareSongTask(TaskCallback manager, GsContext context, AppPreferences2 appPreferences, SongLibrary dao,
                         Analytics analytics, String path, ShareEntity shareItems, ExportType type) {
        super(manager, context, appPreferences, dao, analytics, false);
        Intrinsics.checkNotNullParameter(path, "path");
        Intrinsics.checkNotNullParameter(shareItems, "shareItems");
        Intrinsics.checkNotNullParameter(type, "type");
        this.path = path;
        this.shareItems = shareItems;
        this.type = type;
    }

    /**
     * The songs of the selection with their texts, as ShareWriter collects them.
     */
    private List<SongRecord> loadSongs() {
        SongLibrary dao = getDao();
        List<SongRecord> songs = new ArrayList<>();
        if (shareItems instanceof ShareEntity.Sas) {
            songs.addAll(dao.resolveSongAuthorPairs(((ShareEntity.Sas) shareItems).getGuids()));
        } else if (shareItems instanceof ShareEntity.Playlists) {
            for (Integer id : ((ShareEntity.Playlists) shareItems).getIds()) {
                for (PlaylistItem item : dao.getPlaylistEntries(id)) {
                    item.setAuthor(dao.getAuthorByGuid(item.getGuidAuthor()));
                    item.setSong(dao.getSongByGuid(item.getGuidSong()));
                    songs.add(item.toSongRecord());
                }
            }
        } else if (shareItems instanceof ShareEntity.Favourites) {
            for (SongRecord record : dao.getSongs(false)) {
                record.setSong(dao.getSongByGuid(record.getSongGuid()));
                songs.add(record);
            }
        }
        return songs;
    }

    @Override
    public TypedBundle execute() {
        String text = null;
        List<SongRecord> songs = null;
        try {
            if (type == ExportType.EPdf) {
                songs = loadSongs();
                if (songs.isEmpty()) return createBundle(138);
            } else {
                StringBuilder builder = new StringBuilder();
                ShareWriter.instance.writeShareItems(getDao(), builder, shareItems);
                if (builder.length() == 0) return createBundle(138);
                text = builder.toString();
            }
        } catch (Exception e) {
            return createBundle(137);
        }
        try {
            StorageEntry file = getGsContext().resolveStorageDir(path);
            if (songs != null) {
                Context context = getGsContext().getContext();
                PdfExporter exporter = new PdfExporter(context, getAppPreferences(),
                        new ThemeColors(new ThemeIconProvider(context.getTheme(), context.getResources())));
                // Counting the pages first collects the chords that the PDF lists.
                exporter.renderPageCount(getDao(), songs);
                exporter.exportToFile(file, songs);
            } else {
                new TextFileWriter().writeText(file, text);
            }
        } catch (Exception e) {
            AnalyticsLoggingKt.logException(getAnalytics(), "ShareSongTask", e);
            return createBundle(135);
        }
        return createBundle(65535);
    }
}
