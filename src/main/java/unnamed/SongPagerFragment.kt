/*
 * A fragment that pages through a list of authors, one child page each, using a presenter built
 * from the song list tab in its arguments. The author list and the page position come from the
 * saved state if there is one, otherwise from the arguments. Both are written back on save under
 * the same keys. Page changes are forwarded to the presenter, and onDestroyView detaches the
 * adapter and removes the presenter from the module.
 */
package unnamed

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import ru.garrimex.guitarsongs.activities.views.viewpager.CViewPager
import unnamed.AndroidExtensionsKt.getIntArg
import unnamed.AndroidExtensionsKt.getParcelableListArg

class SongPagerFragment: BaseMvpFragment(), FragmentPagerAdapter.PageSelectListener {

    override val menuResId = R.menu.menu_sa_pager
    /**
     * The cast throws if the presenter set in onCreate is not an AuthorPresenter.
     */
    private val pagerPresenter: AuthorPresenter get() = super.presenter as AuthorPresenter
    private var pagerAdapter: AuthorsPagerAdapter? = null

    override fun getName() = "SaPager"

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val listType = bundle.getSerializable<SongListTab>(ExtraKey.SaListType)!!
        presenter = module.createSongsTabPresenter(listType)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val listType = bundle.getSerializable<SongListTab>(ExtraKey.SaListType)!!
        val authorDataList =
                (savedInstanceState?.getParcelableArrayList<AuthorData>("SaPF.EAL") ?: getParcelableListArg<AuthorData>(this, "SaPF.EAL"))
                        .map { it.entity }

        val numPages = authorDataList.size
        // Both layouts must contain a CViewPager with id viewPager, or the cast below fails.
        val viewId = if (numPages > 1) R.layout.fragment_view_pager else R.layout.fragment_single_page
        val view = inflater.inflate(viewId, container, false)

        // Saved state falls back to page 0 when it has no stored position.
        val position = savedInstanceState?.getInt("SaPF.EDP", 0) ?: getIntArg(this, "SaPF.EDP")
        pagerAdapter = AuthorsPagerAdapter(childFragmentManager, authorDataList, listType)
        pagerAdapter?.pageSelectListener = this
        (view.findViewById<View>(R.id.viewPager) as CViewPager).let {
            it.adapter = pagerAdapter
            it.currentItem = position
        }
        pagerPresenter.attachView(this)
        return view
    }

    override fun onDestroyView() {
        // The listener is cleared before the adapter is dropped, so no page callback reaches a
        // view that is being destroyed.
        pagerAdapter?.pageSelectListener = null
        pagerAdapter = null
        module.removeAuthorPresenter(pagerPresenter)
        super.onDestroyView()
    }

    override fun onPageSelected(position: Int) {
        // A null adapter makes the !! below throw. A position outside the list makes get throw.
        val author = pagerAdapter?.authors?.get(position)
        pagerPresenter.notifyAuthorChanged(author!!)
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        pagerAdapter?.run {
            outState.putParcelableArrayList("SaPF.EAL", ArrayList(authors.map { AuthorData(it) }))
            // These keys match the ones onCreateView reads, so a recreated fragment restores the
            // same authors and page.
            outState.putInt("SaPF.EDP", currentPosition)
        }
    }

    companion object {
        /**
         * Puts only the list type into the arguments.
         */
        fun createArgs(songListTab: SongListTab): Bundle =
                TypedBundle().apply {
                    putSerializable(ExtraKey.SaListType, songListTab) }.getBundle()
    }
}

/**
 * Both !! operators throw if the fragment has no arguments or the key holds no list.
 */
private fun <T : android.os.Parcelable> androidx.fragment.app.Fragment.parcelableListArg(key: String): ArrayList<T> =
        arguments!!.getParcelableArrayList<T>(key)!!

/**
 * Bundle.getInt returns 0 when the key is absent, but it throws if the fragment has no arguments.
 */
private fun androidx.fragment.app.Fragment.intArg(key: String): Int = arguments!!.getInt(key)
