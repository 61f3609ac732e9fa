/*
 * Runs file import, "open with", save, print, share and the file picker end to end under
 * Robolectric in the ru locale. Two shadows stand in for platform parts: ShadowPdfDocument counts
 * finished pages and writes a minimal PDF, so PDF saving and printing yield a file that starts
 * with "%PDF". ShadowPrintManager keeps the print adapter, so the test itself plays the print
 * service, calling onLayout and then onWrite. Most tests begin with mySongs() and
 * importThroughThePicker, then read results back from screen texts or from the library repository.
 * Billing-gated actions depend on the static PURCHASED set, which is cleared after each test; the
 * FileProvider root cache is cleared before each test.
 */
package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static unnamed.Looping.*;
import static unnamed.Screens.*;

import android.app.Activity;
import android.app.Application;
import android.content.ClipData;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Canvas;
import android.graphics.pdf.PdfDocument;
import android.net.Uri;
import android.os.Bundle;
import android.os.CancellationSignal;
import android.os.ParcelFileDescriptor;
import android.print.PageRange;
import android.print.PrintAttributes;
import android.print.PrintDocumentAdapter;
import android.print.PrintDocumentInfo;
import android.print.PrintJob;
import android.print.PrintManager;
import android.provider.OpenableColumns;
import androidx.core.content.FileProvider;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.nio.charset.Charset;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;
import ru.garrimex.guitarsongs.GsApplication;
import ru.garrimex.guitarsongs.R;
import ru.garrimex.guitarsongs.activities.LaunchActivity;
import ru.garrimex.guitarsongs.activities.action.ActionActivity;
import ru.garrimex.guitarsongs.activities.dbinit.DbInitActivity;
import ru.garrimex.guitarsongs.activities.main.MainActivity;

