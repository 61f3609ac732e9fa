/*
 * The three playback states: stopped, playing and paused.
 */
package unnamed;

public enum PlayerState {
    Stopped, Playing, Paused
}
