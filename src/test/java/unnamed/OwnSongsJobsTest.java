package unnamed;

// Own songs added and edited through the screens from the start; copies, deletion, rating
// and comments written through the editor's presenter that MainViewModel builds, kept by the repository the app
// builds at start.

import static unnamed.Looping.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.DialogInterface;
import android.widget.EditText;
import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.DialogFragment;
import java.util.Collections;
import java.util.List;
import kotlin.Unit;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;
import ru.garrimex.guitarsongs.GsApplication;
import ru.garrimex.guitarsongs.R;
import ru.garrimex.guitarsongs.activities.action.ActionActivity;
import ru.garrimex.guitarsongs.activities.main.MainActivity;

@RunWith(RobolectricTestRunner.class)
public class OwnSongsJobsTest {
  private LibraryRepository repo;
  private MainViewModel model;

  /** The record the editor gets for a new song of an author (as AddSongPresenter opens it), filled in. */
  private static SongRecord newSong(String author, String name, String text) {
    SongRecord sa = new SongRecord();
    Song s = new Song(); s.setName(name); s.setText(text);
    sa.setSong(s);
    Author a = new Author(); a.setName(author);
    sa.setAuthor(a);
    return sa;
  }

  /** Saves through the editor's presenter, as its Save menu item does. */
  private void save(SongRecord sa) throws InterruptedException {
    if (model == null) model = AndroidExtensionsKt.getViewModel(Robolectric.buildActivity(ActionActivity.class,
        ActionActivity.Companion.createTextIntent(GsApplication.getInstance(), "zzzqqq")).setup().get());
    SongEditPresenter editor = model.createSongEditPresenter(sa);
    assertTrue(editor.onAction(MenuAction.Save));
    idle();
    model.removeSongEditPresenter(editor, true);
  }

  private List<SongRecord> mySongs() throws InterruptedException {
    return last(repo.loadSongs(LibraryRepository.SongsListType.My)).getFirst();
  }

  private SongRecord full(SongRecord listed) throws InterruptedException {
    return last(repo.loadSongForAuthors(listed.getSongGuid(), listed.getAuthorGuid()));
  }

  @Before public void start() {
    repo = GsApplication.getInstance().getDbInteractor();
  }

  /** The editor: the name typed, the text part opened by the button under the fields, its text typed, Back, Save. */
  private static void edit(ActionActivity editor, String name, String text) throws InterruptedException {
    ((EditText) editor.findViewById(R.id.nameField)).setText(name);
    editor.findViewById(R.id.closeBtn).performClick();
    idle();
    ((EditText) editor.findViewById(R.id.text)).setText(text);
    editor.onBackPressed();
    idle();
    assertEquals(name, ((EditText) editor.findViewById(R.id.nameField)).getText().toString());
    shadowOf(editor).clickMenuItem(R.id.action_save);
    idle();
    assertTrue(editor.isFinishing());
  }

  /** The song screen's page: its lines and first chord. */
  private static String shown(ActionActivity song) {
    ru.garrimex.guitarsongs.activities.songtext.SongTextFragment page = Screens.songPage(song);
    return ((SongTextPresenter) page.getPresenter()).getLines() + " " + page.getBackupPreferences().render(false, false);
  }

  // From the start: My songs, an own author added, then a song with its text added in the editor (an empty name
  // refused), shown on its song screen and edited there.
  @Test @Config(application = ListsJobsTest.SeededApp.class)
  public void anOwnSongIsAddedWithItsTextShownAndEdited() throws Exception {
    Application app = GsApplication.getInstance();
    MainActivity main = Screens.startMain(app);
    Screens.drawer(main, main.getString(R.string.mySongs));
    shadowOf(main).clickMenuItem(R.id.action_add_author);
    idle();
    AlertDialog input = (AlertDialog) ((DialogFragment) main.getCurrentFragment().getChildFragmentManager().findFragmentByTag("AAA.IDT")).getDialog();
    ((EditText) input.findViewById(R.id.input)).setText("Birch Band");
    input.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
    idle();
    // The author's page offers Add song.
    Screens.clickRow(main, "Birch Band");
    ActionActivity author = Screens.next(app, ActionActivity.class);
    assertTrue(shadowOf(author).getOptionsMenu().findItem(R.id.action_add_empty_song).isVisible());
    shadowOf(author).clickMenuItem(R.id.action_add_empty_song);
    idle();
    ActionActivity editor = Screens.next(app, ActionActivity.class);
    // The editor's menu shows the app's titles; Save with an empty name is refused with the app's message.
    assertEquals(app.getString(R.string.save), shadowOf(editor).getOptionsMenu().findItem(R.id.action_save).getTitle());
    shadowOf(editor).clickMenuItem(R.id.action_save);
    idle();
    assertEquals(app.getString(R.string.incorrectField), ShadowToast.getTextOfLatestToast());
    assertFalse(editor.isFinishing());
    edit(editor, "Birch Lantern", ">Am      G\nBirch lantern in the yard");
    // It shows in My songs; opened, with its text and chords.
    Screens.clickRow(author, "Birch Lantern");
    ActionActivity song = Screens.next(app, ActionActivity.class);
    assertEquals("[>Am      G, Birch lantern in the yard] Am", shown(song));
    // Edited from the song screen's menu: the new name shows in My songs, the new text on the song screen.
    shadowOf(song).clickMenuItem(R.id.action_editsong);
    idle();
    edit(Screens.next(app, ActionActivity.class), "Birch Lantern Two", ">Dm\nSnow on the birch");
    Screens.clickRow(author, "Birch Lantern Two");
    song = Screens.next(app, ActionActivity.class);
    assertEquals("[>Dm, Snow on the birch] Dm", shown(song));
  }

