/*
 * Starts the app from its first screen over a seeded database in which an extra table links a song
 * to a local audio file path. The test then opens that song's text screen and drives its audio
 * panel. The file, and a media info entry for its path, are in place before the app starts, so the
 * player can prepare the file. Play and pause are judged by which of the two buttons is enabled
 * after each click.
 */
package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static unnamed.Looping.idle;

import android.app.Application;
import android.content.ContentValues;
import android.database.sqlite.SQLiteDatabase;
import android.net.Uri;
import android.view.View;

import java.io.File;
import java.io.FileOutputStream;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;

import ru.garrimex.guitarsongs.GsApplication;
import ru.garrimex.guitarsongs.R;
import ru.garrimex.guitarsongs.activities.action.ActionActivity;
import ru.garrimex.guitarsongs.activities.dbinit.DbInitActivity;
import ru.garrimex.guitarsongs.activities.main.MainActivity;

/**
 * The song screen's player: a song whose audio link is a local file shows the player, which plays
 * the file and pauses.
 */
@RunWith(RobolectricTestRunner.class)
public class AudioPlayerTest {
    @Test
    public void playsTheSongsAudioFileAndPauses() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        // The file has to exist and hold some bytes. Its length as media, 60000 ms with no
        // preparation delay, comes from the media info registered next under the same path.
        File audio = new File(app.getFilesDir(), "Beatles - Yesterday.mp3");
        try (FileOutputStream out = new FileOutputStream(audio)) { out.write(new byte[64]); }
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(app, Uri.parse(audio.getPath())), new ShadowMediaPlayer.MediaInfo(60000, 0));
        SQLiteDatabase d = Screens.seed(app);
        Screens.author(d, 1, "Beatles", 0);
        Screens.song(d, 11, 1, "Yesterday", ">Am      C\nYesterday all my troubles", 1);
        ContentValues v = new ContentValues();
        // The two guid columns repeat song 11 seeded above, which ties the audio path to that
        // song.
        v.put("se_guid_lo_id", 11); v.put("se_guid_hi_id", 11); v.put("se_audio_link", audio.getPath());
        d.insertOrThrow("GS_SONG_EXT", null, v);
        Screens.ready(app, d);

        Robolectric.buildActivity(DbInitActivity.class).setup();
        idle();
        MainActivity main = Screens.next(app, MainActivity.class);
        // The song is loaded through the app's own database interactor with the same ids as the
        // seed, song 11 and author 1, and Looping.last takes its result.
        SongRecord song = Looping.last(GsApplication.getInstance().getDbInteractor().loadSongForAuthors(new Guid(11, 11), new Guid(1, 1)));
        // The text list holds only this song, opened at index 0.
        main.startActivity(ActionActivity.Companion.createSongTextListIntent(main, List.of(song), 0));
        ActionActivity text = Screens.next(app, ActionActivity.class);

        // The panel is visible only because the song has an audio link.
        View panel = text.findViewById(R.id.audioPanel);
        assertEquals(View.VISIBLE, panel.getVisibility());
        View play = text.findViewById(R.id.audioPlay);
        View pause = text.findViewById(R.id.audioPause);
        assertTrue(play.isEnabled());
        play.performClick();
        // idle lets the work queued by the click run before the buttons are checked.
        idle();
        // playing: pause is offered, play is not
        assertTrue(pause.isEnabled());
        assertFalse(play.isEnabled());
        pause.performClick();
        // After pausing, the two buttons swap back: play is enabled again and pause is not.
        idle();
        assertTrue(play.isEnabled());
        assertFalse(pause.isEnabled());
    }
}
