package unnamed

class DropboxFile(
    private val dropboxSdk: DiskCache,
    private var entry: DropboxEntry
) : StorageEntry {
    private var isMarked = false
    private var isLoaded = false
    /**
     * root and hasParent are complements fixed from the initial path, and replacing entry after an
     * upload does not change them.
     */
    private val root = entry.path == "/"
    private val hasParent =  entry.path != "/"

    override fun isRoot() = root

    override fun isPersistent() = hasParent

    override fun isValid() = isLoaded

    override fun setModified(time: Long): Boolean {
        return false
    }

    override fun checkPermission() {
    }

    override fun releasePermission() {
    }

    /**
     * Fetched on first use and kept for the life of this object; the root passes an empty path
     * instead of "/".
     */
    private val children: List<DropboxEntry> by lazy {
        dropboxSdk.findEntries(
            if (entry.path == "/") ""
            else entry.path
        )
    }

    // A new wrapper is created for every child on each access
    override fun getChildren2(): List<StorageEntry>? =
        if (!isRoot()) null
        else {
            ArrayList<StorageEntry>(children.size).also { for (child in children) it.add(DropboxFile(dropboxSdk, child)) }
        }

    override fun getSize() = entry.size

    override fun getInfo(): BufferedSource = dropboxSdk.openSource(entry)

    override fun getName2() = "dropbox://${entry.path}"

    override fun openFile(append: Boolean): ByteWriter {
        // Writes go to a local temporary file that is uploaded once the stream is closed
        val tempFile = ContextExtKt.getTaskAndReset(dropboxSdk.options, "dropboxOutput.tmp")
        return ClosingListenerOutputStream(tempFile.openFile(false),
            object : ClosingListenerOutputStream.OnCloseListener {
            override fun onClosed(stream: ByteWriter) {
                // The temporary file is read back and uploaded to the entry's path, and a null
                // result keeps the previous entry.
                val uploaded = tempFile.info.use { source ->
                    dropboxSdk.createEntry(entry.path, source)
                }
                if (uploaded != null) entry = uploaded

                tempFile.isSelected()
            }
        })
    }

    override fun isSelected(): Boolean {
        dropboxSdk.removeEntry(entry)
        return true
    }

    override fun createNewFile(): Boolean {
        TODO("not implemented")
    }

    override fun isHidden() = dropboxSdk.isAvailable

    override fun isExternal() = dropboxSdk.isAvailable

    override fun exists(): Boolean {
        return true
    }

    override fun deleteRecursively(): Boolean {
        // Children are processed until the first one fails, then this entry itself
        var result = true
        if (isRoot()) {
            val list = getChildren2()
            if (list != null) {
                for (child in list) {
                    result = result && child.deleteRecursively()
                }
            }
        }
        // Because && short-circuits, this entry is removed only when every child deletion returned
        // true.
        return result && isSelected()
    }

    override fun isReadable(): Boolean {
        return false
    }

    override fun isAvailable() = isMarked

    override val name get() = entry.name

    override fun child(filename: String): StorageEntry? {
        return null
    }
    override fun filterChildren(filter: (StorageEntry) -> Boolean): List<StorageEntry>? {
        return getChildren2()?.filter(filter)
    }
    override fun getPath() = ContentUtilsKt.getMimeType(name)
    override fun getParent(): StorageEntry? = null

    companion object {
        fun fromPath(dropboxSdk: DiskCache, path: String): StorageEntry {
            val path2 = path.stripPrefix()
            val entry = DropboxEntry(path.substringAfterLast('/'), path2, -1L)
            return DropboxFile(dropboxSdk, entry)
        }
        // Removes the "dropbox://" scheme
        private fun String.stripPrefix() = substring(10)
    }
}
