package unnamed;

// The jobs of issue 9: own songs written through the editor's presenter that MainViewModel builds,
// kept by the repository the app builds at start.

import static unnamed.Looping.*;
import static org.junit.Assert.*;

import java.util.Collections;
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
    ActionActivity screen = Robolectric.buildActivity(ActionActivity.class,
        ActionActivity.Companion.createTextIntent(GsApplication.getInstance(), "zzzqqq")).setup().get();
    model = AndroidExtensionsKt.getViewModel(screen);
  }

  @Test public void aNewSongWithAnAuthorShowsUnderMySongsWithItsChords() throws Exception {
    save(newSong("Ja", "Moja pesnja", "[Am] la [E] la"));
    List<SongRecord> mine = mySongs();
    assertEquals(1, mine.size());
    assertEquals("Moja pesnja", mine.get(0).getSongData().getName());
    assertEquals("[Am] la [E] la", full(mine.get(0)).getSongData().getText());
  }

  @Test public void editingASongChangesItsText() throws Exception {
    save(newSong("Ja", "Moja pesnja", "[Am] la"));
    SongRecord sa = full(mySongs().get(0));
    sa.getSongData().setText("[Dm] lu");
    save(sa);
    assertEquals(1, mySongs().size());
    assertEquals("[Dm] lu", full(mySongs().get(0)).getSongData().getText());
  }

  @Test public void anEmptyTitleIsRefused() throws Exception {
    save(newSong("Ja", "", "[Am] la"));
    assertTrue(mySongs().isEmpty());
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

  @Test public void aRatingAndACommentOnASongAreKept() throws Exception {
    SongRecord sa = newSong("Ja", "Moja pesnja", "[Am] la");
    sa.getSongData().setComments("v ritme valsa");
    save(sa);
    Song song = full(mySongs().get(0)).getSongData();
    assertEquals("v ritme valsa", song.getComments());
    // as SongRatingPresenter.setRating does: the rating goes on the song's edit data, the song updater saves it
    song.getSed().setMyRating(4);
    new DbSongProvider(GsApplication.getInstance().getGsContext(), GsApplication.getInstance().getAppPreferences(),
        GsApplication.getInstance().getAnalytics(), repo).create(song).subscribe(() -> Unit.INSTANCE);
    idle();
    assertEquals(4, full(mySongs().get(0)).getSongData().getSed().getMyRating());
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
