/*
 * Lists the children of a folder resolved from a path at construction, keeping entries whose
 * isRoot is true plus .txt files, and returns them sorted as a Single that DbTaskFactory builds on
 * a worker the repository selects.
 */
package unnamed

class FolderContentsLoader(
    gsContext: GsContext,
    appPreferences: AppPreferences2,
    analytics: Analytics,
    private val dbInteractor: LibraryRepository,
    path: String,
):
    BasePresenter3(gsContext, appPreferences, analytics) {

    private val folder: StorageEntry = gsContext.resolveStorageDir(path)
    val title: String = folder.name2

    fun loadChildren(): Single<List<StorageEntry>> {
        val worker = dbInteractor.selectWorker()
        return DbTaskFactory.INSTANCE.createUsTask(worker, folder,
            { dir, _ ->
                (dir.filterChildren { f ->
                    if (f.isRoot) true
                    else {
                        val lowerName = f.name2.lowercase()
                        lowerName.endsWith(".txt")
                    }}?.toMutableList()?: ArrayList<StorageEntry>())
                    .sortedWith( Comparator { first, second ->
                        when {
                            first.isRoot && !second.isRoot -> -1
                            !first.isRoot && second.isRoot -> 1
                            else -> first.name2.compareTo(second.name2)
                        }}
                    )}
        )
    }
}
