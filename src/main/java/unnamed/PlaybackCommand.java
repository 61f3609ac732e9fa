/*
 * Playback and view commands, each tied to a fixed integer code from 0 to 12, with a companion
 * lookup that maps a code back to its command.
 */
package unnamed;

public enum PlaybackCommand {
    ENone(0),
    EScrollUp(1),
    EScrollDown(2),
    EScrollSpeedUp(3),
    EScrollSpeedDown(4),
    EPrevPage(5),
    ENextPage(6),
    EPauseScroll(7),
    ERestartScroll(8),
    EZoomIn(9),
    EZoomOut(10),
    EScrollScreenUp(11),
    EScrollScreenDown(12);
    
    public static final Companion Companion = new Companion(null);
    private final int code;

    private PlaybackCommand(int n2) {
        this.code = n2;
    }

    public final int getCode() {
        return this.code;
    }

    public static final class Companion {
        private Companion() {
        }

        /**
         * Scans values() in order. The codes are distinct, so at most one can match. A code
         * outside 0 to 12 returns null, not ENone, so callers must handle null.
         */
        public final PlaybackCommand fromCode(int n) {
            PlaybackCommand[] arrplaybackCommand = PlaybackCommand.values();
            for (PlaybackCommand playbackCommand : arrplaybackCommand) {
                if (playbackCommand.getCode() == n) {
                    return playbackCommand;
                }
            }
            return null;
        }

        public Companion(sb marker) {
            this();
        }
    }

}
