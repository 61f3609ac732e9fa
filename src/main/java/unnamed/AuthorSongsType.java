package unnamed;

/**
 * Which songs of an author a list shows: the song base's, the base's and the user's own, the
 * user's, or only the user's own songs.
 */
public enum AuthorSongsType {
    System,
    MySystem,
    My,
    MyOwn
}
