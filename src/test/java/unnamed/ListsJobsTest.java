/*
 * Drives the app's list screens under Robolectric. The seeded application writes two authors and
 * their songs into the database before the app starts. Before each test the launcher runs through
 * to the main screen, and the repository and main activity it yields are shared by the tests. Each
 * test acts through menus, the drawer, dialogs or the repository, and reads back the texts the
 * RecyclerView rows show. Every click or subscription is followed by idle(), last() or get(), so
 * the main looper has run before a result is read.
 */
package unnamed;

// The list jobs: each test goes through the program's own code, the repository the app builds
// at start and the screens the router opens.

import static unnamed.Looping.*;
import static org.junit.Assert.*;

import android.content.Intent;
import android.widget.TextView;
import java.util.ArrayList;
import java.util.List;
import kotlin.Unit;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import ru.garrimex.guitarsongs.GsApplication;
import ru.garrimex.guitarsongs.R;
import ru.garrimex.guitarsongs.activities.action.ActionActivity;

@RunWith(RobolectricTestRunner.class)
@org.robolectric.annotation.Config(application = ListsJobsTest.SeededApp.class)
public class ListsJobsTest {
  /**
   * Taken from the application after start-up, so repository writes land in the same database the
   * screens read.
   */
  private LibraryRepository repo;

  private ru.garrimex.guitarsongs.activities.main.MainActivity main;

  /** The app started over the song database asset with two English authors and their songs (the app opens its file at once). */
  public static class SeededApp extends GsApplication {
    /**
     * The seed runs before super.onCreate(), so the database is already filled when the
     * application opens it.
     */
    @Override public void onCreate() {
      try {
        android.database.sqlite.SQLiteDatabase d = Screens.seed(this);
        // Both seeded authors and songs are written with language id 2, which this row defines as
        // English.
        d.execSQL("INSERT INTO GS_LANG2 (lang_id, lang_sign, lang_name_eng, lang_name_loc) VALUES (2, 'en', 'English', 'English')");
        Screens.author(d, 1, "Kino", 2);
        Screens.author(d, 2, "Harbour Lights", 2);
        Screens.song(d, 11, 1, "Gruppa krovi", "[Am] Teplo [C] mesto [G] ulitsy", 2);
        Screens.song(d, 21, 2, "Bespechnyj angel", "[Em] Dorogi [D] bez kontsa", 2);
        // Harbour Lights under the guid the song server stand-in knows it by
        Guid g = new Guid("6f1c2a9e-3b41-4c0e-9a7d-1e2f3a4b5c02");
        // Both tables are updated with the same low and high guid parts, so the author row and its
        // song links keep matching after the rewrite.
        for (String table : new String[]{"GS_AUTHORS2", "GS_SA"})
          d.execSQL("UPDATE " + table + " SET author_guid_lo_id=?, author_guid_hi_id=? WHERE author_guid_lo_id=2", new Object[]{g.getLow(), g.getHigh()});
        d.close();
      } catch (Exception e) { throw new IllegalStateException(e); }
      super.onCreate();
    }
  }

  // The start: launcher -> main screen.
  @Before public void start() throws Exception {
    // The launcher screen is set up first, and idle() lets its start-up work finish before the
    // main screen is taken.
    Robolectric.buildActivity(ru.garrimex.guitarsongs.activities.dbinit.DbInitActivity.class).setup();
    idle();
    main = Screens.next(GsApplication.getInstance(), ru.garrimex.guitarsongs.activities.main.MainActivity.class);
    repo = GsApplication.getInstance().getDbInteractor();
  }

  /** The root's search field, submitted: the results' screen. */
  private ActionActivity search(String text) throws InterruptedException {
    // The true flag of setQuery submits the query, which opens the results screen that
    // Screens.next returns.
    android.view.MenuItem item = org.robolectric.Shadows.shadowOf(main).getOptionsMenu().findItem(R.id.action_search);
    ((androidx.appcompat.widget.SearchView) item.getActionView()).setQuery(text, true);
    idle();
    return Screens.next(GsApplication.getInstance(), ActionActivity.class);
  }

