/*
 * Exposes an Android MediaPlayer through Releasable: start replays from the beginning by seeking
 * to 0 first, and release frees the player.
 */
package unnamed;

import android.media.MediaPlayer;
import kotlin.jvm.internal.Intrinsics;

public final class MediaPlayerAdapter implements Releasable {

    private final MediaPlayer player;

    public MediaPlayerAdapter(MediaPlayer mediaPlayer) {
        Intrinsics.checkNotNullParameter(mediaPlayer, "mediaPlayer");
        this.player = mediaPlayer;
    }

    @Override
    public void start() {
        player.seekTo(0);
        player.start();
    }

    @Override
    public void release() {
        player.release();
    }
}
