package unnamed

/**
 * Measures a line of song text for TextSplitter: its drawn width, and how many of its leading
 * characters fit into a width.
 */
interface TextMetrics {
    fun measureWidth(text: String): Int

    fun breakIndex(text: String, width: Int): Int
}