  @Test public void aCopyOfALibrarySongShowsUnderMySongs() throws Exception {
    SongRecord lib = newSong("Kino", "Gruppa krovi", "[Am] Teplo");
    lib.getSongData().setSystem(true);
    lib = get(repo.saveSong(lib));
    int before = mySongs().size();
    SongRecord copy = get(new CopyPresenter(GsApplication.getInstance().getGsContext(), GsApplication.getInstance().getAppPreferences(),
        GsApplication.getInstance().getAnalytics(), repo).loadCopy(lib));
    assertNull(copy.getSongData().getGuid());
    save(copy);
    assertEquals(before + 1, mySongs().size());
  }

  @Test public void removingSelectedSongsAsksAndYesRemovesThem() throws Exception {
    save(newSong("Ja", "Moja pesnja", "[Am] la"));
    save(newSong("Ja", "Vtoraja", "[Dm] lu"));
    ru.garrimex.guitarsongs.activities.main.MainActivity main =
        Robolectric.buildActivity(ru.garrimex.guitarsongs.activities.main.MainActivity.class).setup().get();
    idle();
    main.openFragment(SongListFragment.factory.create(SongListTab.My), false);
    idle();
    // A long press selects a song, a tap another; the selection's Remove asks: Cancel keeps them, Remove removes them.
    androidx.recyclerview.widget.RecyclerView list = main.findViewById(R.id.rv_items);
    list.getChildAt(0).performLongClick();
    list.getChildAt(1).performClick();
    idle();
    assertFalse(Screens.selection(main).findItem(R.id.menuItemPrint).isVisible());
    Screens.selectionAction(main, R.id.menuItemRemove);
    Screens.answer(main, "RIA.RADT", android.content.DialogInterface.BUTTON_NEGATIVE);
    assertEquals(2, mySongs().size());
    Screens.selectionAction(main, R.id.menuItemRemove);
    Screens.answer(main, "RIA.RADT", android.content.DialogInterface.BUTTON_POSITIVE);
    assertTrue(mySongs().isEmpty());
    assertFalse(Screens.screen(main).contains("Vtoraja"));
  }

  /** Opens the song's screen, its menu's Rate: the stars the dialog shows, then the given ones with OK. */
  private float rate(SongRecord song, float stars) throws InterruptedException {
    ActionActivity screen = Robolectric.buildActivity(ActionActivity.class, ActionActivity.Companion.createSongTextListIntent(
        GsApplication.getInstance(), Collections.singletonList(song), 0)).setup().get();
    idle();
    org.robolectric.Shadows.shadowOf(screen).clickMenuItem(R.id.action_estimateSong);
    idle();
    androidx.appcompat.app.AlertDialog dialog = (androidx.appcompat.app.AlertDialog) ((androidx.fragment.app.DialogFragment)
        Screens.songPage(screen).getChildFragmentManager().findFragmentByTag("ESA.SRDT")).requireDialog();
    android.widget.RatingBar bar = dialog.findViewById(R.id.ratingBar);
    float shown = bar.getRating();
    bar.setRating(stars);
    dialog.getButton(android.content.DialogInterface.BUTTON_POSITIVE).performClick();
    idle();
    return shown;
  }