  @Test public void searchFindsSongsAndAuthorsOfAWordAndNothingForOthers() throws Exception {
    // A word from a song name finds that song, and its row shows the author too, hence Kino after
    // Gruppa krovi.
    assertEquals(java.util.Arrays.asList("Gruppa krovi", "Kino"), rows(search("krovi")));
    assertTrue(rows(search("Kino")).contains("Kino"));
    // A word matching nothing gives no rows and shows the empty text in list_no_data.
    ActionActivity none = search("zzzqqq");
    assertTrue(rows(none).isEmpty());
    assertEquals(none.getString(R.string.empty), ((TextView) none.findViewById(R.id.list_no_data)).getText().toString());
  }

  @Test public void searchByChordFindsTheSongsUsingIt() throws Exception {
    // Chords are written in square brackets in the seeded texts, so "Em]" matches only Bespechnyj
    // angel's text.
    List<String> found = rows(search("Em]"));
    assertTrue(found.toString(), found.contains("Bespechnyj angel") && !found.contains("Gruppa krovi"));
  }

  @Test public void aSongAddedToFavouritesShowsThereUntilRemoved() throws Exception {
    // The record comes from the repository's search, and the song screen is opened on it directly
    // for its favourites menu items.
    SongRecord s = last(repo.search("krovi")).get(0);
    ActionActivity song = Robolectric.buildActivity(ActionActivity.class, ActionActivity.Companion.createSongTextListIntent(GsApplication.getInstance(),
        java.util.Collections.singletonList(s), 0)).setup().get();
    idle();
    org.robolectric.Shadows.shadowOf(song).clickMenuItem(R.id.action_append_to_favourites);
    idle();
    // The Favourites tab is opened again after each change, and its rows are read only after
    // idle().
    main.openFragment(SongListFragment.factory.create(SongListTab.Fav), false);
    idle();
    assertEquals(java.util.Arrays.asList("Gruppa krovi", "Kino"), rows(main));
    // The removal is clicked on the same song screen that added it.
    org.robolectric.Shadows.shadowOf(song).clickMenuItem(R.id.action_remove_from_favourites);
    idle();
    main.openFragment(SongListFragment.factory.create(SongListTab.Fav), false);
    idle();
    assertTrue(rows(main).isEmpty());
  }

  // My songs and Favourites picked again in the drawer while they show: the new screen shows its list, and My
  // songs' Add artist adds there.
  @Test public void myListsPickedAgainInTheDrawerShowTheirLists() throws Exception {
    // The second pick is made while My songs already shows, and the list must still render, here
    // empty.
    Screens.drawer(main, main.getString(R.string.mySongs));
    Screens.drawer(main, main.getString(R.string.mySongs));
    assertEquals(java.util.Collections.singletonList(main.getString(R.string.empty)), Screens.texts(main.findViewById(R.id.list_no_data), new ArrayList<>()));
    org.robolectric.Shadows.shadowOf(main).clickMenuItem(R.id.action_add_author);
    idle();
    // The add-author dialog is found by its tag in the current fragment's child manager, and its
    // positive button confirms the typed name.
    androidx.appcompat.app.AlertDialog input = (androidx.appcompat.app.AlertDialog) ((androidx.fragment.app.DialogFragment) main.getCurrentFragment().getChildFragmentManager().findFragmentByTag("AAA.IDT")).getDialog();
    ((android.widget.EditText) input.findViewById(R.id.input)).setText("Willow Creek Duo");
    input.getButton(android.content.DialogInterface.BUTTON_POSITIVE).performClick();
    idle();
    assertEquals(java.util.Collections.singletonList("Willow Creek Duo"), rows(main));
    // Song 11 is Gruppa krovi by Kino, so adding it to favourites makes Kino the only Favourites
    // row, again after a repeated pick.
    ActionActivity song = Screens.openSongs(GsApplication.getInstance(), main, 11);
    org.robolectric.Shadows.shadowOf(song).clickMenuItem(R.id.action_append_to_favourites);
    idle();
    Screens.drawer(main, main.getString(R.string.favourites));
    Screens.drawer(main, main.getString(R.string.favourites));
    assertEquals(java.util.Collections.singletonList("Kino"), rows(main));
  }

