/*
 * Presents a cloud entry from a SongRepository as a StorageEntry, so drive items can be listed,
 * deleted, read and written like local files. Only the entry named "/" is a root that lists
 * children, and each child is wrapped as a new DriveFile over the same repository. Writes go to a
 * local temp file. Closing that stream runs DriveUploadCallback, which uploads the data under the
 * entry's name and swaps in the entry the repository returns.
 */
package unnamed

class DriveFile(private val sdk: SongRepository,
                private var entry: CloudEntry) : StorageEntry {

    private var selected = false
    private var expanded = false
    private var parent: StorageEntry? = null
    /**
     * Fetched once on first access and cached for this object; the root id "/" becomes an empty
     * prefix, and any other id is used as it is.
     */
    private val children: List<CloudEntry> by lazy {
        val prefix: String = if (entry.getId() == "/") "" else entry.getId();
        sdk.getSongsByName(prefix)
    }

    private val root: Boolean
    private val hasParentFlag: Boolean

    init {

        // Both flags depend only on the name at construction and stay fixed, even after an upload
        // replaces entry.
        hasParentFlag = entry.getName() != "/"
        root = entry.getName() == "/"

    }

    override fun isValid(): Boolean {
        return expanded
    }

    override val name: String
        get() = entry.getName()

    // Removes the entry from the drive
    override fun isSelected(): Boolean {
        sdk.removeSong(entry)
        return true
    }

    override fun getName2(): String {
        return "gdrive://" + entry.getName()
    }

    override fun isExternal(): Boolean {
        return sdk.isReady
    }

    override fun checkPermission() {}

    override fun releasePermission() {}

    override fun isPersistent(): Boolean {
        return hasParentFlag
    }

    override fun isAvailable(): Boolean {
        return selected
    }

    override fun isRoot(): Boolean {
        return root
    }

    override fun isReadable(): Boolean {
        return false
    }

    override fun isHidden(): Boolean {
        return sdk.isReady
    }

    // Removes all children of a folder first, then the entry itself
    override fun deleteRecursively(): Boolean {
        // For a non-root entry the left side is true and only the entry itself is removed. For the
        // root, each child is deleted in turn, all stops at the first false, and then the root
        // itself is removed.
        return (!isRoot() || getChildren2()?.all {
            it.deleteRecursively()
        } ?: true) && isSelected()
    }

    override fun getChildren2(): List<StorageEntry>? {
        val driveFiles: MutableList<StorageEntry>?

        if (isRoot()) {
            driveFiles = children.map { (::DriveFile)(sdk, it) }.toMutableList()
        } else {
            driveFiles = null
        }

        return driveFiles
    }

    override fun child(filename: String): StorageEntry? {
        return null
    }

    override fun filterChildren(filter: (StorageEntry) -> Boolean): List<StorageEntry>? {
        val filtered: List<StorageEntry>?
        val childList = getChildren2()
        if (childList == null) {
            filtered = null
        } else {
            filtered = childList.filter(filter).toMutableList()
        }

        return filtered
    }

    override fun exists(): Boolean {
        return true
    }

    override fun createNewFile(): Boolean {
        throw NotImplementedError("An operation is not implemented: not implemented")
    }

    override fun getSize(): Long {
        return entry.getSize()
    }

    override fun setModified(l: Long): Boolean {
        return false
    }

    /**
     * The argument is not used; each call goes through getTaskAndReset with the same temp file
     * name.
     */
    override fun openFile(z: Boolean): ByteWriter? {
        val tempDir = ContextExtKt.getTaskAndReset(sdk.settings, "googleDriveOutput.tmp")
        val driveUploadCallback = DriveUploadCallback(tempDir, this)
        return ClosingListenerOutputStream(tempDir.openFile(false), driveUploadCallback)
    }

    override fun getInfo(): InputStreamSource? {
        return sdk.getSongInfo(entry)
    }

    override fun getParent(): StorageEntry? {
        return parent
    }

    override fun getPath(): String {
        return ContentUtilsKt.getMimeType(name)
    }

    class DriveUploadCallback internal constructor(private val tempFile: StorageEntry,
                                                   private val driveFile: DriveFile) : ClosingListenerOutputStream.OnCloseListener {

        override fun onClosed(stream: ByteWriter) {
            val fromFile = tempFile.getInfo()
            // If the upload throws, the input is closed with any close error ignored and the
            // original error is rethrown; a null from getInfo ends in a NullPointerException.
            val cloudEntry: CloudEntry? = try {
                driveFile.sdk.addSong(driveFile.entry.getName(), fromFile!!)
            } catch (e: Throwable) {
                try {
                    fromFile!!.close()
                } catch (ignored: Throwable) {
                }
                throw e
            }
            fromFile!!.close()
            // A null result keeps the old entry.
            if (cloudEntry != null) {
                driveFile.entry = cloudEntry
            }
            tempFile.isSelected()
        }

    }

    companion object {

        fun fromPath(googleDriveSdk: SongRepository, path: String): StorageEntry {
            val name = stripPrefix(path)
            return DriveFile(googleDriveSdk, CloudEntry("", name, -1))
        }

        private fun stripPrefix(path: String): String {
            return path.substring(9)
        }
    }
}
