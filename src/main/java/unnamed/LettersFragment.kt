/*
 * Shows a grid of characters through BaseListFragment, using a presenter from
 * module.createFavoritesPresenter for the type stored in the arguments. The column count depends
 * on screen width, so narrow screens get fewer columns. Both showText and showPath open a
 * ViewSettingsDialog in Main mode. The dialog is shown in the child fragment manager under the
 * given tag and then passed to the presenter with that same tag.
 */
package unnamed

import android.graphics.Point
import android.os.Bundle
import androidx.appcompat.widget.SearchView
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import ru.garrimex.guitarsongs.R

class LettersFragment : BaseListFragment<Char>(), TrackListView, PathView, SearchView.OnQueryTextListener {
    /**
     * Read lazily from the arguments that newInstance sets under the same key, so the fragment
     * must be created through newInstance.
     */
    private val type by lazy { arguments!!.getSerializable("LLF_.T") as PresenterFactory2.PresenterType }
    override val menuResId = R.menu.bookmarks

    private val screenWidth: Int
        get() {
            val display = activity!!.windowManager.defaultDisplay
            val point = Point()
            display.getSize(point)
            return point.x
        }

    override fun createLayoutManager(): RecyclerView.LayoutManager {
        // Whole columns of at least 70 dp: a 1080 px wide screen at density 3 gives 70 dp = 210 px
        // and 1080 / 210 = 5.14, truncated to 5 columns.
        val columnCount = (screenWidth / context!!.dpToPx(MIN_COLUMN_WIDTH)).toInt()
        return GridLayoutManager(activity, columnCount)
    }

    override fun createAdapter(dataSource: ArrayDataSource<Char>): SelectionView {
        return LettersAdapter(activity!!, dataSource, this)
    }

    override fun createPresenter(): ResultSource<Char> {
        return module.createFavoritesPresenter(type)
    }

    override fun showText(tag: String) {
        showDialog(tag, DialogMode.Main)
    }

    // ViewSettingsPresenter opens its dialog by PathView.showPath; the letters are the main list's.
    override fun showPath(path: String) = showText(path)

    private fun showDialog(tag: String, mode: DialogMode) {
        ViewSettingsDialog.newInstance(mode).also {
            it.show(childFragmentManager, tag)
            // The presenter gets the dialog only after show has been called, keyed by the same
            // tag.
            getPresenter5().showDialog(tag, it)
        }
    }

    companion object {
        fun newInstance(type: PresenterFactory2.PresenterType): Fragment {
            val fragment = LettersFragment()
            fragment.arguments = Bundle().also { it.putSerializable("LLF_.T", type) }
            return fragment
        }

        // minimum column width in dp
        private const val MIN_COLUMN_WIDTH = 70f
    }
}

private fun android.content.Context.dpToPx(dp: Float): Float = dp * resources.displayMetrics.density
