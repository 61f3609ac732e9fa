/*
 * Shows a list of song records in a ViewPager, one page per record, starting at a position taken
 * from the arguments. The list comes from saved instance state when there is one, otherwise from
 * the arguments, and it is written back in onSaveInstanceState, so replaced records survive
 * recreation. Each page selection hands the chosen record to the edit-song presenter. onLoading
 * and onRetry move the pager one page forward or back. onSaGuidChanged puts a new record at the
 * adapter's current position and recreates the activity.
 */
package ru.garrimex.guitarsongs.activities.songtext

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import ru.garrimex.guitarsongs.R
import androidx.viewpager.widget.ViewPager
import unnamed.BaseMvpFragment
import unnamed.BasePagerAdapter
import unnamed.ExtraKey
import unnamed.SaGuidCallbacks
import unnamed.EditSongPresenter
import unnamed.SongRecord
import unnamed.TypedBundle
import unnamed.getSongs
import unnamed.putSongs

class SongTextPagerFragment : BaseMvpFragment(), BasePagerAdapter.PageSelectListener, SaGuidCallbacks {
    override fun getName(): String = "SongPager"
    private val songs = ArrayList<SongRecord>()
    private var pagerAdapter: SongPagerAdapter? = null
    private var pager: ViewPager? = null

    private val songsPresenter: EditSongPresenter
        get() = presenter as EditSongPresenter

    override fun onLoading() {
        pager?.let {
            it.canScrollHorizontally(1)
            it.currentItem = it.currentItem + 1
        }
    }

    /**
     * Passes the record at the selected position, so the presenter follows whatever page the user
     * swipes to.
     */
    override fun onPageSelected(position: Int) {
        songsPresenter.applySong(songs[position])
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        // The start page is always read from bundle, not from the saved state, so after recreation
        // the pager opens at that index again.
        val position: Int = bundle.getInt(ExtraKey.Position, 0)
        songs.clear()
        songs.addAll(
                savedInstanceState?.let { TypedBundle(null, it) }?.getSongs() ?: bundle.getSongs()
        )
        attachPresenter(module.createEditSongPresenter(songs, position))
        val view = inflater.inflate(R.layout.fragment_songs, container, false)
        // The page count is fixed to the list size at creation; the list is only replaced in place
        // later, never resized.
        pagerAdapter = SongPagerAdapter(childFragmentManager, songs.size).also {
            it.setPageSelectListener(this)
        }
        pager = view.findViewById<ViewPager>(R.id.pager)!!.also {
            it.adapter = pagerAdapter
            it.currentItem = position
        }
        songsPresenter.attachView(this)
        return view
    }

    override fun onDestroyView() {
        pager = null
        pagerAdapter = null
        // isRemoving is false when only the view is torn down and the fragment stays, so the
        // module can tell the two cases apart.
        module.removeEditSongPresenter(songsPresenter, isRemoving)
        super.onDestroyView()
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        TypedBundle(null, outState).putSongs(songs)
    }

    override fun onRetry() {
        pager?.let {
            if(it.canScrollHorizontally(-1)) {
                it.currentItem = it.currentItem - 1
            }
        }
    }

    override fun onSaGuidChanged(sa: SongRecord) {
        val index = pagerAdapter!!.getCurrentPosition()
        // Ignores positions outside the list, such as -1 or an index past the last song, before
        // writing and recreating.
        if(index in 0 until songs.size) {
            songs[index] = sa
            activity?.recreate()
        }
    }

    companion object {
        /**
         * Builds the arguments onCreateView reads: the song list plus the start index under
         * ExtraKey.Position.
         */
        fun createArgs(saList: List<SongRecord>, selection: Int): Bundle {
            val typed = TypedBundle()
            typed.putSongs(saList)
            typed.putInt(ExtraKey.Position, selection)
            return typed.getBundle()
        }
    }
}
