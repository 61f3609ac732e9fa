/*
 * Builds a song library by hand, with its preferences, logger and analytics objects, and opens its
 * database. It then adds an author with two songs and checks that listing by author and text
 * search find them.
 */
package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import java.io.File;
import java.util.ArrayList;
import java.util.List;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class SongDatabaseTest {

  // Built as GsApplication builds them; the library opens the database as LibraryRepository's init does.
  private SongLibrary openLibrary(Context context) {
    DelegatingLogger2 logger = new DelegatingLogger2();
    AndroidContext gsContext = new AndroidContext(context);
    AppPreferences2 prefs = new AppPreferences2(gsContext, new PrefManager(context, null));
    Analytics analytics = new AnalyticsTracker(gsContext, logger, new CrashAnalyticsLogger(context, logger));
    SongLibrary library = new SongLibrary(gsContext, prefs, analytics);
    // Opening creates songs.db in the context's files directory, which the test checks first.
    library.openDatabase(false);
    return library;
  }

  @Test public void authorWithTwoSongsIsFoundByAuthorAndBySearch() {
    Context context = RuntimeEnvironment.getApplication();
    SongLibrary library = openLibrary(context);
    assertTrue(new File(context.getFilesDir(), "songs.db").isFile());

    Author author = library.createAuthor("Test Author");
    for (String name : new String[] {"Blue Road", "Green Field"}) {
      Song song = new Song();
      // Each song gets a new Guid and is then stored under the author's guid.
      song.setGuid(new Guid());
      song.setName(name);
      song.setText("[Am]la la " + name);
      library.addSongWithAuthor(song, author.getGuid());
    }

    List<String> byAuthor = new ArrayList<>();
    for (SongRecord record : library.getSongsOfAuthor(author, true)) byAuthor.add(record.getSongData().getName());
    // The expected order, Blue Road then Green Field, is also the order in which the songs were
    // added.
    assertEquals(List.of("Blue Road", "Green Field"), byAuthor);

    // Only the second song has "Green" in its name or text, so exactly one record is expected.
    List<SongRecord> found = library.searchSongs("Green", true, false, false);
    assertEquals(1, found.size());
    assertEquals("Green Field", found.get(0).getSongData().getName());
  }
}