/**
 * The file jobs from the start: import through the picker, "open with", a file that
 * holds no song, save to txt and pdf behind the billing gate, print, share and the file picker.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "ru", shadows = {FileJobsTest.ShadowPdfDocument.class, FileJobsTest.ShadowPrintManager.class})
public class FileJobsTest {
  // The running test's application; picked files are written under its cache directory.
  private final Application app = RuntimeEnvironment.getApplication();

  /** The host has no PDF engine (PdfDocument's natives): pages are counted and written as a bare PDF. */
  @Implements(PdfDocument.class)
  public static class ShadowPdfDocument {
    /**
     * Counts finished pages for this document; the count is written into the fake output.
     */
    private int pages;
    /**
     * A fixed handle; the other shadowed natives ignore it.
     */
    @Implementation protected long nativeCreateDocument() { return 1; }
    @Implementation protected static long nativeStartPage(long doc, int w, int h, int l, int t, int r, int b) {
      // Page drawing needs a real native canvas, so the page handle is the native pointer borrowed
      // from a fresh Canvas; whatever is drawn on it is not written out.
      return ReflectionHelpers.<Long>getField(new Canvas(), "mNativeCanvasWrapper");
    }
    @Implementation protected void nativeFinishPage(long doc) { pages++; }
    @Implementation protected void nativeWriteTo(long doc, OutputStream out, byte[] chunk) throws IOException {
      // ISO-8859-1 maps each char to one byte; with two finished pages the output is "%PDF-1.4\n%
      // pages 2\n%%EOF\n".
      out.write(("%PDF-1.4\n% pages " + pages + "\n%%EOF\n").getBytes(StandardCharsets.ISO_8859_1));
    }
    @Implementation protected void nativeClose(long doc) { }
  }

  /** The print service's side: the job's name and adapter are kept for the test to lay out and write. */
  @Implements(PrintManager.class)
  public static class ShadowPrintManager {
    /**
     * Static, so the test can read what the app passed to print without reaching the shadow
     * instance.
     */
    static String jobName;
    static PrintDocumentAdapter adapter;
    @Implementation protected PrintJob print(String name, PrintDocumentAdapter documentAdapter, PrintAttributes attributes) {
      jobName = name;
      adapter = documentAdapter;
      return null;
    }
  }

  /** FileProvider keeps its roots per process: the previous test's data folder would stay its root. */
  @org.junit.Before public void forgetTheLastTestsFolders() {
    // sCache is FileProvider's private static map of authorities to roots; emptying it makes
    // getUriForFile build roots from this test's application folders.
    ReflectionHelpers.<java.util.Map<?, ?>>getStaticField(FileProvider.class, "sCache").clear();
  }

  @After public void unpay() {
    // Same static set as in the billing tests; clearing it keeps a purchase from leaking into the
    // next test.
    StoreBillingConnection.PURCHASED.clear();
  }

  private File write(String name, byte[] bytes) throws Exception {
    // Every picked file goes into cache/picked, which is created if it is missing.
    File dir = new File(app.getCacheDir(), "picked");
    dir.mkdirs();
    File f = new File(dir, name);
    // Try-with-resources closes the stream, so the bytes are on disk before the file is handed to
    // the app.
    try (FileOutputStream out = new FileOutputStream(f)) { out.write(bytes); }
    return f;
  }

  /** A file as the system picker hands it over: a content URI of a document provider. */
  private Uri picked(File f) {
    // getUriForFile throws IllegalArgumentException if no configured root of that authority covers
    // the file.
    return FileProvider.getUriForFile(app, app.getPackageName() + ".fileprovider", f);
  }

  private File cp1251Song() throws Exception {
    // Encoded as windows-1251 rather than UTF-8, so the import must read a single-byte Cyrillic
    // file; the checks below find the same words in the stored text.
    return write("Группа крови.txt",
        "Тёплое место, но улицы ждут\n<Am>Отпечатков наших <C>ног\n".getBytes(Charset.forName("windows-1251")));
  }

  private File openSong() throws Exception {
    // A title, an author, a chords row over a lyrics row; the import is expected to turn the G
    // over the first lyric cell into an inline <G>.
    String html = "<html><body><div id=\"title\">Amazing Grace</div><div id=\"author\">John Newton</div>"
        + "<table><tr><td class=\"chords\">G</td><td class=\"chords\">C</td></tr>"
        + "<tr><td class=\"lyrics\">Amazing grace how </td><td class=\"lyrics\">sweet the sound</td></tr></table></body></html>";
    return write("Amazing Grace.html", html.getBytes(StandardCharsets.UTF_8));
  }

  /** The first start (DbInitActivity, the empty database's create button), then the main screen's My songs tab. */
  private MainActivity mySongs() throws Exception {
    Robolectric.buildActivity(DbInitActivity.class).setup();
    idle();
    next(app, ActionActivity.class).findViewById(R.id.btn_createInternal).performClick();
    idle();
    MainActivity main = next(app, MainActivity.class);
    main.openFragment(SongListFragment.factory.create(SongListTab.My), false);
    idle();
    // Each getNextStartedActivity call removes one queued intent, so looping to null empties what
    // the start left, and later checks see only the intents the test triggers.
    while (shadowOf(main).getNextStartedActivity() != null) { }
    // The same for the queue of activities started for a result.
    while (shadowOf(main).getNextStartedActivityForResult() != null) { }
    return main;
  }

  /** The My songs tab's import action, the picker answering with the given documents. */
  private void importThroughThePicker(MainActivity main, Uri... documents) throws Exception {
    shadowOf(main).clickMenuItem(R.id.action_import_from_file);
    idle();
    // The picker arrives wrapped: the started intent carries the GET_CONTENT intent in
    // EXTRA_INTENT.
    ShadowActivity.IntentForResult picker = shadowOf(main).getNextStartedActivityForResult();
    assertEquals(Intent.ACTION_GET_CONTENT, ((Intent) picker.intent.getParcelableExtra(Intent.EXTRA_INTENT)).getAction());
    // Also discards one entry from the plain started-activities queue.
    shadowOf(main).getNextStartedActivity();
    Intent chosen = new Intent();
    // The first URI creates the ClipData and the rest are added as items; at least one document is
    // needed, or documents[0] throws.
    ClipData clip = ClipData.newRawUri("", documents[0]);
    for (int i = 1; i < documents.length; i++) clip.addItem(new ClipData.Item(documents[i]));
    chosen.setClipData(clip);
    // The result is delivered against the picker's own intent, so the activity matches it to its
    // request.
    shadowOf(main).receiveResult(picker.intent, Activity.RESULT_OK, chosen);
    // Waits at most 20 rounds for a toast, which is the import's loaded-count message.
    for (int i = 0; i < 20 && ShadowToast.getTextOfLatestToast() == null; i++) idle();
  }

  private Presenter presenter(MainActivity main) {
    // Throws ClassCastException unless the current fragment is a BaseMvpFragment.
    return ((BaseMvpFragment) main.getCurrentFragment()).getPresenter();
  }

  private String textOf(String song) throws Exception {
    LibraryRepository repo = GsApplication.getInstance().getDbInteractor();
    // The first My song whose name matches is loaded by its song and author guids; if none
    // matches, an AssertionError is thrown.
    for (SongRecord r : last(repo.loadSongs(LibraryRepository.SongsListType.My)).getFirst())
      if (song.equals(r.getSongData().getName()))
        return last(repo.loadSongForAuthors(r.getSongGuid(), r.getAuthorGuid())).getSongData().getText();
    throw new AssertionError("no song " + song);
  }

  @Test public void importsATextAndAnOpenSongFileThroughThePicker() throws Exception {
    MainActivity main = mySongs();
    // The OpenSong file as a file URI: OpenSongConverter takes the author from the file's folder,
    // which a document URI has not (DocumentEntry.getParent is null).
    importThroughThePicker(main, picked(cp1251Song()), Uri.fromFile(openSong()));
    // loadedSongs formatted with 2 means both files, one by content URI and one by file URI, were
    // imported.
    assertEquals(app.getString(R.string.loadedSongs, 2), ShadowToast.getTextOfLatestToast());
    assertTrue(screen(main).toString(), screen(main).containsAll(List.of("Группа крови", "Amazing Grace")));
    assertTrue(textOf("Группа крови").contains("<Am>Отпечатков наших <C>ног"));
    assertTrue(textOf("Amazing Grace").contains("<G>"));
  }

  @Test public void aFileWithNoSongEndsInTheLoadedCountMessage() throws Exception {
    MainActivity main = mySongs();
    // A zero-byte file yields the count 0, and the list keeps its empty text.
    importThroughThePicker(main, picked(write("empty.txt", new byte[0])));
    assertEquals(app.getString(R.string.loadedSongs, 0), ShadowToast.getTextOfLatestToast());
    assertTrue(screen(main).contains(app.getString(R.string.empty)));
  }

  @Test public void openWithImportsTheSongFileAndOpensTheMainScreen() throws Exception {
    // An ACTION_VIEW intent with a file URI, as "open with" delivers it to LaunchActivity.
    Robolectric.buildActivity(LaunchActivity.class, new Intent(Intent.ACTION_VIEW, Uri.fromFile(cp1251Song()))).setup();
    Intent next = null;
    // Polls the application-wide queue for at most 20 rounds until the next activity is started.
    for (int i = 0; i < 20 && next == null; i++) { idle(); next = shadowOf(app).getNextStartedActivity(); }
    assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());
    assertTrue(textOf("Группа крови").contains("Отпечатков"));
  }
  /** The store reports its inventory again, with the purchases set in StoreBillingConnection.PURCHASED. */
  private void inventory(NamedItem screen) {
    // The app took its inventory at start: a purchase flow has the store report it again.
    GsApplication.getInstance().getBillingInteractor().onSongLoaded(screen);
    // The store's report lands on the main looper; running it here makes the new purchases count
    // before the next action.
    org.robolectric.shadows.ShadowLooper.idleMainLooper();
  }

  /** The save dialog's format (0 PDF, 1 TXT), then the system's "create document" answering with the file. */
  private void saveAs(MainActivity main, int format, File target) throws Exception {
    // Both rows selected (a long click starts the selection), then the selection's save action.
    androidx.recyclerview.widget.RecyclerView rows = main.findViewById(R.id.rv_items);
    // A long click starts the selection, and the click that follows adds the second row.
    rows.getChildAt(0).performLongClick();
    idle();
    rows.getChildAt(1).performClick();
    idle();
    // The save action is sent straight to the presenter with the positions 0 and 1.
    presenter(main).performAction(ItemAction.SaveToFileItems, List.of(0, 1));
    idle();
    androidx.fragment.app.DialogFragment dialog = (androidx.fragment.app.DialogFragment)
        main.getCurrentFragment().getChildFragmentManager().findFragmentByTag("SATFA.CETDT");
    assertNotNull(dialog);
    android.widget.ListView options = ((androidx.appcompat.app.AlertDialog) dialog.getDialog()).getListView();
    // The format index serves as both the position and the id: 0 picks PDF, 1 picks TXT.
    options.performItemClick(options.getChildAt(format), format, format);
    idle();
    ShadowActivity.IntentForResult picker = shadowOf(main).getNextStartedActivityForResult();
    assertNotNull(picker);
    // Answers the "create document" request with a file URI for the target.
    shadowOf(main).receiveResult(picker.intent, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(target)));
    // Waits at most 20 rounds for the file to appear, then runs one more round so the writing and
    // its toast finish.
    for (int i = 0; i < 20 && !target.exists(); i++) idle();
    idle();
  }

  @Test public void savesTwoSongsAsTxtAndPdfWhereTheGateLetsIt() throws Exception {
    MainActivity main = mySongs();
    importThroughThePicker(main, picked(cp1251Song()), Uri.fromFile(openSong()));
    File txt = new File(app.getCacheDir(), "two.txt"), pdf = new File(app.getCacheDir(), "two.pdf");
    saveAs(main, 1, txt);
    // Read as UTF-8 and expected to hold Cyrillic, so the save writes UTF-8 even though the source
    // was windows-1251.
    String text = new String(Files.readAllBytes(txt.toPath()), StandardCharsets.UTF_8);
    assertTrue(text, text.contains("Отпечатков") && text.contains("Amazing grace"));
    assertTrue(ShadowToast.getTextOfLatestToast().startsWith(app.getString(R.string.fileSaved)));
    saveAs(main, 0, pdf);
    // Only the header that the shadow writes is checked.
    assertTrue(new String(Files.readAllBytes(pdf.toPath()), StandardCharsets.ISO_8859_1).startsWith("%PDF"));
    // Playlists are saved behind the local-save purchase: unpaid, the purchase flow comes instead of the picker.
    LibraryRepository repo = GsApplication.getInstance().getDbInteractor();
    get(repo.saveFolder(new GsFolder(0, "Road", 0L, false, false, 0)));
    get(repo.saveFolder(new GsFolder(0, "Home", 0L, false, false, 0)));
    main.openFragment(FolderListFragment.Companion.newInstance(PresenterFactory3.PresenterType.Playlist), false);
    idle();
    presenter(main).performAction(ItemAction.SaveToFileItems, List.of(0, 1));
    idle();
    // Unpaid, no activity is started for a result, so the picker never opens.
    assertEquals(null, shadowOf(main).getNextStartedActivityForResult());
    StoreBillingConnection.PURCHASED.add(StoreBillingConnection.LOCAL_SAVE);
    // Adding the product alone changes nothing until the store reports its inventory again.
    inventory(main);
    presenter(main).performAction(ItemAction.SaveToFileItems, List.of(0, 1));
    idle();
    // Paid, the save goes on to the system's "create document".
    assertEquals(10003, shadowOf(main).getNextStartedActivityForResult().requestCode);
  }

  @Test public void printMakesItsPdf() throws Exception {
    MainActivity main = mySongs();
    importThroughThePicker(main, picked(cp1251Song()), Uri.fromFile(openSong()));
    StoreBillingConnection.PURCHASED.add(StoreBillingConnection.PRINT);
    inventory(main);
    // onAction returns true when it takes the Print action.
    assertTrue(presenter(main).onAction(MenuAction.Print));
    // Waits at most 20 rounds until the shadow has captured the adapter.
    for (int i = 0; i < 20 && ShadowPrintManager.adapter == null; i++) idle();
    PrintDocumentAdapter print = ShadowPrintManager.adapter;
    assertNotNull(print);
    // The print service lays the document out, then has it written.
    List<Object> done = new ArrayList<>();
    // A4 at 300 dpi with no margins, passed as the new attributes.
    PrintAttributes a4 = new PrintAttributes.Builder().setMediaSize(PrintAttributes.MediaSize.ISO_A4)
        .setResolution(new PrintAttributes.Resolution("r", "r", 300, 300)).setMinMargins(PrintAttributes.Margins.NO_MARGINS).build();
    // Null old attributes, as for a first layout; either the document info or the error text goes
    // into done.
    print.onLayout(null, a4, new CancellationSignal(), new PrintDocumentAdapter.LayoutResultCallback() {
      @Override public void onLayoutFinished(PrintDocumentInfo info, boolean changed) { done.add(info); }
      @Override public void onLayoutFailed(CharSequence error) { done.add(error); }
    }, new Bundle());
    for (int i = 0; i < 20 && done.isEmpty(); i++) idle();
    assertEquals("gs_print.pdf", ((PrintDocumentInfo) done.get(0)).getName());
    File out = new File(app.getCacheDir(), "gs_print.pdf");
    // The output file is opened for create and read-write, and all pages are requested.
    print.onWrite(new PageRange[]{PageRange.ALL_PAGES}, ParcelFileDescriptor.open(out, ParcelFileDescriptor.MODE_CREATE | ParcelFileDescriptor.MODE_READ_WRITE),
        new CancellationSignal(), new PrintDocumentAdapter.WriteResultCallback() {
      @Override public void onWriteFinished(PageRange[] pages) { done.add(pages); }
      @Override public void onWriteFailed(CharSequence error) { done.add(error); }
    });
    for (int i = 0; i < 20 && done.size() < 2; i++) idle();
    // A failed write would add the error text instead, which the message then shows.
    assertTrue(String.valueOf(done.get(1)), done.get(1) instanceof PageRange[]);
    assertTrue(new String(Files.readAllBytes(out.toPath()), StandardCharsets.ISO_8859_1).startsWith("%PDF"));
  }

  @Test public void sharingSendsAProviderUriThatReadsBackTheSong() throws Exception {
    MainActivity main = mySongs();
    importThroughThePicker(main, picked(cp1251Song()));
    presenter(main).performAction(ItemAction.ShareItems, List.of(0));
    idle();
    Intent chooser = shadowOf(main).getNextStartedActivity();
    assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
    // The chooser wraps the ACTION_SEND intent, whose EXTRA_STREAM is the shared URI.
    Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
    assertEquals(Intent.ACTION_SEND, send.getAction());
    Uri uri = send.getParcelableExtra(Intent.EXTRA_STREAM);
    // Read through the content resolver, so the bytes come from the provider behind the URI.
    String text = new String(kotlin.io.ByteStreamsKt.readBytes(app.getContentResolver().openInputStream(uri)), StandardCharsets.UTF_8);
    assertTrue(text, text.contains("Отпечатков наших"));
    try (Cursor size = app.getContentResolver().query(uri, null, null, null, null)) {
      assertTrue(size.moveToFirst());
      // In UTF-8 each Cyrillic letter takes two bytes, so the reported size is the byte length,
      // not the character count.
      assertEquals("the size is the file's bytes", text.getBytes(StandardCharsets.UTF_8).length, size.getLong(size.getColumnIndexOrThrow(OpenableColumns.SIZE)));
    }
  }

  @Test public void theFilePickerListsAFolder() throws Exception {
    File dir = cp1251Song().getParentFile();
    // A subfolder next to the song file, so the listing must show both a folder and a file.
    new File(dir, "Кино").mkdirs();
    // Opens the picker on that folder with a wildcard type, so every file is listed.
    ActionActivity picker = Robolectric.buildActivity(ActionActivity.class,
        ActionActivity.Companion.createTypedFileIntent(app, "*/*", dir.getPath())).setup().get();
    idle();
    assertTrue(screen(picker).toString(), screen(picker).containsAll(List.of("Кино", "Группа крови.txt")));
  }
}
