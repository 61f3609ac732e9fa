package unnamed

/**
 * Anything listed by its name (songs, authors, chords, playlists, storage entries).
 */
interface Named {
    val name: String
}
