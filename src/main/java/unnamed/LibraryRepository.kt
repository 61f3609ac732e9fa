package unnamed

/**
 * Writes run on taskRunner, and reads may use a small pool. Each change completes an AsyncResult
 * signal, and the flows observing that signal reload.
 */
class LibraryRepository(gsContext: GsContext, appPreferences: AppPreferences2, analytics: Analytics)
    : PrintBasePresenter(gsContext, appPreferences, analytics) {

    enum class LoadState { Uninitialized, DbIsEmpty, InitComplete, MySongsOnly }
    enum class SongsListType { Main, Fav, My, Authors }
    enum class AuthorsListType { Main, Fav, My, Hidden }

    private val settingsListener: SettingsListener = settings.createListener(gsContext)

    private val taskCallbacks = taskResultCallback { taskType: TaskType, bundle: TaskBundle ->
        when (taskType) {
            // dbSignal drives the init task, so a clear or restore reopens the database and
            // recomputes loadState.
            TaskType.ClearDb, TaskType.RestoreDb -> dbSignal.complete(Unit)
            TaskType.RestoreAuthors -> {
                // Authors without a guid are skipped. Each remaining guid is announced before the
                // lists reload.
                for (a in bundleAuthors(bundle)) {
                    val g = a.guid ?: continue
                    authorGuidSignal.complete(g)
                }
                reloadSongs()
            }
            TaskType.SyncWithServer -> reloadSongs()
            TaskType.ImportFromFile -> {
                reloadSongs()
                fireSignal(publicFoldersSignal)
                fireSignal(playlistsSignal)
            }
            else -> {}
        }
    }

    /**
     * One limiter of 3 is shared by the write runner and every pool runner.
     */
    private val semaphoreLimiter = SemaphoreLimiter(3)
    private val threadPool: MutableList<TaskRunner3> = ArrayList()
    private val taskRunner: TaskRunner3 = settings.createSongQuery(semaphoreLimiter, false)
    /**
     * Starts at -1 so the first pick is index 0.
     */
    private var threadIndex: Int = -1
    val loadState: AsyncResult<LoadState> = AsyncResult("dbst", LoadState.Uninitialized)

    init {
        // Background clears, restores, syncs and imports come back through taskCallbacks and
        // refresh the matching signals.
        settingsListener.onSettingUpdated(taskCallbacks, TaskEventType.TaskResult)
    }

    private val authorsSignal = AsyncResult<Unit>("aacs")
    private val songsSignal = AsyncResult<Unit>("sscs")
    private val songGuidSignal = AsyncResult<Guid>("scs")
    private val authorGuidSignal = AsyncResult<Guid>("acs")
    private val publicFoldersSignal = AsyncResult<Unit>("pfcs")
    private val visibleFoldersSignal = AsyncResult<Unit>("vfcs")
    private val playlistsSignal = AsyncResult<Unit>("ptcs")
    private val dbSignal = AsyncResult<Unit>("dit")

    private val dbTask: ObservableChain<LoadState>

    init {
        // Opens the database and works out how much of it is filled
        val task = DbTaskFactory.observeWithArgs("id", taskRunner, dbSignal, { }) { _: Unit, dao: SongLibrary ->
            // Reopened, so that a cleared or restored file is the one read.
            dao.closeDatabase()
            dao.openDatabase(false)
            // The order of these checks matters: any system song means full init, and only own
            // songs (song_system 0) mean MySongsOnly.
            val state = if (dao.getSongCountInFolder(1) > 0) LoadState.InitComplete
                else if (dao.getSongCountInFolder(0) > 0) LoadState.MySongsOnly
                else LoadState.DbIsEmpty
            dao.isDbOpen()
            state
        }
        // Each re-run of the init task first drops loadState back to Uninitialized, which sends
        // selectWorker back to the write runner while the database is being reopened.
        task.doOnStart { loadState.complete(LoadState.Uninitialized) }
        // Once the state is known, every list signal fires so that all observing flows reload
        // against the reopened database.
        task.doOnNext { state: LoadState ->
            loadState.complete(state)
            fireSignal(authorsSignal)
            fireSignal(songsSignal)
            fireSignal(publicFoldersSignal)
            fireSignal(visibleFoldersSignal)
            fireSignal(playlistsSignal)
        }
        task.doOnError { e: Exception -> loadState.fail(e) }
        dbTask = task
        // Empty handlers start the task right away. Errors reach callers only through
        // loadState.fail.
        dbTask.subscribe({ }, { })
    }

    private fun reloadSongs() {
        fireSignal(authorsSignal)
        fireSignal(songsSignal)
    }

    private fun fireSignal(x: AsyncResult<Unit>) {
        x.complete(Unit)
    }

    fun switchPreloadState(w: Boolean) {
        // true refreshes visible folders and false refreshes public folders.
        if (w) fireSignal(visibleFoldersSignal) else fireSignal(publicFoldersSignal)
    }

    fun reloadPlaylists() {
        fireSignal(playlistsSignal)
    }

    fun setMySongsOnly() {
        // This sets the state directly without touching the database.
        loadState.complete(LoadState.MySongsOnly)
    }

    fun updateSong(song: Song): Subscribable {
        logger.log("runnable usd")
        return DbTaskFactory.run(taskRunner, Song(song)) { arg, dao -> dao.updateSong(arg) }.doOnComplete {
            // The guid is read in the completion handler, so a song without a guid throws after
            // the write has already run.
            songGuidSignal.complete(song.guid!!)
        }
    }

    fun markSongUsed(song: Song, sed: SongEditData): Subscribable {
        logger.log("runnable used")
        return DbTaskFactory.run(taskRunner, Pair(song, sed)) { pair, d ->
            val songCopy = pair.first.copy()
            val ring = pair.second.copy()
            if (!songCopy.isNoMarkUsed) {
                // The play count becomes the override rank when one is set, otherwise 130. When
                // isNoMarkUsed is set, the song is left untouched and only the edit data is saved.
                songCopy.play_count = if (ring.isOverride) ring.rank else 130
                d.updateSong(songCopy)
                // touch() runs only when the song was marked, so the saved edit data reflects it
                // only in that case.
                ring.touch()
            }
            d.saveEditData(ring)
        }.doOnComplete {
            songGuidSignal.complete(song.guid!!)
        }
    }

    fun markSongRandomlyUsedAction(song: Song): Subscribable {
        logger.log("runnable usmr")
        return DbTaskFactory.run(taskRunner, song.editData) { w, d -> d.markRandomlyUsed(w) }
            .doOnComplete { songGuidSignal.complete(song.guid!!) }
    }

    fun updateSongEditData(sed: SongEditData): Subscribable {
        logger.log("runnable ustn")
        return DbTaskFactory.run(taskRunner, sed) { ss, d -> d.updateEditDataSettings(ss) }
            .doOnComplete { songGuidSignal.complete(sed.songGuid!!) }
    }

    fun updateSongFlags(sed: SongEditData): Subscribable {
        logger.log("runnable usfs")
        return DbTaskFactory.run(taskRunner, sed) { ss, d -> d.updateEditDataFlags(ss) }
            .doOnComplete { songGuidSignal.complete(sed.songGuid!!) }
    }

    fun addNewsItem(newsItem: News): Subscribable {
        logger.log("runnable pn")
        // The user id is read when this method is called, not when the task runs.
        return DbTaskFactory.run(taskRunner, Pair(gsContext.userId(), newsItem)) { nn, d ->
            d.insertNews(nn.second, nn.first)
        }
    }

    fun markNewsRead(newsItem: News): Subscribable {
        logger.log("runnable mnr")
        return DbTaskFactory.run(taskRunner, newsItem) { news, d ->
            d.updateNews(news.copy(isRead = true))
        }
    }

    fun relinkSongs(songGuid: Guid, list: List<SongRecord>): Single<List<SongRecord>> {
        return DbTaskFactory.query("rssl", selectWorker(), Pair(songGuid, list)) { pair, d ->
            SongAuthorsMapper(d, pair.first, pair.second).load()
        }
    }

    fun relinkAuthorSongs(authorGuid: Guid, list: List<SongRecord>): Single<List<SongRecord>> {
        return DbTaskFactory.query("rasl", selectWorker(), Pair(authorGuid, list)) { al, d ->
            AuthorSongsMapper(d, al.first, al.second).load()
        }
    }

    fun rateItems(items: List<Author>, abusiveAllowed: Boolean, fav: Boolean): Subscribable {
        logger.log("runnable ra")
        return DbTaskFactory.run(taskRunner, Triple(items, abusiveAllowed, fav)) { af, d ->
            val s = HashSet<Guid>()
            for (entry in af.first) {
                val g = entry.guid ?: continue
                if (s.contains(g)) continue
                s.add(g)
                d.removeAuthor(entry.name, af.second, af.third)
            }
        }.doOnComplete {
            // Notification runs over the original list, so a duplicated guid is announced more
            // than once.
            for (a in items) {
                val g = a.guid ?: continue
                authorGuidSignal.complete(g)
            }
            reloadSongs()
        }
    }

    fun removeFolderItems(items: List<GsFolder>): Subscribable {
        // The path is chosen from the first item alone, so the whole list is treated as visible or
        // not visible. An empty list throws NoSuchElementException here.
        if (items.first().isVisible) {
            logger.logEvent("runnable", "rfv")
            return DbTaskFactory.run(taskRunner, items) { rr, d ->
                for (entry in rr) {
                    // For visible folders, the document permission is released before the row is
                    // removed.
                    gsContext.documentFolder(entry.name).releasePermission()
                    d.removeFolder(entry)
                }
            }.doOnComplete {
                fireSignal(visibleFoldersSignal)
            }
        }
        logger.logEvent("runnable", "rfn")
        return DbTaskFactory.run(taskRunner, items) { rr, d ->
            for (entry in rr) {
                d.removeFolder(entry)
            }
        }.doOnComplete {
            fireSignal(publicFoldersSignal)
        }
    }

    fun removePlaylistItems(folder: GsFolder, items: List<PlaylistItem>): Subscribable {
        logger.log("runnable rpi")
        return DbTaskFactory.run(taskRunner, Pair(folder.id, items)) { ff, d ->
            for (a in ff.second) {
                d.removePlaylistItem(ff.first, a.itemId)
            }
        }.doOnComplete {
            fireSignal(playlistsSignal)
        }
    }

    fun removeSongs(items: List<Song>): Subscribable {
        logger.log("runnable rs")
        return DbTaskFactory.run(taskRunner, items) { entries, d ->
            val s = HashSet<Guid>()
            for (entry in entries) {
                val g = entry.guid ?: continue
                if (s.contains(g)) continue
                s.add(g)
                d.removeSong(entry)
            }
        }.doOnComplete {
            fireSignal(songsSignal)
        }
    }

    fun resetSongsFromHistory(items: List<Song>): Subscribable {
        logger.log("runnable rsfh")
        return DbTaskFactory.run(taskRunner, items) { entries, d ->
            for (entry in entries) {
                val g = entry.guid ?: continue
                d.removeFromHistory(g)
            }
        }.doOnComplete {
            fireSignal(songsSignal)
        }
    }

    fun createFolder(folder: GsFolder, name: String): Subscribable {
        logger.log("runnable df")
        return DbTaskFactory.run(taskRunner, Pair(folder.id, name)) { ff, d ->
            d.createFolder(ff.first, ff.second)
        }.doOnComplete {
            fireSignal(publicFoldersSignal)
        }
    }

    fun saveFolder(folder: GsFolder): Single<GsFolder> {
        return DbTaskFactory.fetch(taskRunner, folder) { arg, d ->
            // A folder without an id is not stored yet
            if (arg.id <= 0) {
                d.insertFolder(arg.name, arg.isVisible)!!
            } else {
                d.updateFolder(arg)
                arg
            }
        }.doOnSuccess {
            // The signal fired depends on the passed folder's visibility, not on the returned one.
            if (folder.isVisible) fireSignal(visibleFoldersSignal) else fireSignal(publicFoldersSignal)
        }
    }

    fun createFolderFromSongs(csas: List<SongRecord>, folderType: Int): Single<GsFolder> {
        return DbTaskFactory.fetch(taskRunner, Pair(csas, folderType)) { arg, d ->
            val songs = ArrayList<Song>()
            // Songs with no songData are left out of the new folder.
            for (csa in arg.first) {
                val data = csa.songData
                if (data != null) {
                    songs.add(data)
                }
            }
            d.createFolderWithSongs(songs, arg.second)
        }.doOnSuccess {
            fireSignal(publicFoldersSignal)
            fireSignal(playlistsSignal)
        }
    }

    fun addSongsToFolders(csa: SongRecord, folderIds: IntArray): Subscribable {
        return DbTaskFactory.run(taskRunner, Pair(csa, folderIds)) { pair, d ->
            d.setSongFolders(pair.first.songData!!, pair.second)
        }.doOnComplete {
            fireSignal(publicFoldersSignal)
            fireSignal(playlistsSignal)
        }
    }

    fun getSongsCount(songGuid: Guid): Single<List<Int>> {
        return DbTaskFactory.fetch(selectWorker(), songGuid) { gd, d ->
            d.loadSongFolderIds(gd)
        }
    }

    fun loadSongsByLang(langId: Int, selectedLangs: String): ObservableChain<List<SongRecord>> {
        logger.log("callable llu")
        return DbTaskFactory.observeWithArgs("llu", selectWorker(), songsSignal, { Pair(langId, selectedLangs) }) { ll, d ->
            d.loadLatestSongs(ll.first, ll.second)
        }
    }

    fun loadTopSongs(selectedLangs: String): ObservableChain<List<SongRecord>> {
        logger.log("callable lts")
        // Only the top 100 songs are loaded.
        return DbTaskFactory.observeWithArgs("lts", selectWorker(), songsSignal, { selectedLangs }) { langs, d ->
            d.loadTopSongs(100, langs)
        }
    }

    fun createAuthorsListFlow(type: AuthorsListType): ObservableChain<Pair<List<Author>, String>> {
        return when (type) {
            AuthorsListType.Main -> createMainAuthorsFlow()
            AuthorsListType.Fav -> createFavAuthorsFlow()
            AuthorsListType.My -> createMyAuthorsFlow()
            AuthorsListType.Hidden -> createHiddenAuthorsFlow()
        }
    }

    fun observeAuthorMatches(authors: List<Author>): Single<Int> {
        return DbTaskFactory.query("cpatms", taskRunner, authors) { ff, d ->
            val ss = ArrayList<SongRecord>()
            for (a in ff) {
                ss.addAll(d.loadAuthorSongs(a, true))
            }
            d.countPages(ss)
        }
    }

    fun observeSongMatches(sas: List<SongRecord>): Single<Int> {
        return DbTaskFactory.query("cpstms", taskRunner, sas) { _, d ->
            d.countPages(sas)
        }.doOnSuccess {
            fireSignal(songsSignal)
        }
    }

    val songsChannel: AsyncResult<Guid> get() = songGuidSignal

    val myAuthorsChannel: AsyncResult<Guid> get() = authorGuidSignal

    // Once the database is ready, reads are spread over three extra runners in turn
    fun selectWorker(): TaskRunner3 {
        // Until the first load finishes, and always on ios, reads share the write runner. After
        // that, three extra runners are made once and share the same limiter of 3, so the pool
        // never grows past three.
        if (loadState.value() != LoadState.Uninitialized && gsContext.platform() != "ios") {
            val pp = threadPool
            if (pp.size == 0) {
                logger.log("Create threads")
                pp.add(settings.createSongQuery(semaphoreLimiter, true))
                pp.add(settings.createSongQuery(semaphoreLimiter, true))
                pp.add(settings.createSongQuery(semaphoreLimiter, true))
            }
            // This is a round-robin pick. threadIndex starts at -1, so calls go to runners 0, 1,
            // 2, 0 and so on.
            threadIndex = (threadIndex + 1) % threadPool.size
            return threadPool[threadIndex]
        }
        return taskRunner
    }

    fun resetAll() {
        // The sync token and cursor are emptied before the clear starts. The clear is started here
        // and not handed back to the caller.
        appPreferences.setSyncToken("")
        appPreferences.setSyncCursor("")
        DbTaskFactory.run(taskRunner, Unit) { _, d -> d.clear() }.start()
    }

    fun hasFolders(): Single<Boolean> {
        return DbTaskFactory.query("fd", taskRunner, Unit) { _, d -> d.hasFolders() }
    }

    fun updatePlaylists(items: List<PlaylistItem>): Subscribable {
        logger.log("runnable ups")
        return DbTaskFactory.run(taskRunner, items) { p, d ->
            var c = 1
            for (a in p) {
                d.updatePlaylistItemPosition(a.folderId, a.itemId, c)
                c++
            }
        }.doOnComplete {
            fireSignal(playlistsSignal)
        }
    }

    fun updateSongTags(sa: SongRecord): Subscribable {
        logger.log("runnable ust")
        return DbTaskFactory.run(taskRunner, sa) { p, d ->
            d.updateSongAuthor(p)
        }.doOnComplete {
            fireSignal(songsSignal)
        }
    }

    fun saveSong(sa: SongRecord): Single<SongRecord> {
        logger.log("runnable uso")
        return DbTaskFactory.fetch(taskRunner, sa) { arg, d ->
            val data = Song(arg.songData!!)
            val result: SongRecord
            // There are three cases. A song with a guid that may be marked is updated. A linked
            // song already in the database is restored. Anything else is inserted, which requires
            // an author.
            if (data.guid != null && !data.isNoMarkUsed) {
                d.updateSongData(data)
                result = SongRecord(data.guid, arg.authorGuid)
                result.songData = data
            } else if (sa.linkId != null && d.hasSong(sa.guid)) {
                d.restoreSong(data)
                result = SongRecord(data.guid, arg.authorGuid)
                result.songData = data
            } else {
                result = d.insertSong(data, arg.author!!)
            }
            result
        }.doOnSuccess { newSa: SongRecord ->
            songGuidSignal.complete(newSa.guid)
            fireSignal(songsSignal)
        }
    }

    fun updateSongsFlags(guids: List<Guid>, fav: Boolean): Subscribable {
        logger.log("runnable usfs")
        return DbTaskFactory.run(taskRunner, Pair(guids, fav)) { fff, d ->
            for (i in fff.first)
                d.setSongFlag(i, fff.second)
        }.doOnComplete {
            fireSignal(songsSignal)
            for (i in guids) {
                songGuidSignal.complete(i)
            }
        }
    }

    fun updateAuthor(author: Author): Subscribable {
        logger.log("runnable uma(" + author.name + ")")
        return DbTaskFactory.run(taskRunner, author) { p, d ->
            if (p.guid != null) d.updateAuthor(p)
            else d.insertAuthor(p.name)
        }.doOnComplete {
            fireSignal(authorsSignal)
        }
    }

    fun updateAuthorFlags(items: List<Author>, fav: Boolean): Subscribable {
        logger.log("runnable uafs")
        return DbTaskFactory.run(taskRunner, Pair(items, fav)) { qq, d ->
            for (a in qq.first) {
                d.setAuthorFlag(a, qq.second)
            }
        }.doOnComplete {
            // Changing author flags refreshes only the song lists, not the author lists.
            fireSignal(songsSignal)
        }
    }

    fun createAuthorByName(name: String): Subscribable {
        return updateAuthor(Author(name = name))
    }

    fun loadAuthorList(name: String, type: ChordType? = null): Single<List<Accord>> {
        var n = appPreferences.notation()
        // EPro notation is loaded as EDefault for chord lookup.
        if (n == LanguageId.EPro) n = LanguageId.EDefault
        return DbTaskFactory.query("la", selectWorker(), Triple(name, type, n)) { aa, d ->
            ChordsLoader(d, aa.first, aa.second, aa.third).load()
        }
    }

    fun loadAuthorSongs2(authorName: String, type: AuthorSongsType): ObservableChain<Pair<List<SongRecord>, String>> {
        logger.log("callable ls2($authorName, $type)")
        return DbTaskFactory.observeWithArgs("ls($authorName)", selectWorker(), songsSignal, {
            val langs = appPreferences.selectedLanguages(true)
            val abusiveAllowed = appPreferences.isAbusiveAllowed()
            LoadSasArgs(langs, abusiveAllowed, authorName, type)
        }) { aa, d ->
            SongsLoader(d, aa.langs, aa.isAbusiveAllowed, aa.authorName, aa.type).load()
        }
    }

    fun loadAuthorSongs(authorName: String): ObservableChain<Pair<List<SongRecord>, String>> {
        logger.log("callable lfas($authorName)")
        return DbTaskFactory.observeWithArgs("ls($authorName)", selectWorker(), songsSignal, {
            Pair(appPreferences.selectedLanguages(true), authorName)
        }) { aa, d ->
            LoadAuthorsFromNames(d, aa.first, aa.second).load()
        }
    }

    fun loadLists(abusive: Boolean): Single<List<GsLanguage>> {
        return DbTaskFactory.query("ll", selectWorker(), abusive) { l, d ->
            d.loadLanguages(l)
        }
    }

    fun loadFolders(visible: Boolean): ObservableChain<List<GsFolder>> {
        logger.log("callable lf($visible)")
        return if (visible) {
            DbTaskFactory.observe("lf(true)", selectWorker(), visibleFoldersSignal) { _, d -> d.loadVisibleFolders() }
        } else {
            DbTaskFactory.observe("lf(false)", selectWorker(), publicFoldersSignal) { _, d -> d.loadFolders() }
        }
    }

    fun loadHistory(): ObservableChain<List<SongRecord>> {
        logger.log("callable lh")
        return DbTaskFactory.observe("lh", selectWorker(), songsSignal) { _, d -> d.loadHistory() }
    }

    private fun createMyAuthorsFlow(): ObservableChain<Pair<List<Author>, String>> {
        logger.log("callable lyat")
        return DbTaskFactory.observeWithArgs("lyat", selectWorker(), authorsSignal, {
            val list = appPreferences.selectedLanguages(true)
            val flag = appPreferences.myItemsFlag()
            Pair(list, flag)
        }) { arg, d ->
            MyAuthorsLoader(d, arg.first, arg.second).load()
        }
    }

    private fun createHiddenAuthorsFlow(): ObservableChain<Pair<List<Author>, String>> {
        logger.log("callable lhat")
        return DbTaskFactory.observeWithArgs("lhat", selectWorker(), authorsSignal, {
            appPreferences.selectedLanguages(true)
        }) { langs, d ->
            HiddenAuthorsLoader(d, langs).load()
        }
    }

    private fun createFavAuthorsFlow(): ObservableChain<Pair<List<Author>, String>> {
        logger.log("callable lfat")
        return DbTaskFactory.observeWithArgs("lfat", selectWorker(), authorsSignal, {
            val list = appPreferences.selectedLanguages(true)
            val flag = appPreferences.favAuthorsFlag()
            Pair(list, flag)
        }) { arg, d ->
            FavAuthorsLoader(d, arg.first, arg.second).load()
        }
    }

    private fun createMainAuthorsFlow(): ObservableChain<Pair<List<Author>, String>> {
        logger.log("callable:: lmat")
        return DbTaskFactory.observeWithArgs("lmat", selectWorker(), authorsSignal, {
            val list = appPreferences.selectedLanguages(true)
            val withNicknames = appPreferences.withNicknames()
            val systemOnly = !appPreferences.userContentEnabled()
            val abusiveAllowed = appPreferences.isAbusiveAllowed()
            LoadMainAuthorsArgs(list, withNicknames, systemOnly, abusiveAllowed)
        }) { arg, d ->
            MainAuthorsLoader(d, arg.langs, arg.withNicknames, arg.systemOnly, arg.isAbusiveAllowed).load()
        }
    }

    private data class LoadSasArgs(val langs: List<String>, val isAbusiveAllowed: Boolean, val authorName: String, val type: AuthorSongsType)
    private data class LoadMainAuthorsArgs(val langs: List<String>, val withNicknames: Boolean, val systemOnly: Boolean, val isAbusiveAllowed: Boolean)

    private fun createMainSongsFlow(): ObservableChain<Pair<List<SongRecord>, String>> {
        logger.log("callable lms")
        return DbTaskFactory.observeWithArgs("lms", selectWorker(), songsSignal, {
            val list = appPreferences.selectedLanguages(true)
            val systemOnly = !appPreferences.userContentEnabled()
            val abusiveAllowed = appPreferences.isAbusiveAllowed()
            Triple(list, systemOnly, abusiveAllowed)
        }) { arg, d ->
            MainSongsLoader(d, arg.first, arg.second, arg.third).load()
        }
    }

    private fun createFavSongsFlow(): ObservableChain<Pair<List<SongRecord>, String>> {
        logger.log("callable lfs")
        return DbTaskFactory.observeWithArgs("lfs", selectWorker(), songsSignal, {
            appPreferences.selectedLanguages(true)
        }) { langs, d ->
            FavSongsLoader(d, langs).load()
        }
    }

    private fun createMySongsFlow(): ObservableChain<Pair<List<SongRecord>, String>> {
        logger.log("callable lys")
        return DbTaskFactory.observeWithArgs("lys", selectWorker(), songsSignal, {
            val list = appPreferences.selectedLanguages(true)
            val flag = appPreferences.myItemsFlag()
            Pair(list, flag)
        }) { arg, d ->
            MySongsLoader(d, arg.first, arg.second).load()
        }
    }

    fun loadSongs(type: SongsListType): ObservableChain<Pair<List<SongRecord>, String>> {
        logger.log("callable ls $type")
        return when (type) {
            SongsListType.Main  -> createMainSongsFlow()
            SongsListType.Fav   -> createFavSongsFlow()
            SongsListType.My    -> createMySongsFlow()
            else -> throw IllegalArgumentException("Wrong type $type")
        }
    }

    fun search(searchText: String): ObservableChain<List<SongRecord>> {
        logger.log("observable s($searchText)")
        // Results are paged. Each page is merged onto the previous result, and a null page is
        // passed on as null.
        return DbTaskFactory.observePaged("s($searchText)", selectWorker(), {
            val abusiveAllowed = appPreferences.isAbusiveAllowed()
            Pair(searchText.trim(), abusiveAllowed)
        }) { arg: Pair<String, Boolean>, d: SongsDao, page: Int, previous: List<SongRecord>? ->
            val abusiveAllowed = arg.second
            val found = SearchLoader(d, arg.first).load(page)
            if (found == null) {
                null
            } else {
                // On the first page there is no previous list, so merging starts from empty.
                val merged: MutableList<SongRecord> = previous?.toMutableList() ?: ArrayList()
                val visible = if (!abusiveAllowed) {
                    // A song is hidden when either the song or its author is flagged abusive. A
                    // null flag counts as not abusive.
                    found.filter { s ->
                        s.songData?.isAbusive != true && s.author?.isAbusive != true
                    }
                } else {
                    found
                }
                merged.addAll(visible)
                // Marks that some results were hidden
                if (found.size != visible.size) {
                    // For example, a page of 20 with 3 hidden songs adds 17 songs plus this
                    // marker.
                    merged.add(SongRecord.getDefaultInstance())
                }
                // distinct drops entries repeated across pages.
                merged.distinct()
            }
        }
    }

    fun loadTopUsers(): Single<List<SongStat>> {
        logger.log("callable ltu")
        return DbTaskFactory.fetch(selectWorker(), Unit) { _, d ->
            d.loadTopUsers()
        }
    }

    fun loadUserSongs(userName: String, abusive: Boolean): ObservableChain<Pair<List<SongRecord>, String>> {
        logger.log("callable lus($userName, $abusive)")
        return DbTaskFactory.observeWithArgs("lus", selectWorker(), songsSignal, {
            Triple(appPreferences.selectedLanguages(true), userName, abusive)
        }) { aa, d ->
            WordsSource(d, aa.first, aa.second, aa.third).load()
        }
    }

    fun observeFolders(): ObservableChain<List<GsFolder>> {
        logger.log("callable laf")
        return DbTaskFactory.observe("laf", selectWorker(), publicFoldersSignal) { _, d -> d.loadFolders() }
    }

    fun observePlaylistItems(folder: GsFolder): ObservableChain<List<PlaylistItem>> {
        logger.log("callable lpi(${folder.name})")
        // Playlist items are read on the write runner, not through selectWorker.
        return DbTaskFactory.observeWithArgs("lpi", taskRunner, playlistsSignal, { folder.id }) { pp, d -> d.loadPlaylistItems(pp) }
    }

    fun observeNews(): Single<News> {
        logger.logEvent("callable", "lns")
        return DbTaskFactory.fetch(taskRunner, Unit) { _, d ->
            d.loadNews() ?: throw AppException(65535)
        }
    }

    fun loadSongForAuthors(songGuid: Guid, authorGuid: Guid): ObservableChain<SongRecord> {
        logger.log("callable lso($songGuid, $authorGuid)")
        return DbTaskFactory.observeWithArgs("ls($songGuid, $authorGuid)", selectWorker(),
            songGuidSignal.filter("ls") { g: Guid -> g == songGuid }.onEach { },
            { Pair(songGuid, authorGuid) }) { sl, d -> d.loadSong(sl.first, sl.second)!! }
    }

}