  @Test public void aPlaylistIsCreatedRenamedFilledReorderedAndDeleted() throws Exception {
    // The folder is saved with id 0, and the returned copy is kept because its getId() addresses
    // the folder below.
    GsFolder folder = get(repo.saveFolder(new GsFolder(0, "Road", 0L, false, false, 0)));
    folder.setName("Road trip");
    get(repo.saveFolder(folder));
    // "a" matches both seeded songs, and records without song data are skipped. Each subscribe
    // starts an add that idle() waits for, which gives the two items checked next.
    for (SongRecord s : last(repo.search("a"))) if (s.getSongData() != null) repo.addSongsToFolders(s, new int[]{folder.getId()}).subscribe(() -> Unit.INSTANCE);
    idle();
    List<PlaylistItem> items = last(repo.observePlaylistItems(folder));
    assertEquals(2, items.size());
    // With two items, reversing them and saving the order means the first item read back must be
    // the former second.
    List<PlaylistItem> reversed = new ArrayList<>(items); java.util.Collections.reverse(reversed);
    repo.updatePlaylists(reversed).subscribe(() -> Unit.INSTANCE); idle();
    assertEquals(reversed.get(0).getName(), last(repo.observePlaylistItems(folder)).get(0).getName());
    assertEquals("Road trip", last(repo.loadFolders(false)).get(0).getName());
    // Only one folder was made, so removing it must leave the folder list empty.
    repo.removeFolderItems(java.util.Collections.singletonList(folder)).subscribe(() -> Unit.INSTANCE); idle();
    assertTrue(last(repo.loadFolders(false)).isEmpty());
  }

  @Test public void removingAPlaylistAsksAndRemovesItOnYes() throws Exception {
    get(repo.saveFolder(new GsFolder(0, "Road", 0L, false, false, 0)));
    Screens.drawer(main, "Playlists");
    ((androidx.recyclerview.widget.RecyclerView) main.findViewById(R.id.rv_items)).getChildAt(0).performLongClick();
    idle();
    Screens.selectionAction(main, R.id.menuItemRemove);
    // Cancel must keep the folder. The same selection's Remove is then used again, and Yes deletes
    // it from the repository and the list.
    Screens.answer(main, "RIA.RADT", android.content.DialogInterface.BUTTON_NEGATIVE);
    assertEquals(1, last(repo.loadFolders(false)).size());
    Screens.selectionAction(main, R.id.menuItemRemove);
    Screens.answer(main, "RIA.RADT", android.content.DialogInterface.BUTTON_POSITIVE);
    assertTrue(last(repo.loadFolders(false)).isEmpty());
    assertFalse(rows(main).contains("Road"));
  }

  @Test public void aFolderOfSongFilesListsItsFilesAndOpensOne() throws Exception {
    java.io.File dir = new java.io.File(GsApplication.getInstance().getFilesDir(), "songs");
    dir.mkdirs();
    // One text file with chord markup and one image, so the single expected row shows that only
    // the text file is listed.
    java.nio.file.Files.write(new java.io.File(dir, "Gruppa krovi.txt").toPath(), "<Am>Teplo <C>mesto\n".getBytes());
    java.nio.file.Files.write(new java.io.File(dir, "cover.jpg").toPath(), new byte[]{1});
    // A separate main screen is built here and shadows the field.
    ru.garrimex.guitarsongs.activities.main.MainActivity main =
        Robolectric.buildActivity(ru.garrimex.guitarsongs.activities.main.MainActivity.class).setup().get();
    idle();
    main.openFragment(PathListFragment.Companion.newInstance(dir.getPath()), true);
    idle();
    androidx.recyclerview.widget.RecyclerView list = main.findViewById(R.id.rv_items);
    assertEquals(1, list.getAdapter().getItemCount());
    // Until the RecyclerView is measured and laid out it has no child views, so getChildAt(0)
    // would have nothing to click.
    list.measure(android.view.View.MeasureSpec.makeMeasureSpec(480, android.view.View.MeasureSpec.EXACTLY),
        android.view.View.MeasureSpec.makeMeasureSpec(800, android.view.View.MeasureSpec.EXACTLY));
    list.layout(0, 0, 480, 800);
    // Earlier started activities are cleared, so getNextStartedActivity returns the one the tap
    // starts.
    org.robolectric.Shadows.shadowOf(GsApplication.getInstance()).clearNextStartedActivities();
    list.getChildAt(0).performClick();
    idle();
    Intent opened = org.robolectric.Shadows.shadowOf(GsApplication.getInstance()).getNextStartedActivity();
    assertEquals(ActionActivity.class.getName(), opened.getComponent().getClassName());
    assertTrue(opened.getExtras().toString().contains("Gruppa krovi.txt"));
    // It opens with its text and chords.
    ActionActivity text = Robolectric.buildActivity(ActionActivity.class, opened).setup().get();
    idle();
    ru.garrimex.guitarsongs.activities.songtext.SongTextFragment page =
        (ru.garrimex.guitarsongs.activities.songtext.SongTextFragment) text.getSupportFragmentManager().findFragmentById(R.id.content);
    // The file's first chord, written as <Am>, renders as "Am".
    assertEquals("Am", page.getBackupPreferences().render(false, false));
  }

