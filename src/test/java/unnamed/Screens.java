package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static unnamed.Looping.idle;

import android.app.Activity;
import android.app.Application;
import android.content.ContentValues;
import android.content.Intent;
import android.database.sqlite.SQLiteDatabase;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import androidx.recyclerview.widget.RecyclerView;
import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.List;
import java.util.zip.GZIPInputStream;
import org.robolectric.Robolectric;
import org.robolectric.Shadows;
import ru.garrimex.guitarsongs.R;

/** The job tests' screens: a seeded song database, the texts shown, a row's click and the next activity. */
public final class Screens {
  private Screens() { }

  /**
   * The song database open for the test to fill; ready(app, d) closes it. From an Application's onCreate: the asset
   * copied where the app opens it. Once the app has started, it has opened its file at start to learn what it holds:
   * its own file, once that is done (no write under its open connections).
   */
  public static SQLiteDatabase seed(Application app) throws Exception {
    File db = new File(app.getFilesDir(), "songs.db");
    if (ru.garrimex.guitarsongs.GsApplication.getInstance() == app) {
      loaded();
    } else {
      try (InputStream in = new GZIPInputStream(app.getAssets().open("songs.zip")); OutputStream out = new FileOutputStream(db)) {
        byte[] buf = new byte[8192];
        for (int n; (n = in.read(buf)) > 0; ) out.write(buf, 0, n);
      }
    }
    return SQLiteDatabase.openDatabase(db.getPath(), null, SQLiteDatabase.OPEN_READWRITE);
  }

  /** Closes the seeded database; a started app is told that its database was replaced, as a restore tells it, and reads it again. */
  public static void ready(Application app, SQLiteDatabase d) throws InterruptedException {
    d.close();
    if (ru.garrimex.guitarsongs.GsApplication.getInstance() != app) return;
    new TaskBroadcaster(app).onSettingAdded(TaskType.RestoreDb, new TypedBundle());
    idle();
    loaded();
  }

  private static void loaded() throws InterruptedException {
    AsyncResult<LibraryRepository.LoadState> state = ru.garrimex.guitarsongs.GsApplication.getInstance().getDbInteractor().getLoadState();
    for (int i = 0; i < 100 && state.getResult() == LibraryRepository.LoadState.Uninitialized; i++) idle();
  }

  public static void author(SQLiteDatabase d, long id, String name, long lang) {
    ContentValues v = new ContentValues();
    v.put("author_guid_lo_id", id); v.put("author_guid_hi_id", id); v.put("author_name", name); v.put("author_system", 1); v.put("author_lang_id", lang);
    d.insertOrThrow("GS_AUTHORS2", null, v);
  }

  public static void song(SQLiteDatabase d, long id, long author, String name, String text, long lang) {
    ContentValues v = new ContentValues();
    v.put("song_guid_lo_id", id); v.put("song_guid_hi_id", id); v.put("song_lang_id", lang); v.put("song_name", name);
    v.put("text", text); v.put("song_system", 1); v.put("song_notation", 1);
    d.insertOrThrow("GS_SONGS2", null, v);
    v = new ContentValues();
    v.put("song_guid_lo_id", id); v.put("song_guid_hi_id", id); v.put("author_guid_lo_id", author); v.put("author_guid_hi_id", author);
    d.insertOrThrow("GS_SA", null, v);
  }

