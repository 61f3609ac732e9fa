/*
 * Acts as the single gateway to the song library database. Writes are queued on one main runner,
 * while reads are built as tasks that may be spread over extra reader runners. Shared AsyncResult
 * signals link the two sides: each write completes the signals for what it touched, and each read
 * is built with the signal that matches its data. Authors, songs, public folders, visible folders,
 * playlists, and single song or author ids each have their own signal. A database task bound to
 * dbSignal reopens the file and publishes loadState, and its success closes every reader
 * connection and fires all list signals. Task results broadcast by the platform feed the same
 * signals through the callback registered at construction.
 */
package unnamed

class LibraryRepository(gsContext: GsContext, appPreferences: AppPreferences2, analytics: Analytics)
    : BasePresenter3(gsContext, appPreferences, analytics) {

    // The platform's parts (runners, task broadcasts), as GsApplication registered them.
    private val settings: AdsCreator = CoreModule.getFactory().getCreator()

    enum class LoadState { Uninitialized, DbIsEmpty, InitComplete, MySongsOnly }
    enum class SongsListType { Main, Fav, My, Authors }
    enum class AuthorsListType { Main, Fav, My, Hidden }

    /**
     * Dispatcher from the creator; the first init block registers taskCallbacks on it for
     * TaskResult events.
     */
    private val settingsListener: SettingsListener = settings.createDispatcher(gsContext)

    /**
     * Maps finished background task types onto signals. Clearing or restoring the database
     * completes dbSignal, the trigger of the reopen task built in the second init block. Restored
     * authors are each published on the author id channel before the author and song lists are
     * refreshed. A sync refreshes those two lists, and a file import also refreshes public folders
     * and playlists. Every other task type is ignored.
     */
    private val taskCallbacks = TaskCallbacksKt.fromReceive { taskType: TaskType, bundle: TypedBundle ->
        when (taskType) {
            TaskType.ClearDb, TaskType.RestoreDb -> dbSignal.complete(Unit)
            TaskType.RestoreAuthors -> {
                for (a in bundle.getAuthors()) {
                    // Authors with a null guid are skipped, since the id channel carries only Guid
                    // values.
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
     * One limiter with three permits, passed to the main runner and to every reader runner created
     * by selectWorker, so they all share it.
     */
    private val semaphoreLimiter = SemaphoreLimiter(3)
    /**
     * Filled at most once, lazily, by selectWorker; the dbTask success handler walks it to close
     * each reader's connection.
     */
    private val threadPool: MutableList<TaskRunner3> = ArrayList()
    /**
     * Main runner: all writes, the database reopen task, and any read built before the database
     * state is known run here.
     */
    private val taskRunner: TaskRunner3 = settings.createSongQuery(semaphoreLimiter, false)
    /**
     * Starts at -1 so the first rotation in selectWorker lands on index 0.
     */
    private var threadIndex: Int = -1
    /**
     * Starts as Uninitialized. dbTask sets it back to Uninitialized when a run starts, then to the
     * counted state, or fails it with the error. selectWorker reads it to decide whether reader
     * runners may be used.
     */
    val loadState: AsyncResult<LoadState> = AsyncResult("dbst", LoadState.Uninitialized)

    init {
        settingsListener.onSettingUpdated(taskCallbacks, TaskEventType.TaskResult)
    }

    /**
     * Unit signals are pure triggers: completing one is how a write notifies the reads built on
     * it. The Guid signals also carry which song or author changed.
     */
    private val authorsSignal = AsyncResult<Unit>("aacs", null)
    private val songsSignal = AsyncResult<Unit>("sscs", null)
    private val songGuidSignal = AsyncResult<Guid>("scs", null)
    private val authorGuidSignal = AsyncResult<Guid>("acs", null)
    private val publicFoldersSignal = AsyncResult<Unit>("pfcs", null)
    private val visibleFoldersSignal = AsyncResult<Unit>("vfcs", null)
    private val playlistsSignal = AsyncResult<Unit>("ptcs", null)
    private val dbSignal = AsyncResult<Unit>("dit", null)

    private val dbTask: ObservableChain<LoadState>

    /**
     * Must stay after the signal fields, because Kotlin runs initializers in textual order and
     * this block passes dbSignal and fires the other signals.
     */
    init {
        // Opens the database and works out how much of it is filled
        val task = DbTaskFactory.INSTANCE.createReloadArgTask<Unit, LoadState>("id", taskRunner, dbSignal, { }) { _: Unit, dao: SongLibrary ->
            // Reopened, so that a cleared or restored file is the one read.
            dao.closeDatabase()
            dao.openDatabase(false)
            // The order of these checks matters: any system song means full init, and only own
            // songs (song_system 0) mean MySongsOnly.
            val state = if (dao.getSongCountInFolder(1) > 0) LoadState.InitComplete
                else if (dao.getSongCountInFolder(0) > 0) LoadState.MySongsOnly
                else LoadState.DbIsEmpty
            dao.isDbOpen()
            // Example: no songs in folder 1 and 12 in folder 0 give MySongsOnly, while none in
            // either gives DbIsEmpty; the value returned here is what onSuccess receives.
            state
        }
        // Resetting to Uninitialized at each run makes selectWorker fall back to the main runner
        // while the file is being reopened.
        task.onStart { loadState.complete(LoadState.Uninitialized) }
        task.onSuccess { state: LoadState ->
            loadState.complete(state)
            // The readers close their connections too, so their next read opens the cleared or
            // restored file and not the one it replaced.
            for (reader in threadPool) DbTaskFactory.INSTANCE.createUkTask(reader, Unit) { _, d -> d.closeDatabase() }.subscribe { }
            // All five list signals fire, so every read built on them is notified after a reopen.
            fireSignal(authorsSignal)
            fireSignal(songsSignal)
            fireSignal(publicFoldersSignal)
            fireSignal(visibleFoldersSignal)
            fireSignal(playlistsSignal)
        }
        // A failure is kept in loadState; the subscribe call below has empty handlers, so the
        // outcome reaches callers only through loadState.
        task.onError { e: Exception -> loadState.fail(e) }
        dbTask = task
        // Subscribed with empty handlers, since results are delivered through loadState by the
        // callbacks above.
        dbTask.subscribe({ }, { })
    }

    /**
     * Fires the author and song signals together; used wherever a change can affect both kinds of
     * list.
     */
    private fun reloadSongs() {
        fireSignal(authorsSignal)
        fireSignal(songsSignal)
    }

    private fun fireSignal(x: AsyncResult<Unit>) {
        x.complete(Unit)
    }

    /**
     * true fires the visible folders signal and false the public one; loadFolders shows which read
     * is built on each.
     */
    fun switchPreloadState(w: Boolean) {
        if (w) fireSignal(visibleFoldersSignal) else fireSignal(publicFoldersSignal)
    }

    fun reloadPlaylists() {
        fireSignal(playlistsSignal)
    }

    /**
     * Overrides the published state without touching the database; selectWorker treats this like
     * any other state that is not Uninitialized.
     */
    fun setMySongsOnly() {
        loadState.complete(LoadState.MySongsOnly)
    }

    /**
     * Saves a Song built from the given one on the main runner, then publishes song.guid on the
     * song id channel. The guid must therefore be non-null, or the !! throws NullPointerException
     * when completion runs.
     */
    fun updateSong(song: Song): Subscribable {
        LogExtensionsKt.debug(logger, "runnable usd")
        return DbTaskFactory.INSTANCE.createUkTask(taskRunner, Song(song)) { arg, dao -> dao.saveSongContent(arg) }.onComplete {
            songGuidSignal.complete(song.guid!!)
        }
    }

    fun markSongUsed(song: Song, sed: SedRecord): Subscribable {
        LogExtensionsKt.debug(logger, "runnable used")
        return DbTaskFactory.INSTANCE.createUkTask(taskRunner, Pair(song, sed)) { pair, d ->
            val songCopy = pair.first.copy()
            val ring = SedRecord(pair.second)
            // Example: an own song whose edit has a duration of 200 is saved with duration 200,
            // then the edit's duration is cleared and the edit saved. With no duration set, the
            // song gets 130. For a system song only saveSongEdit runs, with the duration left in
            // the edit.
            if (!songCopy.isSystem) {
                // An own song takes the edit's duration when one is set, otherwise 130. A system
                // song is left untouched and only the edit data is saved.
                songCopy.duration = if (ring.hasDuration()) ring.duration else 130
                d.saveSongContent(songCopy)
                // The duration is cleared only when the song took it, so the saved edit data
                // reflects it only in that case.
                ring.clearDuration()
            }
            d.saveSongEdit(ring)
        }.onComplete {
            songGuidSignal.complete(song.guid!!)
        }
    }

    /**
     * A history write notifies only the songs signal, so history and song lists are the reads
     * affected.
     */
    fun addHistoryEntry(sa: SongRecord): Subscribable {
        LogExtensionsKt.debug(logger, "runnable ah")
        return DbTaskFactory.INSTANCE.createUkTask(taskRunner, sa) { a, d -> d.addHistoryEntry(a) }
            .onComplete { fireSignal(songsSignal) }
    }

    /**
     * Only the song's sed is written, via updateSongEditFile; the song guid is then published.
     */
    fun markSongRandomlyUsed(song: Song): Subscribable {
        LogExtensionsKt.debug(logger, "runnable usmr")
        return DbTaskFactory.INSTANCE.createUkTask(taskRunner, song.sed) { w, d -> d.updateSongEditFile(w) }
            .onComplete { songGuidSignal.complete(song.guid!!) }
    }

    /**
     * Publishes the edit record's own guid, not a song's, on the song id channel; updateSongFlags
     * below does the same.
     */
    fun updateSongSed(sed: SedRecord): Subscribable {
        LogExtensionsKt.debug(logger, "runnable ustn")
        return DbTaskFactory.INSTANCE.createUkTask(taskRunner, sed) { ss, d -> d.updateSongTranspose(ss) }
            .onComplete { songGuidSignal.complete(sed.guid!!) }
    }

    fun updateSongFlags(sed: SedRecord): Subscribable {
        LogExtensionsKt.debug(logger, "runnable usfs")
        return DbTaskFactory.INSTANCE.createUkTask(taskRunner, sed) { ss, d -> d.updateSongEdit(ss) }
            .onComplete { songGuidSignal.complete(sed.guid!!) }
    }

    /**
     * Stores the news paired with gsContext.retryCount, read when this method is called. No signal
     * is fired afterwards.
     */
    fun addNewsItem(newsItem: News): Subscribable {
        LogExtensionsKt.debug(logger, "runnable pn")
        return DbTaskFactory.INSTANCE.createUkTask(taskRunner, Pair(gsContext.retryCount, newsItem)) { nn, d ->
            d.saveNews(nn.second, nn.first)
        }
    }

    /**
     * Hands deleteNews a copy of the item whose fifth constructor argument is true, with all other
     * fields carried over; no signal fires.
     */
    fun markNewsRead(newsItem: News): Subscribable {
        LogExtensionsKt.debug(logger, "runnable mnr")
        return DbTaskFactory.INSTANCE.createUkTask(taskRunner, newsItem) { news, d ->
            d.deleteNews(news.copy(news.groupId, news.text, news.url1, news.url2, true, news.langId))
        }
    }

    /**
     * Runs on a reader runner once the database state is known and yields one list; it is not tied
     * to any signal.
     */
    fun relinkSongs(songGuid: Guid, list: List<SongRecord>): Single<List<SongRecord>> {
        return DbTaskFactory.INSTANCE.createNamedTask("rssl", selectWorker(), Pair(songGuid, list)) { pair, d ->
            SongListBuilder2(d, pair.first, pair.second).buildList()
        }
    }

    fun relinkAuthorSongs(authorGuid: Guid, list: List<SongRecord>): Single<List<SongRecord>> {
        return DbTaskFactory.INSTANCE.createNamedTask("rasl", selectWorker(), Pair(authorGuid, list)) { al, d ->
            AuthorSongsMapper(d, al.first, al.second).getSongsWithAuthor()
        }
    }

    fun rateItems(items: List<Author>, abusiveAllowed: Boolean, fav: Boolean): Subscribable {
        LogExtensionsKt.debug(logger, "runnable ra")
        return DbTaskFactory.INSTANCE.createUkTask(taskRunner, Triple(items, abusiveAllowed, fav)) { af, d ->
            val s = HashSet<Guid>()
            for (entry in af.first) {
                val g = entry.guid ?: continue
                if (s.contains(g)) continue
                s.add(g)
                d.removeAuthorsNamed(entry.name, af.second, af.third)
            }
        }.onComplete {
            // Walks the original list, so a duplicated guid is published twice here.
            for (a in items) {
                val g = a.guid ?: continue
                authorGuidSignal.complete(g)
            }
            reloadSongs()
        }
    }

    fun removeFolderItems(items: List<GsFolder>): Subscribable {
        // The whole list follows the first item's isVirtual flag. An empty list makes first()
        // throw NoSuchElementException before any task is built.
        if (items.first().isVirtual) {
            analytics.trackAction("runnable", "rfv")
            return DbTaskFactory.INSTANCE.createUkTask(taskRunner, items) { rr, d ->
                for (entry in rr) {
                    // For virtual folders, the permission on the directory resolved from the
                    // folder name is released before the folder row is removed.
                    gsContext.resolveStorageDir(entry.name).releasePermission()
                    d.removeFolder(entry)
                }
            }.onComplete {
                fireSignal(visibleFoldersSignal)
            }
        }
        analytics.trackAction("runnable", "rfn")
        return DbTaskFactory.INSTANCE.createUkTask(taskRunner, items) { rr, d ->
            for (entry in rr) {
                d.removeFolder(entry)
            }
        }.onComplete {
            fireSignal(publicFoldersSignal)
        }
    }

    fun removePlaylistItems(folder: GsFolder, items: List<PlaylistItem>): Subscribable {
        LogExtensionsKt.debug(logger, "runnable rpi")
        // The folder id is captured when the method is called, while each item's song guid is
        // resolved inside the task.
        return DbTaskFactory.INSTANCE.createUkTask(taskRunner, Pair(folder.id, items)) { ff, d ->
            for (a in ff.second) {
                d.removeSongFromFolder(ff.first, a.resolveGuidSong())
            }
        }.onComplete {
            fireSignal(playlistsSignal)
        }
    }

    fun removeSongs(items: List<Song>): Subscribable {
        LogExtensionsKt.debug(logger, "runnable rs")
        return DbTaskFactory.INSTANCE.createUkTask(taskRunner, items) { entries, d ->
            val s = HashSet<Guid>()
            for (entry in entries) {
                val g = entry.guid ?: continue
                if (s.contains(g)) continue
                s.add(g)
                d.deleteSong(entry)
            }
        }.onComplete {
            fireSignal(songsSignal)
        }
    }

    fun resetSongsFromHistory(items: List<Song>): Subscribable {
        LogExtensionsKt.debug(logger, "runnable rsfh")
        return DbTaskFactory.INSTANCE.createUkTask(taskRunner, items) { entries, d ->
            for (entry in entries) {
                // Songs without a guid are skipped; each of the others is passed to
                // removeCustomSong by guid.
                val g = entry.guid ?: continue
                d.removeCustomSong(g)
            }
        }.onComplete {
            fireSignal(songsSignal)
        }
    }

    fun createFolder(folder: GsFolder, name: String): Subscribable {
        LogExtensionsKt.debug(logger, "runnable df")
        return DbTaskFactory.INSTANCE.createUkTask(taskRunner, Pair(folder.id, name)) { ff, d ->
            d.createFolderAndMove(ff.first, ff.second)
        }.onComplete {
            fireSignal(publicFoldersSignal)
        }
    }

    /**
     * The result is the folder as stored: new ones come from createFolder, where the !! throws if
     * it returns null, and existing ones are the argument after updateFolder. The signal fired
     * depends on the folder passed in, not on the result.
     */
    fun saveFolder(folder: GsFolder): Single<GsFolder> {
        return DbTaskFactory.INSTANCE.createUsTask<GsFolder, GsFolder>(taskRunner, folder) { arg, d ->
            // A folder without an id is not stored yet
            if (arg.id <= 0) {
                d.createFolder(arg.name, arg.isVirtual)!!
            } else {
                d.updateFolder(arg)
                arg
            }
        }.onComplete {
            if (folder.isVirtual) fireSignal(visibleFoldersSignal) else fireSignal(publicFoldersSignal)
        }
    }

    fun createFolderFromSongs(csas: List<SongRecord>, folderType: Int): Single<GsFolder> {
        return DbTaskFactory.INSTANCE.createUsTask<Pair<List<SongRecord>, Int>, GsFolder>(taskRunner, Pair(csas, folderType)) { arg, d ->
            val songs = ArrayList<Song>()
            for (csa in arg.first) {
                val data = csa.songData
                if (data != null) {
                    songs.add(data)
                }
            }
            d.addSongsToFolder(songs, arg.second)
        }.onComplete {
            fireSignal(publicFoldersSignal)
            fireSignal(playlistsSignal)
        }
    }

    fun addSongsToFolders(csa: SongRecord, folderIds: IntArray): Subscribable {
        return DbTaskFactory.INSTANCE.createUkTask(taskRunner, Pair(csa, folderIds)) { pair, d ->
            d.setSongFolders(pair.first.songData!!, pair.second)
        }.onComplete {
            fireSignal(publicFoldersSignal)
            fireSignal(playlistsSignal)
        }
    }

    /**
     * Returns the ids of the folders holding the song, as read by getFolderIdsForSong.
     */
    fun getSongsCount(songGuid: Guid): Single<List<Int>> {
        return DbTaskFactory.INSTANCE.createUsTask(selectWorker(), songGuid) { gd, d ->
            d.getFolderIdsForSong(gd)
        }
    }

    fun loadSongsByLang(langId: Int, selectedLangs: String): ObservableChain<List<SongRecord>> {
        LogExtensionsKt.debug(logger, "callable llu")
        // Arguments come through a lambda, as the reload task expects; here they are fixed values
        // captured at the call.
        return DbTaskFactory.INSTANCE.createReloadArgTask("llu", selectWorker(), songsSignal, { Pair(langId, selectedLangs) }) { ll, d ->
            d.getSongsByLangsInFolder(ll.first, ll.second)
        }
    }

    fun loadTopSongs(selectedLangs: String): ObservableChain<List<SongRecord>> {
        LogExtensionsKt.debug(logger, "callable lts")
        // Passes 100 and the language string to getSongsByLangs, on the songs signal.
        return DbTaskFactory.INSTANCE.createReloadArgTask("lts", selectWorker(), songsSignal, { selectedLangs }) { langs, d ->
            d.getSongsByLangs(100, langs)
        }
    }

    /**
     * All four author reads are built on authorsSignal and read their own preferences inside their
     * argument lambdas.
     */
    fun createAuthorsListFlow(type: AuthorsListType): ObservableChain<Pair<List<Author>, String>> {
        return when (type) {
            AuthorsListType.Main -> createMainAuthorsFlow()
            AuthorsListType.Fav -> createFavAuthorsFlow()
            AuthorsListType.My -> createMyAuthorsFlow()
            AuthorsListType.Hidden -> createHiddenAuthorsFlow()
        }
    }

    fun observeAuthorMatches(authors: List<Author>): Single<Int> {
        // Collects the songs of every author, with true as the second argument, into one list,
        // then adds them in a single addSongs call whose Int result is the task's result.
        return DbTaskFactory.INSTANCE.createNamedTask("cpatms", taskRunner, authors) { ff, d ->
            val ss = ArrayList<SongRecord>()
            for (a in ff) {
                ss.addAll(d.getSongsOfAuthor(a, true))
            }
            d.addSongs(ss)
        }
    }

    fun updateSongsPositions(sas: List<SongRecord>): Single<Int> {
        return DbTaskFactory.INSTANCE.createNamedTask<List<SongRecord>, Int>("cpstms", taskRunner, sas) { _, d ->
            d.addSongs(sas)
        }.onComplete {
            fireSignal(songsSignal)
        }
    }

    /**
     * Read-only access to the song id channel; it is the same object that loadSongForAuthors
     * filters.
     */
    val songsChannel: AsyncResult<Guid> get() = songGuidSignal

    val myAuthorsChannel: AsyncResult<Guid> get() = authorGuidSignal

    // Once the database is ready, reads are spread over three extra runners in turn
    fun selectWorker(): TaskRunner3 {
        // Example: with the state known on a platform other than ios, the first call creates three
        // readers and returns index 0, then 1, 2, 0 and so on. Before the state is known, or on
        // ios, the main runner is returned. The runner is picked when a read is built, so a read
        // created early stays on the main runner.
        if (loadState.result != LoadState.Uninitialized && gsContext.platformCode != "ios") {
            val pp = threadPool
            if (pp.size == 0) {
                LogExtensionsKt.debug(logger, "Create threads")
                pp.add(settings.createSongQuery(semaphoreLimiter, true))
                pp.add(settings.createSongQuery(semaphoreLimiter, true))
                pp.add(settings.createSongQuery(semaphoreLimiter, true))
            }
            threadIndex = (threadIndex + 1) % threadPool.size
            return threadPool[threadIndex]
        }
        return taskRunner
    }

    /**
     * Resets two account preferences, then queues clearPlaylistTables on the main runner; no
     * signal fires afterwards.
     */
    fun resetAll() {
        appPreferences.setEmailForSync("")
        appPreferences.setFirebaseAccount("")
        DbTaskFactory.INSTANCE.createUkTask(taskRunner, Unit) { _, d -> d.clearPlaylistTables() }.subscribe { }
    }

    fun observeDeletedFolders(): Single<Boolean> {
        // The Single yields whatever isDbOpen reports, run on the main runner.
        return DbTaskFactory.INSTANCE.createNamedTask("fd", taskRunner, Unit) { _, d -> d.isDbOpen() }
    }

    fun updatePlaylists(items: List<PlaylistItem>): Subscribable {
        LogExtensionsKt.debug(logger, "runnable ups")
        return DbTaskFactory.INSTANCE.createUkTask(taskRunner, items) { p, d ->
            var c = 1
            for (a in p) {
                d.updatePlaylistOrder(a.folderId, a.resolveGuidSong(), c)
                c++
            }
        }.onComplete {
            fireSignal(playlistsSignal)
        }
    }

    fun updateSongTags(sa: SongRecord): Subscribable {
        LogExtensionsKt.debug(logger, "runnable ust")
        return DbTaskFactory.INSTANCE.createUkTask(taskRunner, sa) { p, d ->
            d.saveSongAuthor(p, false)
        }.onComplete {
            fireSignal(songsSignal)
        }
    }

    fun saveSong(sa: SongRecord): Single<SongRecord> {
        LogExtensionsKt.debug(logger, "runnable uso")
        return DbTaskFactory.INSTANCE.createUsTask<SongRecord, SongRecord>(taskRunner, sa) { arg, d ->
            val data = Song(arg.songData!!)
            val result: SongRecord
            // There are three cases. An own song with a guid is saved as content. Otherwise, if
            // the record's raw song guid is marked favorite, the song is added with the record's
            // author guid. Otherwise attachSong links it to the record's author, which must be
            // non-null. The first two cases build the returned record from the song guid and
            // author guid.
            if (data.guid != null && !data.isSystem) {
                d.saveSongContent(data)
                result = SongRecord(data.guid, arg.authorGuid)
                result.songData = data
            } else if (sa.rawSongGuid != null && d.isSongFavorite(sa.rawSongGuid!!)) {
                d.addSongWithAuthor(data, arg.authorGuid)
                result = SongRecord(data.guid, arg.authorGuid)
                result.songData = data
            } else {
                result = d.attachSong(data, arg.author!!)
            }
            result
        }.onDispose { newSa: SongRecord ->
            songGuidSignal.complete(newSa.songGuid)
            fireSignal(songsSignal)
        }
    }

    /**
     * Sets the flag per guid, then fires the songs signal once and publishes each guid on the song
     * id channel.
     */
    fun updateSongsFlags(guids: List<Guid>, fav: Boolean): Subscribable {
        LogExtensionsKt.debug(logger, "runnable usfs")
        return DbTaskFactory.INSTANCE.createUkTask(taskRunner, Pair(guids, fav)) { fff, d ->
            for (i in fff.first)
                d.setSongFavorite(i, fff.second)
        }.onComplete {
            fireSignal(songsSignal)
            for (i in guids) {
                songGuidSignal.complete(i)
            }
        }
    }

    /**
     * The guid decides the path: with one, removeAuthorAndLinks runs on the author; without one,
     * createAuthor is called with the name. Only the authors signal fires.
     */
    fun updateAuthor(author: Author): Subscribable {
        LogExtensionsKt.debug(logger, "runnable uma(" + author.name + ")")
        return DbTaskFactory.INSTANCE.createUkTask(taskRunner, author) { p, d ->
            if (p.guid != null) d.removeAuthorAndLinks(p)
            else d.createAuthor(p.name)
        }.onComplete {
            fireSignal(authorsSignal)
        }
    }

    /**
     * Each listed author's songs get the favorite flag; the comment below covers which lists
     * refresh.
     */
    fun updateAuthorFlags(items: List<Author>, fav: Boolean): Subscribable {
        LogExtensionsKt.debug(logger, "runnable uafs")
        return DbTaskFactory.INSTANCE.createUkTask(taskRunner, Pair(items, fav)) { qq, d ->
            for (a in qq.first) {
                d.setAuthorSongsFavorite(a, qq.second)
            }
        }.onComplete {
            // Changing author flags refreshes both the author lists and the song lists.
            reloadSongs()
        }
    }

    /**
     * Delegates to updateAuthor with a new Author that is given only the name.
     */
    fun createAuthorByName(name: String): Subscribable {
        return updateAuthor(Author().apply { setName(name) })
    }

    fun loadAuthorList(name: String, type: Instrument? = null): Single<List<Accord>> {
        // EPro notation is passed on as EDefault, and other notations go through unchanged. The
        // preference is read once, when the method is called.
        var n = appPreferences.userNotation
        if (n == LanguageId.EPro) n = LanguageId.EDefault
        return DbTaskFactory.INSTANCE.createNamedTask("la", selectWorker(), Triple(name, type, n)) { aa, d ->
            ChordsLoader(d, aa.first, aa.second, aa.third).load()
        }
    }

    fun loadAuthorSongs2(authorName: String, type: AuthorSongsType): ObservableChain<Pair<List<SongRecord>, String>> {
        LogExtensionsKt.debug(logger, "callable ls2($authorName, $type)")
        // Languages and the abusive setting are read inside the argument lambda, not when the
        // method is called, and are packed into LoadSasArgs.
        return DbTaskFactory.INSTANCE.createReloadArgTask("ls($authorName)", selectWorker(), songsSignal, {
            val langs = appPreferences.getLanguagesListOrDefault(true)
            val abusiveAllowed = appPreferences.isAbusiveSongsAllowed
            LoadSasArgs(langs, abusiveAllowed, authorName, type)
        }) { aa, d ->
            SongsLoader(d, aa.langs, aa.isAbusiveAllowed, aa.authorName, aa.type).buildIndex()
        }
    }

    fun observeAuthorSongsByName(authorName: String): ObservableChain<Pair<List<SongRecord>, String>> {
        LogExtensionsKt.debug(logger, "callable lfas($authorName)")
        // Uses the same task name pattern as loadAuthorSongs2 for the same author, but passes only
        // languages and the name.
        return DbTaskFactory.INSTANCE.createReloadArgTask("ls($authorName)", selectWorker(), songsSignal, {
            Pair(appPreferences.getLanguagesListOrDefault(true), authorName)
        }) { aa, d ->
            AuthorSongsLoader(d, aa.first, aa.second).load()
        }
    }

    fun observeLists(abusive: Boolean): Single<List<GsLanguage>> {
        return DbTaskFactory.INSTANCE.createNamedTask("ll", selectWorker(), abusive) { l, d ->
            d.getLanguages(l)
        }
    }

    fun loadFolders(visible: Boolean): ObservableChain<List<GsFolder>> {
        LogExtensionsKt.debug(logger, "callable lf($visible)")
        return if (visible) {
            // Visible folders come from getAllFolders on the visible signal; otherwise
            // getAvailableFolders runs on the public signal.
            DbTaskFactory.INSTANCE.createReloadTask("lf(true)", selectWorker(), visibleFoldersSignal) { _, d -> d.getAllFolders() }
        } else {
            DbTaskFactory.INSTANCE.createReloadTask("lf(false)", selectWorker(), publicFoldersSignal) { _, d -> d.getAvailableFolders() }
        }
    }

    fun loadHistory(): ObservableChain<List<SongRecord>> {
        LogExtensionsKt.debug(logger, "callable lh")
        // History is built on the songs signal, which addHistoryEntry fires.
        return DbTaskFactory.INSTANCE.createReloadTask("lh", selectWorker(), songsSignal) { _, d -> d.getCustomSongs() }
    }

    /**
     * Private builders like this one are reached only through createAuthorsListFlow.
     */
    private fun createMyAuthorsFlow(): ObservableChain<Pair<List<Author>, String>> {
        LogExtensionsKt.debug(logger, "callable lyat")
        return DbTaskFactory.INSTANCE.createReloadArgTask("lyat", selectWorker(), authorsSignal, {
            val list = appPreferences.getLanguagesListOrDefault(true)
            val flag = appPreferences.isMyMixModeEnabled
            Pair(list, flag)
        }) { arg, d ->
            ItemListBuilder(d, arg.first, arg.second).build()
        }
    }

    private fun createHiddenAuthorsFlow(): ObservableChain<Pair<List<Author>, String>> {
        LogExtensionsKt.debug(logger, "callable lhat")
        return DbTaskFactory.INSTANCE.createReloadArgTask("lhat", selectWorker(), authorsSignal, {
            appPreferences.getLanguagesListOrDefault(true)
        }) { langs, d ->
            PlaylistRepository(d, langs).loadAndSummarize()
        }
    }

    private fun createFavAuthorsFlow(): ObservableChain<Pair<List<Author>, String>> {
        LogExtensionsKt.debug(logger, "callable lfat")
        return DbTaskFactory.INSTANCE.createReloadArgTask("lfat", selectWorker(), authorsSignal, {
            val list = appPreferences.getLanguagesListOrDefault(true)
            val flag = appPreferences.isFavNicknamesAllowed
            Pair(list, flag)
        }) { arg, d ->
            SongListBuilder(d, arg.first, arg.second).buildDedupedSongs()
        }
    }

    private fun createMainAuthorsFlow(): ObservableChain<Pair<List<Author>, String>> {
        LogExtensionsKt.debug(logger, "callable:: lmat")
        return DbTaskFactory.INSTANCE.createReloadArgTask("lmat", selectWorker(), authorsSignal, {
            val list = appPreferences.getLanguagesListOrDefault(true)
            val withNicknames = appPreferences.isNicknamesAllowed
            val systemOnly = !appPreferences.isMixModeEnabled
            val abusiveAllowed = appPreferences.isAbusiveSongsAllowed
            LoadMainAuthorsArgs(list, withNicknames, systemOnly, abusiveAllowed)
        }) { arg, d ->
            SongListLoader(d, arg.langs, arg.withNicknames, arg.systemOnly, arg.isAbusiveAllowed).buildSongList()
        }
    }

    /**
     * Named holders for the argument lambdas where four values are passed, in place of Pair or
     * Triple.
     */
    private data class LoadSasArgs(val langs: List<String>, val isAbusiveAllowed: Boolean, val authorName: String, val type: AuthorSongsType)
    private data class LoadMainAuthorsArgs(val langs: List<String>, val withNicknames: Boolean, val systemOnly: Boolean, val isAbusiveAllowed: Boolean)

    /**
     * Private song list builders like this one are reached only through loadSongs.
     */
    private fun createMainSongsFlow(): ObservableChain<Pair<List<SongRecord>, String>> {
        LogExtensionsKt.debug(logger, "callable lms")
        return DbTaskFactory.INSTANCE.createReloadArgTask("lms", selectWorker(), songsSignal, {
            val list = appPreferences.getLanguagesListOrDefault(true)
            val systemOnly = !appPreferences.isMixModeEnabled
            val abusiveAllowed = appPreferences.isAbusiveSongsAllowed
            Triple(list, systemOnly, abusiveAllowed)
        }) { arg, d ->
            LanguageFilteredSource(d, arg.first, arg.second, arg.third).buildIndex()
        }
    }

    private fun createFavSongsFlow(): ObservableChain<Pair<List<SongRecord>, String>> {
        LogExtensionsKt.debug(logger, "callable lfs")
        return DbTaskFactory.INSTANCE.createReloadArgTask("lfs", selectWorker(), songsSignal, {
            appPreferences.getLanguagesListOrDefault(true)
        }) { langs, d ->
            DaoBackedListLoader(d, langs).buildIndex()
        }
    }

    private fun createMySongsFlow(): ObservableChain<Pair<List<SongRecord>, String>> {
        LogExtensionsKt.debug(logger, "callable lys")
        return DbTaskFactory.INSTANCE.createReloadArgTask("lys", selectWorker(), songsSignal, {
            val list = appPreferences.getLanguagesListOrDefault(true)
            val flag = appPreferences.isMyMixModeEnabled
            Pair(list, flag)
        }) { arg, d ->
            SongsSource(d, arg.first, arg.second).buildIndex()
        }
    }

    /**
     * Authors is not a song list here; it falls to the else branch and throws
     * IllegalArgumentException.
     */
    fun loadSongs(type: SongsListType): ObservableChain<Pair<List<SongRecord>, String>> {
        LogExtensionsKt.debug(logger, "callable ls $type")
        return when (type) {
            SongsListType.Main  -> createMainSongsFlow()
            SongsListType.Fav   -> createFavSongsFlow()
            SongsListType.My    -> createMySongsFlow()
            else -> throw IllegalArgumentException("Wrong type $type")
        }
    }

    fun search(searchText: String): ObservableChain<List<SongRecord>> {
        LogExtensionsKt.debug(logger, "observable s($searchText)")
        // The text is trimmed and the abusive preference read in the argument lambda. The loader
        // is then called per page with the list built so far.
        return DbTaskFactory.INSTANCE.createArgTask("s($searchText)", selectWorker(), {
            val abusiveAllowed = appPreferences.isAbusiveSongsAllowed
            Pair(searchText.trim(), abusiveAllowed)
        }) { arg: Pair<String, Boolean>, d: SongLibrary, page: Int, previous: List<SongRecord>? ->
            val abusiveAllowed = arg.second
            val found = SearchLoader(d, arg.first).load(page)
            // A null page result makes this step return null instead of a list.
            if (found == null) {
                null
            } else {
                // Example: previous holds 10 records, and the page finds 5, 2 of them abusive,
                // with abusive songs off. Then 3 are appended plus one default record as the
                // marker, and distinct() drops any record already in the list.
                val merged: MutableList<SongRecord> = previous?.toMutableList() ?: ArrayList()
                val visible = if (!abusiveAllowed) {
                    found.filter { s ->
                        s.songData?.isAbusive != true && s.author?.isAbusive != true
                    }
                } else {
                    found
                }
                merged.addAll(visible)
                // Marks that some results were hidden
                if (found.size != visible.size) {
                    merged.add(SongRecord.getDefaultInstance())
                }
                merged.distinct()
            }
        }
    }

    fun loadTopUsers(): Single<List<SongStat>> {
        LogExtensionsKt.debug(logger, "callable ltu")
        return DbTaskFactory.INSTANCE.createUsTask(selectWorker(), Unit) { _, d ->
            d.getSongStats()
        }
    }

    fun observeUserSongs(userName: String, abusive: Boolean): ObservableChain<Pair<List<SongRecord>, String>> {
        LogExtensionsKt.debug(logger, "callable lus($userName, $abusive)")
        // abusive is passed through as given and is not read from preferences; only the languages
        // come from there.
        return DbTaskFactory.INSTANCE.createReloadArgTask("lus", selectWorker(), songsSignal, {
            Triple(appPreferences.getLanguagesListOrDefault(true), userName, abusive)
        }) { aa, d ->
            UserSongsSource(d, aa.first, aa.second, aa.third).buildIndex()
        }
    }

    fun observeFolders(): ObservableChain<List<GsFolder>> {
        LogExtensionsKt.debug(logger, "callable laf")
        // Same query and signal as loadFolders(false), under its own task name.
        return DbTaskFactory.INSTANCE.createReloadTask("laf", selectWorker(), publicFoldersSignal) { _, d -> d.getAvailableFolders() }
    }

    fun observePlaylistItems(folder: GsFolder): ObservableChain<List<PlaylistItem>> {
        LogExtensionsKt.debug(logger, "callable lpi(${folder.name})")
        // Runs on the main runner, the one playlist writes use, and takes the folder id through
        // the argument lambda.
        return DbTaskFactory.INSTANCE.createReloadArgTask("lpi", taskRunner, playlistsSignal, { folder.id }) { pp, d -> d.getPlaylistSongs(pp) }
    }

    /**
     * A null current news item fails the Single with ErrorCodeException instead of yielding null.
     */
    fun observeNews(): Single<News> {
        analytics.trackAction("callable", "lns")
        return DbTaskFactory.INSTANCE.createUsTask(taskRunner, Unit) { _, d ->
            d.getCurrentNews() ?: throw ErrorCodeException(65535)
        }
    }

    fun loadSongForAuthors(songGuid: Guid, authorGuid: Guid): ObservableChain<SongRecord> {
        LogExtensionsKt.debug(logger, "callable lso($songGuid, $authorGuid)")
        // Only song id events equal to songGuid pass the filter and are mapped to Unit, so this
        // read is notified when that song changes, not on every song write. The !! fails the task
        // if getSongAuthor finds nothing.
        return DbTaskFactory.INSTANCE.createReloadArgTask("ls($songGuid, $authorGuid)", selectWorker(),
            SequenceExtensionsKt.map(SequenceExtensionsKt.filter(songGuidSignal, "ls") { g: Guid -> g == songGuid }) { _: Guid -> },
            { Pair(songGuid, authorGuid) }) { sl, d -> d.getSongAuthor(sl.first, sl.second)!! }
    }

}