  @Test public void aRatingAndACommentOnASongAreKept() throws Exception {
    SongRecord sa = newSong("Ja", "Moja pesnja", "[Am] la");
    sa.getSongData().setComments("v ritme valsa");
    save(sa);
    assertEquals("v ritme valsa", full(mySongs().get(0)).getSongData().getComments());
    // A library song rated by a signed-in user from its screen shows the rating again on reopening.
    SongRecord lib = newSong("Kino", "Gruppa krovi", "[Am] Teplo");
    lib.getSongData().setSystem(true);
    lib = get(repo.saveSong(lib));
    GsApplication.getInstance().getAppPreferences().setEmailForSync("ja@example.com");
    assertEquals(0f, rate(lib, 4f), 0f);
    assertEquals(4f, rate(full(lib), 4f), 0f);
  }

  @Test public void savedPropertiesShowAgainOnReopening() throws Exception {
    save(newSong("Ja", "Moja pesnja", "[Am] la"));
    android.app.Application app = GsApplication.getInstance();
    ActionActivity song = Robolectric.buildActivity(ActionActivity.class, ActionActivity.Companion.createSongTextListIntent(app,
        Collections.singletonList(full(mySongs().get(0))), 0)).setup().get();
    idle();
    // The song's Properties menu item opens its properties: font size, duration and notes set, then saved.
    org.robolectric.Shadows.shadowOf(song).clickMenuItem(R.id.action_songproperties);
    idle();
    ActionActivity properties = Screens.next(app, ActionActivity.class);
    ((android.widget.CheckBox) properties.findViewById(R.id.default_font_size)).setChecked(false);
    ((android.widget.EditText) properties.findViewById(R.id.font_size)).setText("21");
    ((android.widget.CheckBox) properties.findViewById(R.id.default_tempo)).setChecked(false);
    ((android.widget.EditText) properties.findViewById(R.id.tempo)).setText("95");
    ((android.widget.EditText) properties.findViewById(R.id.auto_save_delay)).setText("capo 2");
    // the fields pass their text on once typing pauses
    org.robolectric.shadows.ShadowLooper.idleMainLooper(1, java.util.concurrent.TimeUnit.SECONDS);
    org.robolectric.Shadows.shadowOf(properties).clickMenuItem(R.id.action_save);
    idle();
    assertTrue(properties.isFinishing());
    // Reopened from the song's menu, they show again.
    org.robolectric.Shadows.shadowOf(song).clickMenuItem(R.id.action_songproperties);
    idle();
    properties = Screens.next(app, ActionActivity.class);
    assertFalse(((android.widget.CheckBox) properties.findViewById(R.id.default_font_size)).isChecked());
    assertEquals("21", ((android.widget.EditText) properties.findViewById(R.id.font_size)).getText().toString());
    assertFalse(((android.widget.CheckBox) properties.findViewById(R.id.default_tempo)).isChecked());
    assertEquals("95", ((android.widget.EditText) properties.findViewById(R.id.tempo)).getText().toString());
    assertEquals("capo 2", ((android.widget.EditText) properties.findViewById(R.id.auto_save_delay)).getText().toString());
  }

  @Test public void aComplaintFromTheSongScreenReachesTheServer() throws Exception {
    SongRecord lib = newSong("Kino", "Gruppa krovi", "[Am] Teplo");
    lib.getSongData().setSystem(true);
    lib = get(repo.saveSong(lib));
    android.app.Application app = GsApplication.getInstance();
    java.nio.file.Path data = java.nio.file.Files.createTempDirectory("songserver");
    songserver.SongServer server = songserver.SongServer.start(0, data);
    System.setProperty(ServerBase.PROPERTY, server.baseUrl());
    try {
      ActionActivity song = Robolectric.buildActivity(ActionActivity.class, ActionActivity.Companion.createSongTextListIntent(app,
          Collections.singletonList(lib), 0)).setup().get();
      idle();
      // The song's Complain menu item opens the complaint screen; the name and text, sent.
      org.robolectric.Shadows.shadowOf(song).clickMenuItem(R.id.action_post_complain);
      idle();
      ActionActivity complaint = Screens.next(app, ActionActivity.class);
      ((android.widget.EditText) complaint.findViewById(R.id.input_user)).setText("Tester");
      ((android.widget.EditText) complaint.findViewById(R.id.input_complain)).setText("The second chord is wrong");
      org.robolectric.Shadows.shadowOf(complaint).clickMenuItem(R.id.action_send);
      for (int i = 0; i < 20 && !complaint.isFinishing(); i++) idle();
      String complaints = new String(java.nio.file.Files.readAllBytes(data.resolve("complaints.json")), java.nio.charset.StandardCharsets.UTF_8);
      assertTrue(complaints, complaints.contains("The second chord is wrong") && complaints.contains("Tester"));
      assertTrue(complaint.isFinishing());
    } finally {
      server.stop();
      System.clearProperty(ServerBase.PROPERTY);
    }
  }
}
