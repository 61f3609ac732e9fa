/*
 * Names the eight song-list tabs, in the order declared here.
 */
package unnamed;

public enum SongListTab {
    Main,
    Fav,
    My,
    LastUpdated,
    History,
    LettersSongs,
    TopSongs,
    UsersSongs
}
