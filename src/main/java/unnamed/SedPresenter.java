/*
 * Prepares a song's sed data for editing and saves the result. The constructor keeps the original
 * song's sed as sedTarget and builds rootSa with the SongRecord copy constructor. For non-system
 * songs, the rootSa sed gets the song's duration and a default font size. saveSed then writes a
 * given sed against rootSa's song.
 */
package unnamed;

import kotlin.Unit;
import kotlin.jvm.internal.Intrinsics;

    public final class SedPresenter extends BasePresenter3 {
        private final LibraryRepository dbInteractor;
        /**
         * Built with the SongRecord copy constructor and then adjusted; this is the record saveSed
         * works on.
         */
        private final SongRecord rootSa;
        /**
         * Taken from the original sa passed in, not from rootSa.
         */
        private final SedRecord sedTarget;
        private final String title;

        public SedPresenter(GsContext gsContext, AppPreferences2 appPreferences, Analytics analytics, LibraryRepository dbInteractor, SongRecord sa) {
            super(gsContext, appPreferences, analytics);
            Intrinsics.checkNotNullParameter(gsContext, "gsContext");
            Intrinsics.checkNotNullParameter(appPreferences, "appPreferences");
            Intrinsics.checkNotNullParameter(analytics, "analytics");
            Intrinsics.checkNotNullParameter(dbInteractor, "dbInteractor");
            Intrinsics.checkNotNullParameter(sa, "sa");
            this.dbInteractor = dbInteractor;
            // The screen title is the localized "Properties".
            this.title = getLocalizer().getProperties();
            // checkNotNull throws when the song record has no song data, so construction fails for
            // such records.
            Song songData = sa.getSongData();
            Intrinsics.checkNotNull(songData);
            this.sedTarget = songData.getSed();
            SongRecord copySaJson = new SongRecord(sa);
            Song songData2 = copySaJson.getSongData();
            Intrinsics.checkNotNull(songData2);
            // System songs keep their sed as it is.
            if (!songData2.isSystem()) {
                songData2.getSed().setDuration(songData2.getDuration());
            }
            // The preferred text size is filled in only when the sed has no font size yet; an
            // existing size is kept.
            if (!songData2.isSystem() && !songData2.getSed().hasFontSize()) {
                songData2.getSed().setFontSize(appPreferences.getSongTextSize());
            }
            Unit unit = Unit.INSTANCE;
            this.rootSa = copySaJson;
        }

        public final SongRecord getRootSa() {
            return this.rootSa;
        }

        public final SedRecord getSedTarget() {
            return this.sedTarget;
        }

        public final String getTitle() {
            return this.title;
        }

        /**
         * Fails through checkNotNull if rootSa lacks song data, and otherwise returns
         * markSongUsed's Subscribable for the caller to subscribe to.
         */
        public final Subscribable saveSed(SedRecord sed) {
            Intrinsics.checkNotNullParameter(sed, "sed");
            LibraryRepository libraryRepository = this.dbInteractor;
            Song songData = this.rootSa.getSongData();
            Intrinsics.checkNotNull(songData);
            return libraryRepository.markSongUsed(songData, sed);
        }
    }
