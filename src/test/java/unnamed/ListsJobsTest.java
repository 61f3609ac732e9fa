package unnamed;

// The jobs of issue 8: each test goes through the program's own code, the repository the app builds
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
public class ListsJobsTest {
  private LibraryRepository repo;

  private SongRecord song(String author, String name, String text) throws InterruptedException {
    Song s = new Song(); s.setName(name); s.setText(text);
    Author a = new Author(); a.setName(author);
    return get(repo.saveSong(new SongRecord(s, a)));
  }

  @Before public void start() throws Exception {
    repo = GsApplication.getInstance().getDbInteractor();
    song("Kino", "Gruppa krovi", "[Am] Teplo [C] mesto [G] ulitsy");
    song("Aria", "Bespechnyj angel", "[Em] Dorogi [D] bez kontsa");
  }

  @Test public void searchFindsSongsAndAuthorsOfAWordAndNothingForOthers() throws Exception {
    List<SongRecord> found = last(repo.search("krovi"));
    assertEquals("Gruppa krovi", found.get(0).getSongData().getName());
    assertTrue(last(repo.search("Kino")).stream().anyMatch(r -> r.getSongData() == null && "Kino".equals(r.getAuthor().getName())));
    ActionActivity screen = Robolectric.buildActivity(ActionActivity.class,
        ActionActivity.Companion.createTextIntent(GsApplication.getInstance(), "zzzqqq")).setup().get();
    idle();
    assertEquals(screen.getString(R.string.empty), ((TextView) screen.findViewById(R.id.list_no_data)).getText().toString());
  }

  @Test public void searchByChordFindsTheSongsUsingIt() throws Exception {
    List<SongRecord> found = last(repo.search("Em]"));
    assertEquals(1, found.size());
    assertEquals("Bespechnyj angel", found.get(0).getSongData().getName());
  }

  @Test public void aSongAddedToFavouritesShowsThereUntilRemoved() throws Exception {
    SongRecord s = last(repo.search("krovi")).get(0);
    last(repo.loadSongs(LibraryRepository.SongsListType.Fav));
    new PlaylistInteractor(GsApplication.getInstance().getGsContext(), GsApplication.getInstance().getAppPreferences(),
        GsApplication.getInstance().getAnalytics(), repo).setFavorite(s.getSongData().getGuid(), true).subscribe(() -> Unit.INSTANCE);
    idle();
    assertEquals(1, last(repo.loadSongs(LibraryRepository.SongsListType.Fav)).getFirst().size());
    repo.updateSongsFlags(java.util.Collections.singletonList(s.getSongData().getGuid()), false).subscribe(() -> Unit.INSTANCE);
    idle();
    assertEquals(0, last(repo.loadSongs(LibraryRepository.SongsListType.Fav)).getFirst().size());
  }

  @Test public void aPlaylistIsCreatedRenamedFilledReorderedAndDeleted() throws Exception {
    GsFolder folder = get(repo.saveFolder(new GsFolder(0, "Road", 0L, false, false, 0)));
    folder.setName("Road trip");
    get(repo.saveFolder(folder));
    for (SongRecord s : last(repo.search("a"))) if (s.getSongData() != null) repo.addSongsToFolders(s, new int[]{folder.getId()}).subscribe(() -> Unit.INSTANCE);
    idle();
    List<PlaylistItem> items = last(repo.observePlaylistItems(folder));
    assertEquals(2, items.size());
    List<PlaylistItem> reversed = new ArrayList<>(items); java.util.Collections.reverse(reversed);
    repo.updatePlaylists(reversed).subscribe(() -> Unit.INSTANCE); idle();
    assertEquals(reversed.get(0).getName(), last(repo.observePlaylistItems(folder)).get(0).getName());
    assertEquals("Road trip", last(repo.loadFolders(false)).get(0).getName());
    repo.removeFolderItems(java.util.Collections.singletonList(folder)).subscribe(() -> Unit.INSTANCE); idle();
    assertTrue(last(repo.loadFolders(false)).isEmpty());
  }

  @Test public void aFolderOfSongFilesListsItsFilesAndOpensOne() throws Exception {
    java.io.File dir = new java.io.File(GsApplication.getInstance().getFilesDir(), "songs");
    dir.mkdirs();
    java.nio.file.Files.write(new java.io.File(dir, "Gruppa krovi.txt").toPath(), "[Am] Teplo".getBytes());
    java.nio.file.Files.write(new java.io.File(dir, "cover.jpg").toPath(), new byte[]{1});
    ru.garrimex.guitarsongs.activities.main.MainActivity main =
        Robolectric.buildActivity(ru.garrimex.guitarsongs.activities.main.MainActivity.class).setup().get();
    idle();
    main.openFragment(PathListFragment.Companion.newInstance(dir.getPath()), true);
    idle();
    androidx.recyclerview.widget.RecyclerView list = main.findViewById(R.id.rv_items);
    assertEquals(1, list.getAdapter().getItemCount());
    list.measure(android.view.View.MeasureSpec.makeMeasureSpec(480, android.view.View.MeasureSpec.EXACTLY),
        android.view.View.MeasureSpec.makeMeasureSpec(800, android.view.View.MeasureSpec.EXACTLY));
    list.layout(0, 0, 480, 800);
    org.robolectric.Shadows.shadowOf(GsApplication.getInstance()).clearNextStartedActivities();
    list.getChildAt(0).performClick();
    idle();
    Intent opened = org.robolectric.Shadows.shadowOf(GsApplication.getInstance()).getNextStartedActivity();
    assertEquals(ActionActivity.class.getName(), opened.getComponent().getClassName());
    assertTrue(opened.getExtras().toString().contains("Gruppa krovi.txt"));
  }

  @Test public void openedSongsShowInHistory() throws Exception {
    SongRecord s = last(repo.search("krovi")).get(0);
    assertTrue(last(repo.loadHistory()).isEmpty());
    Robolectric.buildActivity(ActionActivity.class, ActionActivity.Companion.createSongTextListIntent(GsApplication.getInstance(),
        java.util.Collections.singletonList(s), 0)).setup();
    idle();
    List<SongRecord> history = last(repo.loadHistory());
    assertEquals(1, history.size());
    assertEquals("Gruppa krovi", history.get(0).getSongData().getName());
  }
}
