/*
 * A list adapter with fast-scroll sections, in which each character of the data source's section
 * string is one section. It also shows a rating badge whose colors depend on the rating.
 * getPositionForSection scans the items for the first name whose first letter matches the section.
 * If nothing matches, it falls back to earlier sections. The reverse lookup always answers 0.
 */
package unnamed

import android.content.Context
import android.view.View
import android.widget.SectionIndexer
import android.widget.TextView
import ru.garrimex.guitarsongs.activities.views.iListView.StringMatcher

abstract class RatingSectionAdapter<E: Named, VH: ClickableViewHolder>(
        context: Context,
        dataSource: SortableList<out E>,
        multiSelectObserver: MultiSelectAdapter.MultiSelectObserver
):
        MultiSelectAdapter<E, VH>(context, dataSource, multiSelectObserver), SectionIndexer {

    /**
     * This property shadows the constructor parameter with an unchecked cast, so subclasses see
     * the list with the adapter's own item type.
     */
    @Suppress("UNCHECKED_CAST") val dataSource: SortableList<E> = dataSource as SortableList<E>
    private val resources = context.resources
    private val theme = context.theme

    /**
     * lazy resolves the colors on first use, after which they are fixed for the adapter's
     * lifetime.
     */
    private val ratingBadColor by lazy { AndroidExtensionsKt.getColorRes(resources, theme, R.color.ratingBadColor) }
    private val ratingGoodColor by lazy { AndroidExtensionsKt.getColorRes(resources, theme, R.color.ratingGoodColor) }
    private val ratingExcellentColor by lazy { AndroidExtensionsKt.getColorRes(resources, theme, R.color.ratingExcellentColor) }

    /**
     * The getter asks the data source again on every read, so sections follow the current sort.
     */
    private val sectionsText: String get() = dataSource.getSections()

    override fun getSections(): Array<String> =
        (0 until sectionsText.length).map {
            sectionsText[it].toString()
        }.toTypedArray()

    protected fun bindRatingBadge(textView: TextView, rating: Int) {
        // Ratings from 1 to 50 are shown as units and tenths, so 37 gives "3,7". Ratings 1 to 29
        // get orange, 30 to 39 get yellow, and 40 to 50 get blue. Any rating outside 1 to 50 hides
        // the badge.
        if (rating in 1..50) {
            textView.text = "${rating / 10},${rating % 10}"
            if (rating in 0..29) {
                textView.setBackgroundResource(R.drawable.orange_rond)
                textView.setTextColor(ratingBadColor)
            }
            else if (rating in 30..39) {
                textView.setBackgroundResource(R.drawable.yellow_rond)
                textView.setTextColor(ratingGoodColor)
            }
            else {
                textView.setBackgroundResource(R.drawable.blue_rond)
                textView.setTextColor(ratingExcellentColor)
            }
            textView.visibility = View.VISIBLE
        }
        else {
            textView.visibility = View.GONE
        }
    }

    /**
     * Returns 0 for a negative index or when no item matches. The cost grows with sectionIndex
     * times itemCount.
     */
    override fun getPositionForSection(sectionIndex: Int): Int {
        var position = 0
        if (sectionIndex >= 0) {
            run lblExit@{
                // If the requested section has no match, earlier sections are tried in turn, so
                // the list lands at the closest preceding populated section.
                for (section in sectionIndex downTo 0) {
                    var i = 0
                    while (i < itemCount) {
                        val entity = getItem(i++)
                        val name = entity.name
                        if (name.isNotEmpty()) {
                            val nameChar = name[0].toString()
                            // The first section collects names starting with a digit
                            if (section == 0) {
                                for (digit in 0..9) {
                                    // Whether a letter matches is left to StringMatcher.match.
                                    if (StringMatcher.match(nameChar, digit.toString())) {
                                        // i was already advanced by getItem(i++), so i - 1 is the
                                        // index of the matched item.
                                        position = i - 1
                                        return@lblExit
                                    }
                                }
                            }
                            else {
                                if (StringMatcher.match(nameChar, sectionsText[section].toString())) {
                                    position = i - 1
                                    return@lblExit
                                }
                            }
                        }
                    }
                }
            }
        }
        return position
    }

    override fun getSectionForPosition(sectionIndex: Int): Int {
        // Positions are not mapped back to sections
        return 0
    }


}