  public static List<String> texts(View v, List<String> out) {
    if (v instanceof TextView && v.isShown()) out.add(((TextView) v).getText().toString());
    if (v instanceof ViewGroup) for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) texts(((ViewGroup) v).getChildAt(i), out);
    return out;
  }

  public static List<String> screen(Activity a) {
    return texts(a.getWindow().getDecorView(), new ArrayList<>());
  }

  public static void clickRow(Activity a, String text) throws InterruptedException {
    clickRow(a, R.id.rv_items, text);
  }

  /** A row of another list, e.g. the drawer's (R.id.left_drawer). */
  public static void clickRow(Activity a, int listId, String text) throws InterruptedException {
    RecyclerView list = a.findViewById(listId);
    for (int i = 0; i < list.getChildCount(); i++) {
      View row = list.getChildAt(i);
      if (texts(row, new ArrayList<>()).contains(text)) { row.performClick(); idle(); return; }
    }
    throw new AssertionError("no row " + text + " in " + screen(a));
  }

  /** The activity the app started last, built and shown. */
  public static <T extends Activity> T next(Application app, Class<T> type) throws InterruptedException {
    Intent intent = Shadows.shadowOf(app).getNextStartedActivity();
    assertNotNull(intent);
    assertEquals(String.valueOf(intent.getExtras()), type.getName(), intent.getComponent().getClassName());
    T activity = Robolectric.buildActivity(type, intent).setup().get();
    idle();
    return activity;
  }

  /** Clicks the side panel's row with the text (the main screen's drawer, closed or open). */
  public static void drawer(Activity main, String text) throws InterruptedException {
    RecyclerView list = main.findViewById(R.id.left_drawer);
    for (int i = 0; i < list.getChildCount(); i++) {
      View row = list.getChildAt(i);
      TextView title = row.findViewById(R.id.text_view_title);
      if (title != null && text.contentEquals(title.getText())) {
        row.performClick();
        idle();
        return;
      }
    }
    throw new AssertionError("no drawer row " + text);
  }

  /** From the start (DbInitActivity) to the main screen, the letters screen off. */
  public static ru.garrimex.guitarsongs.activities.main.MainActivity startMain(Application app) throws InterruptedException {
    ru.garrimex.guitarsongs.GsApplication.getInstance().getAppPreferences().setLettersScreenEnabled(false);
    Robolectric.buildActivity(ru.garrimex.guitarsongs.activities.dbinit.DbInitActivity.class).setup();
    idle();
    return next(app, ru.garrimex.guitarsongs.activities.main.MainActivity.class);
  }

  /** The songs of author 1 opened as a song list opens them (ActivityNavigator.navigateToPlaylist), at the first. */
  public static ru.garrimex.guitarsongs.activities.action.ActionActivity openSongs(Application app, Activity main, long... ids) throws InterruptedException {
    List<SongRecord> list = new ArrayList<>();
    for (long id : ids)
      list.add(Looping.last(ru.garrimex.guitarsongs.GsApplication.getInstance().getDbInteractor().loadSongForAuthors(new Guid(id, id), new Guid(1, 1))));
    main.startActivity(ru.garrimex.guitarsongs.activities.action.ActionActivity.Companion.createSongTextListIntent(main, list, 0));
    return next(app, ru.garrimex.guitarsongs.activities.action.ActionActivity.class);
  }

  /** The song page the pager shows. */
  public static ru.garrimex.guitarsongs.activities.songtext.SongTextFragment songPage(androidx.fragment.app.FragmentActivity a) {
    for (androidx.fragment.app.Fragment f : a.getSupportFragmentManager().getFragments())
      for (androidx.fragment.app.Fragment child : f.getChildFragmentManager().getFragments())
        if (child instanceof ru.garrimex.guitarsongs.activities.songtext.SongTextFragment && child.isResumed())
          return (ru.garrimex.guitarsongs.activities.songtext.SongTextFragment) child;
    throw new AssertionError("no song page");
  }

  /** The menu of the selection's bar (its shown items and its overflow). */
  public static android.view.Menu selection(Activity a) {
    List<View> bars = new ArrayList<>();
    find(a.getWindow().getDecorView(), androidx.appcompat.widget.ActionBarContextView.class, bars);
    find(bars.get(0), androidx.appcompat.widget.ActionMenuView.class, bars);
    return ((androidx.appcompat.widget.ActionMenuView) bars.get(1)).getMenu();
  }

  /** The selection's menu item, shown, tapped. */
  public static void selectionAction(Activity a, int id) throws InterruptedException {
    android.view.MenuItem item = selection(a).findItem(id);
    if (!item.isVisible() || !selection(a).performIdentifierAction(id, 0)) throw new AssertionError(item.getTitle() + " not shown or not done");
    idle();
  }

  private static void find(View v, Class<?> type, List<View> out) {
    if (type.isInstance(v) && v.isShown()) out.add(v);
    if (v instanceof ViewGroup) for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) find(((ViewGroup) v).getChildAt(i), type, out);
  }

  /** The button (DialogInterface.BUTTON_*) of the alert dialog a list screen shows under the tag. */
  public static void answer(androidx.fragment.app.FragmentActivity a, String tag, int button) throws InterruptedException {
    androidx.fragment.app.DialogFragment dialog = null;
    for (androidx.fragment.app.Fragment f : a.getSupportFragmentManager().getFragments()) {
      androidx.fragment.app.Fragment d = f.getChildFragmentManager().findFragmentByTag(tag);
      if (d != null) dialog = (androidx.fragment.app.DialogFragment) d;
    }
    assertNotNull(tag, dialog);
    ((androidx.appcompat.app.AlertDialog) dialog.getDialog()).getButton(button).performClick();
    idle();
  }
}
