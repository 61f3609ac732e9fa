package unnamed;

import static unnamed.Looping.*;
import static unnamed.Screens.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.atomic.AtomicReference;
import java.util.stream.Stream;
import kotlin.Unit;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;
import ru.garrimex.guitarsongs.GsApplication;
import ru.garrimex.guitarsongs.InteractorFactory;
import ru.garrimex.guitarsongs.R;
import ru.garrimex.guitarsongs.activities.action.ActionActivity;
import ru.garrimex.guitarsongs.activities.dbinit.DbInitActivity;
import ru.garrimex.guitarsongs.activities.main.MainActivity;
import songserver.SongServer;

/**
 * The song server's jobs, against its stand-in (stubs/songserver, seed data in stubs/songserver/seed),
 * each from the app's first start: the main screen's sync ends in the licence refusal; behind the
 * check (the sync task run as the task runner runs it) the lists, the languages manager, the hidden
 * authors' and the complaint screens; the news and the song link through the app's task service.
 */
@RunWith(RobolectricTestRunner.class)
public class SyncJobsTest {
  private static final Guid MORNING_ROAD = new Guid("0b7e5d21-8c3f-4a6b-b1d2-7e8f9a0b1c01");
  private static final Guid EVENING_YARD = new Guid("0b7e5d21-8c3f-4a6b-b1d2-7e8f9a0b1c04");
  private static final Guid HARBOUR_LIGHTS = new Guid("6f1c2a9e-3b41-4c0e-9a7d-1e2f3a4b5c02");

  private final Application app = RuntimeEnvironment.getApplication();
  private SongServer server;
  private Path data;

  private final TaskCallback callback = new TaskCallback() {
    @Override public void onSongLoaded(Guid guid) {}
    @Override public void onStart() {}
    @Override public void onFinished(boolean isAuthor, String text, int progress, boolean isRemote) {}
    @Override public boolean isCancelled() { return false; }
  };

  @Before public void dataFolder() throws Exception {
    data = Files.createTempDirectory("songserver");
  }

  @After public void stopServer() {
    if (server != null) server.stop();
    System.clearProperty(ServerBase.PROPERTY);
  }

  private void startServer() throws Exception {
    server = SongServer.start(0, data);
    System.setProperty(ServerBase.PROPERTY, server.baseUrl());
  }

  private static GsApplication gs() {
    return GsApplication.getInstance();
  }

  /** The first start: the empty database screen's create button opens the main screen. */
  private ActivityController<MainActivity> start() throws Exception {
    Robolectric.buildActivity(DbInitActivity.class).setup();
    idle();
    next(app, ActionActivity.class).findViewById(R.id.btn_createInternal).performClick();
    idle();
    ActivityController<MainActivity> main = Robolectric.buildActivity(MainActivity.class, Shadows.shadowOf(app).getNextStartedActivity()).setup();
    idle();
    return main;
  }

  /** A library as the app's task runner opens it. */
  private static SongLibrary library() {
    SongLibrary library = new SongLibrary(gs().getGsContext(), gs().getAppPreferences(), gs().getAnalytics());
    library.openDatabase(false);
    return library;
  }

  /**
   * Behind the licence check: the sync task that follows it, on a library that holds English (as
   * the stand-in numbers it) and was synced up to a time before the seed's records, its result published as the app's task runner does.
   */
  private int syncBehindTheCheck() throws Exception {
    SongLibrary library = library();
    library.updateLanguages(new java.util.HashSet<>(), List.of(new GsLanguage(1, "en", "English", "English", false)));
    gs().getAppPreferences().setSongsLanguagesListStr("1");
    library.setSyncTime(SettingKey.EServerSyncSongsTime, 1700000000L);
    library.setSyncTime(SettingKey.EServerSyncAccordsTime, 1700000000L);
    TypedBundle result = new SyncTask(callback, gs().getGsContext(), new InteractorFactory(), gs().getAppPreferences(), library, gs().getAnalytics(), true).execute();
    library.onPause();
    new InteractorFactory().createDispatcher(gs().getGsContext()).onSettingAdded(TaskType.SyncWithServer, result);
    idle();
    return BundleUtils.getResultCode(result);
  }

  /** An author as the author list shows it. */
  private static Author shown(SongLibrary library, String name) {
    for (Author author : library.getAuthors(1, false, true, true)) if (author.getName().equals(name)) return author;
    return null;
  }

