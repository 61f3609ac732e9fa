/*
 * One navigation contract that combines many router and view interfaces and adds its own methods
 * for moving between screens, picking files and opening settings.
 * DefaultImpls.navigateToSettingScreen$default fills omitted arguments from a bit mask before
 * delegating to the router.
 */
package unnamed;

import java.util.List;

public interface MainRouter extends
        ListView2,
        Resettable2,
        HiddenAuthorsRouter,
        SongActionsRouter,
        FolderRouter,
        PlaylistRouter,
        AuthorRouter,
        LetterRouter,
        ItemSelectListener,
        ExternalLinkRouter,
        SearchRouter,
        SongRouter,
        DownloadRouter,
        ShareRouter,
        DetailsRouter,
        PlayerRouter,
        InfoRouter,
        HistoryRouter,
        SignInRouter,
        QueueRouter,
        DialogRouter,
        MenuRouter,
        SettingsRouter,
        SyncSettingsRouter,
        ImportRouter,
        ExportRouter,
        ChordRouter,
        ActivityRouter,
        ScreenViewCallbacks,
        LoadableView {
    void navigateBack();

    void navigateToAbout();

    void navigateToAuthor(String author);

    void navigateToDetails(GsFolder folder);

    void navigateToHome();

    void navigateToLetter(char ch);

    void navigateToLetterSection(char ch);

    void navigateToPlayer(SongListTab type, List<Author> list, int i);

    void navigateToPlaylist(List<SongRecord> list, int i);

    void navigateToQueue();

    void navigateToSearch(String query, Chord chord);

    void navigateToWeb(String url, String title);

    /**
     * Same parameter order as FilePickerRouter.pickFile, which forwards to this method.
     */
    void openFilePicker(PickMode pickType, String file, String path, String filename);

    void navigateToSleepTimer();

    void navigateToSettingScreen(SettingsScreen screen, PreferenceKey preferenceKey);

    public static final class DefaultImpls {
        /**
         * Bit 1 of mask replaces screen with SettingsScreen.General and bit 2 replaces
         * preferenceKey with null. For example, mask 3 calls navigateToSettingScreen(General,
         * null) whatever was passed in. A non-null handler is rejected with
         * UnsupportedOperationException before any default is applied.
         */
        public static void navigateToSettingScreen$default(MainRouter mainRouter, SettingsScreen screen, PreferenceKey preferenceKey, int mask, Object handler) {
            if (handler != null) {
                throw new UnsupportedOperationException("Super calls with default arguments not supported in this target, function: navigateToSettingScreen");
            }
            if ((mask & 1) != 0) {
                screen = SettingsScreen.General;
            }
            if ((mask & 2) != 0) {
                preferenceKey = null;
            }
            mainRouter.navigateToSettingScreen(screen, preferenceKey);
        }
    }
}
