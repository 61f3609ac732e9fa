package unnamed

/**
 * A named entry that the lists sort by name; on equal names the user's own entry comes before
 * the system one.
 */
interface SortableName : Named {
    val isSystem: Boolean
}
