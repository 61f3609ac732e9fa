/*
 * Drives a single MediaPlayer and mirrors its lifecycle in a PlayerState, reporting each real
 * change to one optional StateListener. play either resumes a paused player or releases the
 * current one and creates a fresh player for the given path. The MediaPlayer callbacks then move
 * the state: completion releases the player, errors mark it Stopped, and a finished seek restarts
 * playback. The seek methods pause first and rely on onSeekComplete to resume, so a seek made
 * while paused ends in Playing.
 */
package unnamed;

import android.content.Context;
import android.media.MediaPlayer;
import android.net.Uri;
import kotlin.Unit;
import kotlin.jvm.internal.Intrinsics;

public final class AudioPlayer implements MediaPlayer.OnCompletionListener, MediaPlayer.OnErrorListener, MediaPlayer.OnPreparedListener, MediaPlayer.OnSeekCompleteListener {
    
    /**
     * Starts as Stopped and changes only through setState, which skips redundant transitions.
     */
    private PlayerState state;
    private final Context context;
    /**
     * Null when nothing is loaded; the public methods check for null and do nothing without a
     * player.
     */
    private MediaPlayer player;
    private StateListener listener;
    private final GsContext gsContext;
    private final Logger2 logger;
    
    public AudioPlayer(GsContext gsContext, Logger2 logger) {
        Intrinsics.checkNotNullParameter(gsContext, "gsContext");
        Intrinsics.checkNotNullParameter(logger, "logger");
        this.gsContext = gsContext;
        this.logger = logger;
        this.context = gsContext.getContext();
        this.state = PlayerState.Stopped;
    }
    
    /**
     * Sets Stopped first, so the listener is told even when no player exists, then detaches
     * callbacks so the released player can't report back.
     */
    private void release() {
        setState(PlayerState.Stopped);
        MediaPlayer it = this.player;
        if (it != null) {
            it.setOnPreparedListener(null);
            it.setOnErrorListener(null);
            it.setOnCompletionListener(null);
            // stop throws IllegalStateException in states where stopping isn't allowed; it is
            // caught so release and the null reset still run.
            try {
                it.stop();
            } catch (IllegalStateException e) {
                LogExtensionsKt.warning(this.logger, "AudioPlayer:: stop failed: " + e);
            }
            it.release();
            this.player = null;
        }
    }
    
    private void setState(PlayerState state) {
        // Returning early keeps listeners from getting duplicate notifications for the same state.
        if (this.state == state) {
            return;
        }
        
        LogExtensionsKt.warning(this.logger, "AudioPlayer:: state: " + this.state + "(" + this.state.ordinal() + ") -> " + state + "(" + state.ordinal() + ")");
        this.state = state;
        StateListener it = this.listener;
        if (it != null) {
            it.onStateChanged(this, state);
        }
    }
    
    public final PlayerState getState() {
        return this.state;
    }
    
    public final void pause() {
        LogExtensionsKt.warning(this.logger, "AudioPlayer:: pause");
        MediaPlayer it = this.player;
        if (it != null) {
            it.pause();
            setState(PlayerState.Paused);
        }
    }
    
    public final void play(String filepath) {
        Intrinsics.checkNotNullParameter(filepath, "filepath");
        LogExtensionsKt.warning(this.logger, "play " + filepath + ", state = " + this.getState().ordinal());
        // When paused, the existing player resumes and filepath is ignored, even if it names a
        // different file.
        if (getState() == PlayerState.Paused) {
            MediaPlayer it = this.player;
            if (it != null) {
                it.start();
            }
            setState(PlayerState.Playing);
        } else {
            release();
            Context context = this.context;
            String p2 = filepath;
            Uri parse = Uri.parse(p2);
            // MediaPlayer.create returns null when the URI can't be opened; then player ends as
            // null and state stays Stopped from release.
            MediaPlayer create = MediaPlayer.create(context, parse);
            if (create != null) {
                MediaPlayer it3 = create;
                LogExtensionsKt.warning(this.logger, "AudioPlayer:: start");
                it3.setOnPreparedListener(this);
                it3.setOnCompletionListener(this);
                it3.setOnErrorListener(this);
                it3.setOnSeekCompleteListener(this);
                it3.start();
                setState(PlayerState.Playing);
                Unit unitValue = Unit.INSTANCE;
            }
            // Assigned after the null check so a failed create still clears the old reference.
            this.player = create;
        }
    }
    
    /**
     * Example: at 12000 ms this pauses and seeks to 17000; onSeekComplete then restarts playback
     * and sets Playing.
     */
    public final void seekForward() {
        MediaPlayer it = this.player;
        if (it != null) {
            it.pause();
        }
        Integer secNum = null;
        MediaPlayer it2 = this.player;
        if (it2 == null) {
            secNum = null;
        } else {
            int position = it2.getCurrentPosition();
            secNum = position;
        }
        // Returns without seeking when there is no player.
        if (secNum == null) {
            return;
        }
        int pos = secNum;
        MediaPlayer it4 = this.player;
        if (it4 != null) {
            // jump 5 seconds ahead
            it4.seekTo((pos + 5000));
        }
    }
    
    /**
     * Example: at 12000 ms this pauses and seeks to 7000; playback resumes in onSeekComplete.
     */
    public final void seekBackward() {
        MediaPlayer it = this.player;
        if (it != null) {
            it.pause();
        }
        Integer secNum = null;
        MediaPlayer it2 = this.player;
        if (it2 == null) {
            secNum = null;
        } else {
            int position = it2.getCurrentPosition();
            secNum = position;
        }
        if (secNum == null) {
            return;
        }
        int pos = secNum;
        MediaPlayer it4 = this.player;
        if (it4 != null) {
            // jump 5 seconds back
            it4.seekTo((pos - 5000));
        }
    }
    
    /**
     * Pushes the current state at once so a newly set listener starts in sync; passing null
     * removes notifications.
     */
    public final void setListener(StateListener listener) {
        this.listener = listener;
        StateListener it = this.listener;
        if (it != null) {
            it.onStateChanged(this, getState());
        }
    }
    
    public final void stop() {
        LogExtensionsKt.warning(this.logger, "AudioPlayer:: stop");
        release();
    }
    
    @Override
    public void onCompletion(MediaPlayer mp) {
        Intrinsics.checkNotNullParameter(mp, "mp");
        LogExtensionsKt.warning(this.logger, "AudioPlayer:: onCompletion");
        // Releasing here means the next play always builds a new player instead of resuming.
        release();
    }
    
    @Override
    public boolean onError(MediaPlayer mp, int what, int extra) {
        Intrinsics.checkNotNullParameter(mp, "mp");
        LogExtensionsKt.info(this.logger, "AudioPlayer:: error " + what + ", " + extra);
        CommonUtilsKt.onPlayerError(this.context, what);
        setState(PlayerState.Stopped);
        // Returning false lets MediaPlayer go on to call onCompletion, which then releases the
        // player.
        return false;
    }
    
    @Override
    public void onPrepared(MediaPlayer mp) {
        Intrinsics.checkNotNullParameter(mp, "mp");
        LogExtensionsKt.warning(this.logger, "AudioPlayer:: onPrepared");
        setState(PlayerState.Playing);
    }
    
    @Override
    public void onSeekComplete(MediaPlayer mp) {
        Intrinsics.checkNotNullParameter(mp, "mp");
        // Restarts even if playback was paused before the seek.
        mp.start();
        setState(PlayerState.Playing);
    }
    
    public interface StateListener {
        void onStateChanged(AudioPlayer audioPlayer, PlayerState state);
    }

}
