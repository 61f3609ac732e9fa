package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.content.Intent;
import android.net.Uri;
import java.io.File;
import java.io.FileOutputStream;
import java.nio.charset.Charset;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import kotlin.Pair;
import kotlin.Unit;
import android.graphics.Canvas;
import android.graphics.pdf.PdfDocument;
import org.robolectric.util.ReflectionHelpers;
import android.os.Bundle;
import android.os.CancellationSignal;
import android.os.ParcelFileDescriptor;
import android.print.PageRange;
import android.print.PrintAttributes;
import android.print.PrintDocumentAdapter;
import android.print.PrintDocumentInfo;
import java.io.IOException;
import java.io.OutputStream;
import com.dropbox.core.android.Auth;
import dropboxserver.DropboxServer;
import driveserver.DriveServer;
import googlesignin.SignInScreen;
import org.junit.Test;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowLooper;
import ru.garrimex.guitarsongs.GsApplication;
import ru.garrimex.guitarsongs.activities.LaunchActivity;
import ru.garrimex.guitarsongs.activities.main.MainActivity;
import ru.garrimex.guitarsongs.provider.DbContentProvider;

/**
 * The file jobs (import, open with, save, print, share, back up and restore) through the
 * program's own code, from the application the manifest names.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "ru")
public class FileJobsTest {
  private final List<Object> got = new ArrayList<>();

  private Application app() { return RuntimeEnvironment.getApplication(); }

  private <T> T await(Single<T> single) throws Exception {
    got.clear();
    single.subscribe(v -> { got.add(v); return Unit.INSTANCE; }, e -> { got.add(e); return Unit.INSTANCE; });
    for (int i = 0; i < 2000 && got.isEmpty(); i++) { ShadowLooper.idleMainLooper(); Thread.sleep(10); }
    if (got.get(0) instanceof Exception) throw (Exception) got.get(0);
    return (T) got.get(0);
  }

  private void await(Subscribable done) throws Exception {
    got.clear();
    done.subscribeWithError(() -> { got.add(Unit.INSTANCE); return Unit.INSTANCE; }, e -> { got.add(e); return Unit.INSTANCE; });
    for (int i = 0; i < 2000 && got.isEmpty(); i++) { ShadowLooper.idleMainLooper(); Thread.sleep(10); }
    if (got.get(0) instanceof Exception) throw (Exception) got.get(0);
  }

  /** The host has no PDF engine (PdfDocument's natives): pages are counted and written as a bare PDF. */
  @Implements(PdfDocument.class)
  public static class ShadowPdfDocument {
    private int pages;
    @Implementation protected long nativeCreateDocument() { return 1; }
    @Implementation protected static long nativeStartPage(long doc, int w, int h, int l, int t, int r, int b) {
      return ReflectionHelpers.<Long>getField(new Canvas(), "mNativeCanvasWrapper");
    }
    @Implementation protected void nativeFinishPage(long doc) { pages++; }
    @Implementation protected void nativeWriteTo(long doc, OutputStream out, byte[] chunk) throws IOException {
      out.write(("%PDF-1.4\n% pages " + pages + "\n%%EOF\n").getBytes(StandardCharsets.ISO_8859_1));
    }
    @Implementation protected void nativeClose(long doc) { }
  }

  private File write(String dir, String name, byte[] bytes) throws Exception {
    File d = new File(app().getCacheDir(), dir); d.mkdirs();
    File f = new File(d, name);
    try (FileOutputStream out = new FileOutputStream(f)) { out.write(bytes); }
    return f;
  }

  private File cp1251Song() throws Exception {
    return write("Кино", "Группа крови.txt",
        "Тёплое место, но улицы ждут\n<Am>Отпечатков наших <C>ног\n".getBytes(Charset.forName("windows-1251")));
  }

  private File openSong() throws Exception {
    String html = "<html><body><div id=\"title\">Amazing Grace</div><div id=\"author\">John Newton</div>"
        + "<table><tr><td class=\"chords\">G</td><td class=\"chords\">C</td></tr>"
        + "<tr><td class=\"lyrics\">Amazing grace how </td><td class=\"lyrics\">sweet the sound</td></tr></table></body></html>";
    return write("OpenSong", "Amazing Grace.html", html.getBytes(StandardCharsets.UTF_8));
  }

  private SongLibrary library() { return library(true); }

  private SongLibrary library(boolean readOnly) {
    GsApplication a = GsApplication.Companion.getInstance();
    SongLibrary dao = new SongLibrary(a.getGsContext(), a.getAppPreferences(), a.getAnalytics());
    dao.openDatabase(readOnly);
    return dao;
  }

  private String textOf(SongLibrary dao, String author) {
    Author a = dao.findAuthorsByName(author).get(0);
    return dao.getSongByGuid(dao.getSongsOfAuthor(a, false).get(0).getSongGuid()).getText();
  }

  @Test public void importsTextAndOpenSongFilesWithTheirChords() throws Exception {
    SongTaskService tasks = GsApplication.Companion.getInstance().getTaskServiceInteractor();
    int count = await(tasks.searchItems(null, Arrays.asList(cp1251Song().getPath(), openSong().getPath()), -1));
    assertEquals(2, count);
    SongLibrary dao = library();
    assertTrue(textOf(dao, "Кино").contains("<Am>Отпечатков наших <C>ног"));
    assertTrue(textOf(dao, "John Newton").contains("<G>"));
  }

  @Test public void launchActivityImportsASongFileAndOpensTheMainScreen() throws Exception {
    Intent view = new Intent(Intent.ACTION_VIEW, Uri.fromFile(cp1251Song()));
    Robolectric.buildActivity(LaunchActivity.class, view).setup();
    Intent next = null;
    for (int i = 0; i < 2000 && next == null; i++) { ShadowLooper.idleMainLooper(); Thread.sleep(10); next = Shadows.shadowOf(app()).getNextStartedActivity(); }
    assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());
    assertTrue(textOf(library(), "Кино").contains("Отпечатков"));
  }

  @Test public void anEmptyFileImportsNothing() throws Exception {
    SongTaskService tasks = GsApplication.Companion.getInstance().getTaskServiceInteractor();
    int count = await(tasks.searchItems(null, Arrays.asList(write("x", "empty.txt", new byte[0]).getPath()), -1));
    assertEquals(0, count);
    assertEquals(app().getString(ru.garrimex.guitarsongs.R.string.loadedSongs, 0),
        GsApplication.Companion.getInstance().getGsContext().getSettings().loadedSongsText(0));
  }

  @Config(shadows = ShadowPdfDocument.class)
  @Test public void savesTwoSongsAsTxtAndPdf() throws Exception {
    SongTaskService tasks = GsApplication.Companion.getInstance().getTaskServiceInteractor();
    await(tasks.searchItems(null, Arrays.asList(cp1251Song().getPath(), openSong().getPath()), -1));
    SongLibrary dao = library();
    List<Pair<Guid, Guid>> two = new ArrayList<>();
    for (String name : new String[]{"Кино", "John Newton"}) {
      Author a = dao.findAuthorsByName(name).get(0);
      two.add(new Pair<>(dao.getSongsOfAuthor(a, false).get(0).getSongGuid(), a.getGuid()));
    }
    File txt = new File(app().getCacheDir(), "two.txt"), pdf = new File(app().getCacheDir(), "two.pdf");
    await(tasks.exportItem(new ShareEntity.Sas(two), txt.getPath(), ExportType.ETxt));
    await(tasks.exportItem(new ShareEntity.Sas(two), pdf.getPath(), ExportType.EPdf));
    String text = new String(Files.readAllBytes(txt.toPath()), StandardCharsets.UTF_8);
    assertTrue(text.contains("Отпечатков") && text.contains("Amazing grace"));
    assertTrue(new String(Files.readAllBytes(pdf.toPath()), StandardCharsets.ISO_8859_1).startsWith("%PDF"));
    // The gate: billing answers unpaid, so the save action shows the purchase screen instead.
    assertTrue(!GsApplication.Companion.getInstance().getBillingInteractor().isConnected());
  }

  @Test public void sharingSendsTheProviderUriThatReadsBackTheSong() throws Exception {
    SongTaskService tasks = GsApplication.Companion.getInstance().getTaskServiceInteractor();
    await(tasks.searchItems(null, Arrays.asList(cp1251Song().getPath()), -1));
    Robolectric.setupContentProvider(DbContentProvider.class, app().getPackageName() + ".provider");
    GsApplication a = GsApplication.Companion.getInstance();
    FragmentUrlPresenter urls = new FragmentUrlPresenter(a.getGsContext(), a.getAppPreferences(), a.getAnalytics());
    UriWrapper uri = urls.createSelection(ShareEntity.Favourites.INSTANCE);
    String text = new String(kotlin.io.ByteStreamsKt.readBytes(app().getContentResolver().openInputStream(uri.getUri())), StandardCharsets.UTF_8);
    assertTrue(text.contains("FAVS_start"));
  }

  private Song songOf(SongLibrary dao, String author) {
    return dao.getSongByGuid(dao.getSongsOfAuthor(dao.findAuthorsByName(author).get(0), false).get(0).getSongGuid());
  }

  @Config(shadows = ShadowPdfDocument.class)
  @Test public void printWritesItsPdf() throws Exception {
    GsApplication a = GsApplication.Companion.getInstance();
    await(a.getTaskServiceInteractor().searchItems(null, Arrays.asList(cp1251Song().getPath(), openSong().getPath()), -1));
    SongLibrary dao = library();
    List<SongRecord> songs = new ArrayList<>();
    for (String name : new String[]{"Кино", "John Newton"}) {
      Author au = dao.findAuthorsByName(name).get(0);
      songs.addAll(dao.resolveSongAuthorPairs(Arrays.asList(new Pair<>(dao.getSongsOfAuthor(au, false).get(0).getSongGuid(), au.getGuid()))));
    }
    PrintSongsPresenter.SongPrintAdapter print = new PrintSongsPresenter.SongPrintAdapter(a.getGsContext(), a.getAppPreferences(),
        a.getAnalytics(), a.getDbInteractor(), new ThemeColors(new ThemeIconProvider(app().getTheme(), app().getResources())), songs);
    List<Object> done = new ArrayList<>();
    PrintAttributes attrs = new PrintAttributes.Builder().setMediaSize(PrintAttributes.MediaSize.ISO_A4)
        .setResolution(new PrintAttributes.Resolution("r", "r", 300, 300)).setMinMargins(PrintAttributes.Margins.NO_MARGINS).build();
    print.onLayout(null, attrs, new CancellationSignal(), new PrintDocumentAdapter.LayoutResultCallback() {
      @Override public void onLayoutFinished(PrintDocumentInfo info, boolean changed) { done.add(info); }
      @Override public void onLayoutFailed(CharSequence error) { done.add(error); }
    }, new Bundle());
    for (int i = 0; i < 2000 && done.isEmpty(); i++) { ShadowLooper.idleMainLooper(); Thread.sleep(10); }
    assertTrue(String.valueOf(done.get(0)), done.get(0) instanceof PrintDocumentInfo);
    assertEquals("gs_print.pdf", ((PrintDocumentInfo) done.get(0)).getName());
    File out = new File(app().getCacheDir(), "gs_print.pdf");
    ParcelFileDescriptor fd = ParcelFileDescriptor.open(out, ParcelFileDescriptor.MODE_CREATE | ParcelFileDescriptor.MODE_READ_WRITE);
    print.onWrite(new PageRange[]{PageRange.ALL_PAGES}, fd, new CancellationSignal(), new PrintDocumentAdapter.WriteResultCallback() {
      @Override public void onWriteFinished(PageRange[] pages) { done.add(pages); }
      @Override public void onWriteFailed(CharSequence error) { done.add(error); }
    });
    for (int i = 0; i < 2000 && done.size() < 2; i++) { ShadowLooper.idleMainLooper(); Thread.sleep(10); }
    assertTrue(String.valueOf(done.get(1)), done.get(1) instanceof PageRange[]);
    assertTrue(new String(Files.readAllBytes(out.toPath()), StandardCharsets.ISO_8859_1).startsWith("%PDF"));
  }

  /** Backs up to url, deletes the song, restores from url: the song is back. */
  private void backUpDeleteAndRestore(String url) throws Exception { backUpDeleteAndRestore(url, () -> { }); }

  private interface Step { void run() throws Exception; }

  /** picker: what the file picker does between (listing the folder the restore picks from). */
  private void backUpDeleteAndRestore(String url, Step picker) throws Exception {
    SongTaskService tasks = GsApplication.Companion.getInstance().getTaskServiceInteractor();
    await(tasks.searchItems(null, Arrays.asList(cp1251Song().getPath()), -1));
    await(tasks.renameItem(url, 2));
    SongLibrary dao = library(false);
    dao.deleteSong(songOf(dao, "Кино"));
    dao.closeDatabase();
    SongLibrary gone = library();
    assertTrue(gone.findAuthorsByName("Кино").isEmpty() || gone.getSongsOfAuthor(gone.findAuthorsByName("Кино").get(0), false).isEmpty());
    picker.run();
    await(tasks.countItems(url));
    assertTrue(textOf(library(), "Кино").contains("Отпечатков"));
  }

  @Test public void backsUpToAFileAndRestoresADeletedSong() throws Exception {
    File backup = new File(app().getCacheDir(), "gs-backup.db");
    backUpDeleteAndRestore(backup.getPath());
    assertTrue(backup.length() > 0);
  }

  @Test public void backsUpToDropboxAndRestores() throws Exception {
    File data = new File(app().getCacheDir(), "dropbox");
    DropboxServer server = DropboxServer.start(0, data.toPath());
    System.setProperty("gs.dropbox", server.baseUrl());
    try {
      Auth.startOAuth2PKCE(app(), "key", null, Arrays.asList("files.content.write", "files.content.read"));
      backUpDeleteAndRestore("dropbox:///gs/backup/gs-backup.db");
      assertTrue(new File(data, "gs/backup/gs-backup.db").length() > 0);
    } finally {
      server.stop();
      System.clearProperty("gs.dropbox");
      Auth.reset();
    }
  }

  @Test public void backsUpToGoogleDriveAndRestores() throws Exception {
    File data = new File(app().getCacheDir(), "drive");
    DriveServer server = DriveServer.start(0, data.toPath());
    System.setProperty("gs.drive", server.baseUrl());
    try {
      CloudStorage drive = GsApplication.Companion.getInstance().getGoogleDriveSdk();
      android.app.Activity screen = Robolectric.buildActivity(android.app.Activity.class).setup().get();
      drive.onSignInResult(new ActivityWrapper(screen), new TypedBundle(SignInScreen.result("user@example.com", "https://www.googleapis.com/auth/drive.file")));
      for (int i = 0; i < 2000 && !drive.isReady(); i++) { ShadowLooper.idleMainLooper(); Thread.sleep(10); }
      backUpDeleteAndRestore("gdrive://gs-backup.db", () -> assertEquals(1, drive.getSongsByName("").size()));
    } finally {
      server.stop();
      System.clearProperty("gs.drive");
    }
  }

  @Test public void restoringAFileThatIsNoBackupLeavesTheDatabase() throws Exception {
    SongTaskService tasks = GsApplication.Companion.getInstance().getTaskServiceInteractor();
    await(tasks.searchItems(null, Arrays.asList(cp1251Song().getPath()), -1));
    File junk = write("x", "junk.db", "no backup at all".getBytes(StandardCharsets.UTF_8));
    Exception refused = null;
    try { await(tasks.countItems(junk.getPath())); } catch (Exception e) { refused = e; }
    assertTrue(refused instanceof ErrorCodeException);
    assertTrue(textOf(library(), "Кино").contains("Отпечатков"));
  }
}