  @Test public void syncFromTheMainScreenEndsInTheLicenceRefusal() throws Exception {
    startServer();
    MainActivity main = start().get();

    Shadows.shadowOf(main).clickMenuItem(R.id.action_sync_with_server);
    for (int i = 0; i < 10 && ShadowToast.getLatestToast() == null; i++) idle();

    assertEquals(app.getString(R.string.serverUnderConstructionError), ShadowToast.getTextOfLatestToast());
    assertNull(library().getSongByGuid(MORNING_ROAD));
  }

  @Test public void syncBringsAuthorsSongsAndChordsIntoTheLists() throws Exception {
    startServer();
    MainActivity main = start().get();
    assertFalse(screen(main).contains("Morning Road"));

    assertEquals(65535, syncBehindTheCheck());

    main.openFragment(AuthorListFragment.Companion.newInstance(ListTab.Main), false);
    idle();
    assertTrue(screen(main).toString(), screen(main).contains("Harbour Lights"));
    main.openFragment(SongListFragment.factory.create(SongListTab.Main), false);
    idle();
    assertTrue(screen(main).toString(), screen(main).contains("Morning Road"));
    SongLibrary library = library();
    assertNotNull(shown(library, "Harbour Lights"));
    assertFalse(library.getAccordsByName("Am").isEmpty());
    assertTrue(gs().getAppPreferences().getLastSyncDate() > 0);
    // Russian is new to this library: the sync lists it but brings none of its songs
    assertNull(library.getSongByGuid(EVENING_YARD));
    assertEquals(3, library.getLanguages(true).size());
  }

  @Test public void newsFromTheServerShowsInTheNewsDialog() throws Exception {
    startServer();
    MainActivity main = start().get();

    // what the news presenter does once the app has run for a while: the news task, its news stored
    new NewsViewModel(gs().getGsContext(), gs().getAppPreferences(), gs().getAnalytics(), gs().getDbInteractor(), gs().getTaskServiceInteractor()).observeNewsItems();
    for (int i = 0; i < 10 && library().getCurrentNews() == null; i++) idle();
    News news = get(gs().getDbInteractor().observeNews());
    main.onPlaylistNamed(news, "CNA.NDT");
    idle();

    androidx.fragment.app.Fragment dialog = main.getSupportFragmentManager().findFragmentByTag("CNA.NDT");
    List<String> texts = texts(((NewsDialogFragment) dialog).getDialog().getWindow().getDecorView(), new ArrayList<>());
    assertTrue(texts.toString(), texts.contains("New songs: Harbour Waltz and Little Boat."));
  }

  @Test public void languageListComesFromTheServerAndALanguageIsDownloadedAndRemoved() throws Exception {
    startServer();
    MainActivity main = start().get();
    assertEquals(65535, syncBehindTheCheck());
    assertNull(library().getSongByGuid(EVENING_YARD));
    while (Shadows.shadowOf(app).getNextStartedActivity() != null) { }
    main.openFragment(AuthorListFragment.Companion.newInstance(ListTab.Main), false);
    idle();

    // the language choice from the menu, and its "manage languages" button
    Shadows.shadowOf(main).clickMenuItem(R.id.action_choose_lang);
    idle();
    androidx.fragment.app.DialogFragment choice = dialog(main.getSupportFragmentManager(), "CLA.CLDT");
    assertNotNull(choice);
    ((androidx.appcompat.app.AlertDialog) choice.getDialog()).getButton(android.content.DialogInterface.BUTTON_NEUTRAL).performClick();
    idle();
    ActionActivity langs = next(app, ActionActivity.class);
    assertTrue(screen(langs).toString(), screen(langs).containsAll(List.of("English", "Русский (Russian)", "Español (Spanish)")));

    // Russian, new to this library, is downloaded with its songs
    clickRow(langs, "Русский (Russian)");
    for (int i = 0; i < 5 && library().getSongByGuid(EVENING_YARD) == null; i++) idle();
    assertEquals("Вечерний двор", library().getSongByGuid(EVENING_YARD).getName());
    assertFalse(library().getLanguage(2).isRemoved());

    // English is removed with its songs, once confirmed
    clickRow(langs, "English");
    ((androidx.appcompat.app.AlertDialog) dialog(langs.getSupportFragmentManager(), "LLP.RLDT").getDialog()).getButton(android.content.DialogInterface.BUTTON_POSITIVE).performClick();
    for (int i = 0; i < 5 && library().getSongByGuid(MORNING_ROAD) != null; i++) idle();
    assertNull(library().getSongByGuid(MORNING_ROAD));
    assertTrue(library().getLanguage(1).isRemoved());
  }