  @Test public void openedSongsShowInHistory() throws Exception {
    SongRecord s = last(repo.search("krovi")).get(0);
    // History is empty before any song is opened.
    main.openFragment(SongListFragment.factory.create(SongListTab.History), false);
    idle();
    assertTrue(rows(main).isEmpty());
    // Only building the song screen is needed for the song to show in History.
    Robolectric.buildActivity(ActionActivity.class, ActionActivity.Companion.createSongTextListIntent(GsApplication.getInstance(),
        java.util.Collections.singletonList(s), 0)).setup();
    idle();
    main.openFragment(SongListFragment.factory.create(SongListTab.History), false);
    idle();
    assertEquals(java.util.Arrays.asList("Gruppa krovi", "Kino"), rows(main));
  }

  @Test public void aHiddenAuthorLeavesTheListsAndTheHiddenAuthorsScreenBringsItBack() throws Exception {
    android.app.Application app = GsApplication.getInstance();
    // A long press selects the author; the selection's Remove, confirmed, hides it.
    androidx.recyclerview.widget.RecyclerView list = main.findViewById(R.id.rv_items);
    // The long press goes to the row whose texts contain Harbour Lights.
    for (int i = 0; i < list.getChildCount(); i++)
      if (Screens.texts(list.getChildAt(i), new ArrayList<>()).contains("Harbour Lights")) list.getChildAt(i).performLongClick();
    idle();
    Screens.selectionAction(main, R.id.menuItemRemove);
    Screens.answer(main, "RIA.RADT", android.content.DialogInterface.BUTTON_POSITIVE);
    assertFalse(Screens.screen(main).contains("Harbour Lights"));
    assertTrue(Screens.screen(main).contains("Kino"));
    // The hidden authors' screen, from the menu, lists it; a tap and the confirmation restore it with its songs from the server.
    org.robolectric.Shadows.shadowOf(main).clickMenuItem(R.id.action_show_removed);
    idle();
    ActionActivity hidden = Screens.next(app, ActionActivity.class);
    assertEquals(java.util.Arrays.asList("Harbour Lights"), rows(hidden));
    // Port 0 lets the server take a free port, and the property points the app's server calls at
    // its base URL.
    songserver.SongServer server = songserver.SongServer.start(0, java.nio.file.Files.createTempDirectory("songserver"));
    System.setProperty(ServerBase.PROPERTY, server.baseUrl());
    try {
      Screens.clickRow(hidden, "Harbour Lights");
      Screens.answer(hidden, "SLPr.RADT", android.content.DialogInterface.BUTTON_POSITIVE);
      // Each idle() is 50 looper runs with 20 ms sleeps, about 1 s, so the restore has about 20 s
      // to show Harbour Lights again.
      for (int i = 0; i < 20 && !Screens.screen(main).contains("Harbour Lights"); i++) idle();
    } finally {
      // Stopping the server and clearing the property in finally keeps later tests off this server
      // even when the restore fails.
      server.stop();
      System.clearProperty(ServerBase.PROPERTY);
    }
    assertTrue(Screens.screen(main).contains("Harbour Lights"));
    assertTrue(rows(hidden).isEmpty());
  }

  /**
   * Collects the texts of the attached row views only, so rows not laid out are not counted.
   */
  private static List<String> rows(android.app.Activity a) {
    androidx.recyclerview.widget.RecyclerView list = a.findViewById(R.id.rv_items);
    List<String> rows = new ArrayList<>();
    for (int i = 0; i < list.getChildCount(); i++) rows.addAll(Screens.texts(list.getChildAt(i), new ArrayList<>()));
    // Empty texts are dropped so blank views in a row do not appear as entries.
    rows.removeIf(String::isEmpty);
    return rows;
  }
}
