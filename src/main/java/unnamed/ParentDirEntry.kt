package unnamed

/**
 * The ".." row of a directory listing (DirectoryListingBuilder): the parent directory under the
 * given name, so that FileEntryComparator sorts it first; everything else is the parent's.
 */
class ParentDirEntry(private val parent: StorageEntry, override val name: String) : StorageEntry by parent
