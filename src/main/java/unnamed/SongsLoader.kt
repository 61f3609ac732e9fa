package unnamed

/**
 * Songs of every visible author with this name (or alias), chosen by the list's type: System takes
 * system authors of the selected languages, MySystem adds the user's authors, My takes only the
 * user's authors, and MyOwn adds the system songs the user keeps as own.
 */
class SongsLoader(
    private val dao: SongLibrary,
    langs: List<String>,
    private val isAbusiveAllowed: Boolean,
    private val authorName: String,
    private val type: AuthorSongsType
) : LanguageIndexer(langs) {

    override fun collectItems(): List<SongRecord> {
        val result = ArrayList<SongRecord>()
        for (author in dao.findAuthorsByName(authorName)) {
            if (author.isHidden) continue
            // Languages filter only system authors; an id is matched as its decimal string.
            val inLangs = languages.contains(author.langId.toString())
            val songs = dao.getSongsOfAuthor(author, isAbusiveAllowed)
            when (type) {
                AuthorSongsType.System -> if (author.isSystem && inLangs) result.addAll(songs)
                AuthorSongsType.MySystem -> if (!author.isSystem || inLangs) result.addAll(songs)
                AuthorSongsType.My -> if (!author.isSystem) result.addAll(songs)
                AuthorSongsType.MyOwn ->
                    if (!author.isSystem) result.addAll(songs)
                    else result.addAll(songs.filter { dao.isSongFavorite(it.songGuid) })
            }
        }
        return result
    }
}
