/*
 * Lists four load states: Idle, Loading, Loaded and Showing.
 */
package unnamed;

public enum LoadState {
    Idle,
    Loading,
    Loaded,
    Showing
}
