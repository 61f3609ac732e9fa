package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import ru.garrimex.guitarsongs.InteractorFactory;
import songserver.SongServer;

/**
 * The server jobs behind the licence check: the tasks run against the song server stand-in
 * (stubs/songserver, seed data in stubs/songserver/seed) and write into the app's database.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class SyncJobsTest {
  private static final Guid MORNING_ROAD = new Guid("0b7e5d21-8c3f-4a6b-b1d2-7e8f9a0b1c01");
  private static final Guid EVENING_YARD = new Guid("0b7e5d21-8c3f-4a6b-b1d2-7e8f9a0b1c04");
  private static final Guid HARBOUR_LIGHTS = new Guid("6f1c2a9e-3b41-4c0e-9a7d-1e2f3a4b5c02");

  private SongServer server;
  private Path data;
  private AndroidContext gsContext;
  private AppPreferences2 prefs;
  private Analytics analytics;
  private SongLibrary library;
  private AdsCreator creator;

  private final TaskCallback callback = new TaskCallback() {
    @Override public void onSongLoaded(Guid guid) {}
    @Override public void onStart() {}
    @Override public void onFinished(boolean isAuthor, String text, int progress, boolean isRemote) {}
    @Override public boolean isCancelled() { return false; }
  };

  @Before public void openLibrary() throws Exception {
    Context context = RuntimeEnvironment.getApplication();
    DelegatingLogger2 logger = new DelegatingLogger2();
    gsContext = new AndroidContext(context);
    prefs = new AppPreferences2(gsContext, new PrefManager(context, null));
    analytics = new AnalyticsTracker(gsContext, logger, new CrashAnalyticsLogger(context, logger));
    library = new SongLibrary(gsContext, prefs, analytics);
    library.openDatabase(false);
    data = Files.createTempDirectory("songserver");
    creator = new InteractorFactory();
  }

  @After public void stopServer() {
    if (server != null) server.stop();
    System.clearProperty(ServerBase.PROPERTY);
  }

  private void startServer() throws Exception {
    server = SongServer.start(0, data);
    System.setProperty(ServerBase.PROPERTY, server.baseUrl());
  }

  private static int code(TypedBundle result) {
    return BundleUtils.getResultCode(result);
  }

  /** A library that holds English and was synced up to a time before the seed's records. */
  private void holdEnglishSyncedUpTo(long time) {
    library.updateLanguages(new HashSet<>(), List.of(new GsLanguage(1, "en", "English", "English", false)));
    library.setSyncTime(SettingKey.EServerSyncSongsTime, time);
    library.setSyncTime(SettingKey.EServerSyncAccordsTime, time);
  }

  /** An English author as the author list shows it. */
  private Author author(String name) {
    for (Author author : library.getAuthors(1, false, true, true)) if (author.getName().equals(name)) return author;
    return null;
  }

  @Test public void syncAsTheAppStartsItEndsInTheLicenceRefusal() throws Exception {
    startServer();

    // the task the sync screen gets from TaskRunner2: the licence check before the sync
    TypedBundle result = creator.createSyncTask(callback, gsContext, prefs, library, analytics, true).execute();

    assertEquals(6, code(result));
    assertNull(library.getSongByGuid(MORNING_ROAD));
  }

  @Test public void syncBringsAuthorsSongsAndChordsOfTheHeldLanguages() throws Exception {
    startServer();
    holdEnglishSyncedUpTo(1700000000L);
    assertNull(library.getSongByGuid(MORNING_ROAD));

    TypedBundle result = new SyncTask(callback, gsContext, creator, prefs, library, analytics, true).execute();

    assertEquals(65535, code(result));
    assertEquals("Morning Road", library.getSongByGuid(MORNING_ROAD).getName());
    assertNotNull(author("Harbour Lights"));
    List<String> songs = new ArrayList<>();
    for (SongRecord song : library.getSongsByLanguages(List.of("1"), true, false)) songs.add(song.getSong().getName());
    assertTrue(songs.toString(), songs.contains("Morning Road"));
    assertFalse(library.getAccordsByName("Am").isEmpty());
    assertTrue(prefs.getLastSyncDate() > 0);
    // Russian is new to this library: the sync lists it but brings none of its songs
    assertNull(library.getSongByGuid(EVENING_YARD));
    assertEquals(3, library.getLanguages(true).size());
  }

  @Test public void newsComesFromTheServer() throws Exception {
    startServer();

    TypedBundle result = new NewsTask(callback, gsContext, creator, prefs, library, analytics).execute();

    EntityHolder2<News> news = result.getParcelable(ExtraKey.NewsData);
    assertNotNull(news);
    assertEquals("New songs: Harbour Waltz and Little Boat.", news.getEntity().getText());
  }

  @Test public void languageListComesFromTheServerAndALanguageIsDownloadedAndRemoved() throws Exception {
    startServer();
    new SyncTask(callback, gsContext, creator, prefs, library, analytics, true).execute();
    assertEquals(3, library.getLanguages(true).size());
    assertTrue(library.getLanguages(false).isEmpty());
    assertNull(library.getSongByGuid(EVENING_YARD));

    TypedBundle result = new DownloadLanguageTask(callback, gsContext, creator, prefs, library, analytics, 2).execute();
    assertEquals(65535, code(result));
    assertEquals("Вечерний двор", library.getSongByGuid(EVENING_YARD).getName());
    assertFalse(library.getLanguage(2).isRemoved());

    result = new LanguageSelectTask(callback, gsContext, prefs, library, analytics, 2).execute();
    assertEquals(65535, code(result));
    assertNull(library.getSongByGuid(EVENING_YARD));
    assertTrue(library.getLanguage(2).isRemoved());
  }

  @Test public void songLinkBringsThatSong() throws Exception {
    startServer();
    final List<Guid> loaded = new ArrayList<>();
    TaskCallback linkCallback = new TaskCallback() {
      @Override public void onSongLoaded(Guid guid) { loaded.add(guid); }
      @Override public void onStart() {}
      @Override public void onFinished(boolean isAuthor, String text, int progress, boolean isRemote) {}
      @Override public boolean isCancelled() { return false; }
    };

    TypedBundle result = new RefreshTask(linkCallback, gsContext, creator, prefs, library, analytics, 1).execute();

    assertEquals(65535, code(result));
    assertEquals(List.of(MORNING_ROAD), loaded);
    assertEquals("Morning Road", library.getSongByGuid(MORNING_ROAD).getName());
  }

  @Test public void restoredAuthorIsShownAgain() throws Exception {
    startServer();
    holdEnglishSyncedUpTo(1700000000L);
    new SyncTask(callback, gsContext, creator, prefs, library, analytics, true).execute();
    Author author = library.getAuthorByGuid(HARBOUR_LIGHTS);
    author.setHidden(true);
    library.deleteAuthorRecord(author);
    assertNull(author("Harbour Lights"));

    TypedBundle result = new AuthorsLoadTask(callback, gsContext, creator, prefs, library, analytics, List.of(author)).execute();

    assertEquals(65535, code(result));
    assertNotNull(author("Harbour Lights"));
  }

  @Test public void complaintReachesTheServer() throws Exception {
    startServer();

    TypedBundle result = new PostComplaintTask(callback, gsContext, creator, prefs, library, analytics, MORNING_ROAD, "Tester", "The second chord is wrong").execute();

    assertEquals(65535, code(result));
    String complaints = new String(Files.readAllBytes(data.resolve("complaints.json")), StandardCharsets.UTF_8);
    assertTrue(complaints, complaints.contains("The second chord is wrong"));
  }

  @Test public void serverErrorLeavesTheDatabaseAsItWas() throws Exception {
    // the stand-in's seed data, but its sync_bunch answers an error
    try (java.util.stream.Stream<Path> seed = Files.list(java.nio.file.Paths.get(SongServer.SEED))) {
      for (Path file : (Iterable<Path>) seed::iterator) Files.copy(file, data.resolve(file.getFileName()));
    }
    Files.write(data.resolve("settings.json"), "{\"bunch\": 500, \"errors\": {\"sync_bunch\": 3}}".getBytes(StandardCharsets.UTF_8));
    startServer();
    holdEnglishSyncedUpTo(1700000000L);
    int songs = library.getSongGuids().size();

    TypedBundle result = new SyncTask(callback, gsContext, creator, prefs, library, analytics, true).execute();

    assertTrue(String.valueOf(code(result)), code(result) != 65535);
    assertEquals(songs, library.getSongGuids().size());
    assertNull(library.getSongByGuid(MORNING_ROAD));
    assertEquals(0, prefs.getLastSyncDate());
  }
}