  @Test public void songLinkBringsThatSong() throws Exception {
    startServer();
    start();

    gs().getTaskServiceInteractor().removeItem(1);
    for (int i = 0; i < 10 && library().getSongByGuid(MORNING_ROAD) == null; i++) idle();

    assertEquals("Morning Road", library().getSongByGuid(MORNING_ROAD).getName());
  }

  /** A dialog shown under its tag by a screen or one of its fragments. */
  private static androidx.fragment.app.DialogFragment dialog(androidx.fragment.app.FragmentManager fm, String tag) {
    for (androidx.fragment.app.Fragment f : fm.getFragments()) {
      if (tag.equals(f.getTag())) return (androidx.fragment.app.DialogFragment) f;
      androidx.fragment.app.DialogFragment inner = dialog(f.getChildFragmentManager(), tag);
      if (inner != null) return inner;
    }
    return null;
  }

  /**
   * After a sync, Harbour Lights hidden; from the authors list's menu the hidden authors' screen,
   * where its row's restore dialog is accepted.
   */
  private void restoreHarbourLights() throws Exception {
    MainActivity main = start().get();
    assertEquals(65535, syncBehindTheCheck());
    SongLibrary library = library();
    Author author = library.getAuthorByGuid(HARBOUR_LIGHTS);
    author.setHidden(true);
    library.updateAuthorRecord(author);
    library.onPause();

    while (Shadows.shadowOf(app).getNextStartedActivity() != null) { }
    main.openFragment(AuthorListFragment.Companion.newInstance(ListTab.Main), false);
    idle();
    Shadows.shadowOf(main).clickMenuItem(R.id.action_show_removed);
    idle();
    ActionActivity hidden = next(app, ActionActivity.class);
    clickRow(hidden, "Harbour Lights");
    androidx.fragment.app.DialogFragment restore = dialog(hidden.getSupportFragmentManager(), "SLPr.RADT");
    assertNotNull(screen(hidden).toString(), restore);
    ((androidx.appcompat.app.AlertDialog) restore.getDialog()).getButton(android.content.DialogInterface.BUTTON_POSITIVE).performClick();
    for (int i = 0; i < 5; i++) idle();
  }

  @Test public void restoredAuthorIsShownAgain() throws Exception {
    startServer();

    restoreHarbourLights();

    assertFalse(library().getAuthorByGuid(HARBOUR_LIGHTS).isHidden());
    assertNotNull(shown(library(), "Harbour Lights"));
  }

  @Test public void serverErrorLeavesTheDatabaseAsItWasAndIsShown() throws Exception {
    // the stand-in's seed data, but its get_authors_songs answers an error
    try (Stream<Path> seed = Files.list(Paths.get(SongServer.SEED))) {
      for (Path file : (Iterable<Path>) seed::iterator) Files.copy(file, data.resolve(file.getFileName()));
    }
    Files.write(data.resolve("settings.json"), "{\"bunch\": 500, \"errors\": {\"get_authors_songs\": 3}}".getBytes(StandardCharsets.UTF_8));
    startServer();

    restoreHarbourLights();

    assertEquals(app.getString(R.string.badVersionError), ShadowToast.getTextOfLatestToast());
    assertTrue(library().getAuthorByGuid(HARBOUR_LIGHTS).isHidden());
    assertNull(shown(library(), "Harbour Lights"));
  }

  @Test public void complaintReachesTheServer() throws Exception {
    startServer();
    MainActivity main = start().get();
    assertEquals(65535, syncBehindTheCheck());
    while (Shadows.shadowOf(app).getNextStartedActivity() != null) { }
    main.openFragment(SongListFragment.factory.create(SongListTab.Main), false);
    idle();

    // the song's screen, its menu's complaint, the complaint's screen filled and sent
    clickRow(main, "Morning Road");
    ActionActivity song = next(app, ActionActivity.class);
    Shadows.shadowOf(song).clickMenuItem(R.id.action_post_complain);
    idle();
    ActionActivity complaint = next(app, ActionActivity.class);
    ((android.widget.EditText) complaint.findViewById(R.id.input_user)).setText("Tester");
    ((android.widget.EditText) complaint.findViewById(R.id.input_complain)).setText("The second chord is wrong");
    Shadows.shadowOf(complaint).clickMenuItem(R.id.action_send);
    Path complaints = data.resolve("complaints.json");
    for (int i = 0; i < 10 && !Files.exists(complaints); i++) idle();
    idle();

    String text = new String(Files.readAllBytes(complaints), StandardCharsets.UTF_8);
    assertTrue(text, text.contains("The second chord is wrong"));
    assertEquals(app.getString(R.string.messageHasBeenSent), ShadowToast.getTextOfLatestToast());
  }

}
