/*
 * Builds the text lines of a song info screen. loadLines runs a named task on the repository's
 * worker that collects the record's URLs into one text block and loads its comments. It then maps
 * that result into a name row followed by label and value rows. The title is read from the
 * localizer once, at construction.
 */
package unnamed;

import java.util.ArrayList;
import java.util.List;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;

/**
 * Presents the info screen for one song record as a flat list of text lines. Without a record it is
 * the settings presenter's delegate that MainViewModel adds and holds no song.
 */
public final class InfoPresenter extends BasePresenter2 {
    /**
     * This constructor checks none of its parameters and leaves item null.
     */
    public InfoPresenter(GsContext gsContext, AppPreferences2 appPreferences, Analytics analytics, LibraryRepository dbInteractor) {
        super(gsContext, appPreferences, analytics, dbInteractor);
        this.dbInteractor = dbInteractor;
        this.item = null;
        this.title = getLocalizer().getSongInfo();
    }

    public InfoPresenter(GsContext gsContext, AppPreferences2 appPreferences, Analytics analytics, LibraryRepository dbInteractor, SongRecord item) {
        super(gsContext, appPreferences, analytics, dbInteractor);
        Intrinsics.checkNotNullParameter(gsContext, "gsContext");
        Intrinsics.checkNotNullParameter(appPreferences, "appPreferences");
        Intrinsics.checkNotNullParameter(analytics, "analytics");
        Intrinsics.checkNotNullParameter(dbInteractor, "dbInteractor");
        Intrinsics.checkNotNullParameter(item, "sa");
        this.dbInteractor = dbInteractor;
        this.item = item;
        this.title = getLocalizer().getSongInfo();
    }

    private final LibraryRepository dbInteractor;
    private final SongRecord item;
    private final String title;

    /**
     * Gets its result in two stages: DetailsFunction reads the URLs and comments through the dao,
     * and RowsFunction turns that triple into display rows.
     */
    public final Single<List<String>> loadLines() {
        TaskRunner3 query = this.dbInteractor.selectWorker();
        // Takes the record and the library dao. Each URL is written as "title - url" followed by a
        // blank line, so two URLs give "A - u1\n\nB - u2\n\n". No URLs give an empty string, which
        // RowsFunction later shows as the n/a text.
        final class DetailsFunction extends Lambda implements eb<SongRecord, SongLibrary, Object> {
            @Override
            public final Object i(SongRecord arg, SongLibrary dao) {
                Intrinsics.checkNotNullParameter(arg, "arg");
                Intrinsics.checkNotNullParameter(dao, "dao");
                StringBuilder result = new StringBuilder();

                var guid = arg.getSongGuid();
                var urls = dao.getUrlsForSong(guid);
                for (var url : urls) {
                    result.append(url.getTitle()).append(" - ").append(url.getUrl()).append("\n\n");
                }

                String s = result.toString();
                Intrinsics.checkNotNullExpressionValue(s, "result.toString()");
                var comments = dao.getCommentsForSong(guid);
                // The first element of the triple is this presenter's item field, not arg.
                return new Triple<>(item, s, comments);
            }

            DetailsFunction() {
                // The arity of 2 matches the record and dao arguments.
                super(2);
            }
        }

        final class RowsFunction extends Lambda implements Function1<Triple<? extends SongRecord, ? extends String, ? extends List<? extends GsComment>>, List<String>> {
            @Override
            public final List<String> invoke(Triple<? extends SongRecord, ? extends String, ? extends List<? extends GsComment>> it) {
                Intrinsics.checkNotNullParameter(it, "it");
                var sa = it.getFirst();
                var urlsStr = it.getSecond();
                var comments = it.getThird();
                Author author = sa.getAuthor();
                Song sg = sa.getSong();
                // The song must be present, or checkNotNull throws before any row is built.
                Intrinsics.checkNotNull(sg);
                // With an author the name reads "Author - Song", otherwise just the song name.
                String name = author != null ? author.getName() + " - " + sg.getName() : sg.getName();
                String noSet = getLocalizer().getNa();
                String set = sg.getSender();
                if (!(set.length() > 0)) {
                    set = noSet;
                }
                // the rating is kept in tenths and shown with a decimal comma
                int rating = sa.getRating();
                // A rating of 47 gives 47 / 10 = 4 and 47 % 10 = 7, shown as "4,7". Zero or
                // negative shows the n/a text.
                String ratingStr = rating > 0 ? (rating / 10) + "," + (rating % 10) : noSet;
                String detailsStr = urlsStr;
                if (!(detailsStr.length() > 0)) {
                    detailsStr = noSet;
                }
                String text = sg.getText();
                // Song text of two characters or fewer counts as missing.
                if (!(text.length() > 2)) {
                    text = noSet;
                }
                // Rows run as the name, then label and value pairs for rating, sender, URL and
                // text, then an empty spacer row.
                List<String> rows = new ArrayList<>();
                rows.add(name);
                rows.add(getLocalizer().getAverageRating());
                rows.add(ratingStr);
                rows.add(getLocalizer().getSender());
                rows.add(set);
                rows.add(getLocalizer().getUrl());
                rows.add(detailsStr);
                rows.add(getLocalizer().getSongText());
                rows.add(text);
                rows.add("");
                // The comments section, a header followed by user name and text pairs, appears
                // only when at least one comment exists.
                if (!comments.isEmpty()) {
                    rows.add(getLocalizer().getUserComments());
                    for (var item : comments) {
                        rows.add(item.getUserName());
                        rows.add(item.getText());
                    }
                }
                return rows;
            }

            RowsFunction() {
                super(1);
            }
        }

        final DetailsFunction detailsFunction = new DetailsFunction();
        // The task is named "lc". It runs DetailsFunction on the selected worker with this.item,
        // and mapLazy applies RowsFunction to its result.
        Single<Triple<? extends SongRecord, ? extends String, ? extends List<? extends GsComment>>> task = DbTaskFactory.INSTANCE.createNamedTask("lc", query, this.item, detailsFunction);
        return SequenceExtensionsKt.mapLazy(task, new RowsFunction());
    }

    public final String getTitle() {
        return title;
    }
}
