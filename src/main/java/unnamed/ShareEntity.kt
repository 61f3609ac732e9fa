package unnamed

/**
 * What a share, a save to file or the content provider hands on: songs of authors as pairs of
 * song guid and author guid (an author alone has no song guid), playlists by id, all favourites,
 * the user's authors, or nothing. AppPreferences2 keeps the current one as text and
 * ShareItemsData carries it in a Bundle.
 */
sealed class ShareEntity {
    // The kind's name, as the content provider shows it ("Songs.Favourites").
    val title: String get() = javaClass.simpleName

    data class Sas(val guids: List<Pair<Guid?, Guid>>) : ShareEntity()

    data class Playlists(val ids: List<Int>) : ShareEntity()

    object Favourites : ShareEntity()

    object MyAuthors : ShareEntity()

    object Empty : ShareEntity()
}
