/*
 * Builds and tears down one fragment per page for a CViewPager, and tracks which page is primary.
 * instantiateItem, destroyItem and setPrimaryItem all queue their work on one shared pending
 * transaction, which they open lazily, and finishUpdate commits and executes it. The fragments and
 * savedStates lists are indexed by page position. A destroyed page leaves its saved state behind,
 * and a recreated fragment at that position starts from it. Only the primary page is allowed to
 * reach RESUMED and shows its menu; every other added page is capped at STARTED. saveState and
 * restoreState carry both lists across recreation, using a "states" array and one "f<index>" key
 * per added fragment.
 */
package unnamed

import android.os.Bundle
import android.os.Parcelable
import android.util.Log
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.FragmentTransaction
import androidx.lifecycle.Lifecycle
import ru.garrimex.guitarsongs.GsApplication
import ru.garrimex.guitarsongs.activities.views.viewpager.CPagerAdapter
import ru.garrimex.guitarsongs.activities.views.viewpager.CViewPager

abstract class FragmentPagerAdapter<T : Fragment> : CPagerAdapter {
    protected val fragmentManager: FragmentManager
    /**
     * Shared by every method that changes fragments: the first one to need it begins it, and it is
     * set back to null only after finishUpdate commits it.
     */
    protected var transaction: FragmentTransaction? = null

    /**
     * Stays -1 until setPrimaryItem first switches pages. After that it holds the position of the
     * primary page.
     */
    private var _currentPosition = -1
    val currentPosition: Int get() = _currentPosition

    var pageSelectListener: PageSelectListener? = null

    protected var primaryItem: T? = null
        private set
    private val pageCount: Int
    /**
     * Both lists are padded with nulls up to the highest position used. A null in fragments means
     * no fragment is held for that page.
     */
    protected val savedStates = ArrayList<Fragment.SavedState?>()
    protected val fragments = ArrayList<T?>()
    protected val analytics by lazy { GsApplication.getInstance().analytics }


    constructor(fm: FragmentManager, totalCount: Int) {
        fragmentManager = fm
        pageCount = totalCount
    }

    protected open fun notifyPageSelected(container: CViewPager, position: Int) {
        pageSelectListener?.onPageSelected(position)
    }

    override fun startUpdate(container: ViewGroup) {}

    override fun destroyItem(container: ViewGroup, position: Int, obj: Any) {
        val fragm = obj as T
        if (transaction == null) {
            transaction = fragmentManager.beginTransaction()
        }
        // Pads the list so the position is a valid index, e.g. size 1 and position 3 adds three
        // nulls.
        while (savedStates.size <= position) {
            savedStates.add(null)
        }
        // The state is captured before the removal is queued, so instantiateItem can hand it to
        // the next fragment made for this position.
        savedStates[position] = fragmentManager.saveFragmentInstanceState(fragm as Fragment)
        fragments[position] = null
        transaction!!.remove(fragm)
    }

    override fun finishUpdate(container: ViewGroup) {
        if (transaction != null) {
            try {
                // The transaction field is cleared only after a successful commit. If the commit
                // throws, the transaction stays set and is tried again on the next finishUpdate.
                transaction!!.commitAllowingStateLoss()
                transaction = null
                // Runs the committed operations now rather than on a later pass of the main
                // thread.
                fragmentManager.executePendingTransactions()
            } catch (th: Exception) {
                AnalyticsLoggingKt.logException(analytics, "finishUpdate", th)
            }
        }
    }

    override fun getCount(): Int {
        return pageCount
    }

    override fun instantiateItem(container: ViewGroup, position: Int): Any {
        // A fragment still held for this position is returned without touching the transaction.
        var f: T? =  if (fragments.size > position) fragments[position] else null
        if (f != null) return f
        if (transaction == null) {
            transaction = fragmentManager.beginTransaction()
        }
        f = createItem(position)
        if (savedStates.size > position) {
            val st = savedStates[position]
            if (st != null) {
                f.setInitialSavedState(st)
            }
        }
        while (fragments.size <= position) {
            fragments.add(null)
        }
        // A new page starts hidden and capped at STARTED; only setPrimaryItem raises a page to
        // RESUMED.
        f.setMenuVisibility(false)
        fragments[position] = f
        transaction!!.add(container.id, f)
        transaction!!.setMaxLifecycle(f as Fragment, Lifecycle.State.STARTED)
        return f
    }

    abstract fun createItem(position: Int): T

    override fun isViewFromObject(view: View, obj: Any): Boolean {
        return (obj as T).view === view
    }

    override fun restoreState(state: Parcelable?, loader: ClassLoader?) {
        if (state != null) {
            val bundle = state as Bundle
            bundle.classLoader = loader
            val states = bundle.getParcelableArray("states")
            // Both lists are rebuilt from the bundle. An array entry that is not a SavedState
            // becomes null.
            savedStates.clear()
            fragments.clear()
            if (states != null) {
                for (i in states.indices) {
                    savedStates.add(states[i] as? Fragment.SavedState)
                }
            }
            val keys = bundle.keySet()
            for (key in keys) {
                // These keys are the "f<index>" entries written by saveState, and the digits after
                // "f" give the page position.
                if (key.startsWith("f")) {
                    val index = key.substring(1).toInt()
                    val f = fragmentManager.getFragment(bundle, key)
                    if (f != null) {
                        while (fragments.size <= index) {
                            fragments.add(null)
                        }
                        f.setMenuVisibility(false)
                        fragments[index] = f as T
                    } else {
                        Log.w("BPA", "Bad fragment at key $key")
                    }
                }
            }
        }
    }

    override fun saveState(): Parcelable? {
        var state: Bundle? = null
        // Returns null when there are no saved states and no added fragments.
        if (savedStates.size > 0) {
            state = Bundle()
            val fss = savedStates.toTypedArray()
            state.putParcelableArray("states", fss)
        }
        for (i in fragments.indices) {
            val f = fragments[i]
            // Only fragments currently added to the FragmentManager are written, because
            // putFragment stores a reference that getFragment resolves on restore.
            if (f?.isAdded == true) {
                if (state == null) {
                    state = Bundle()
                }
                val key = "f$i"
                fragmentManager.putFragment(state, key, f)
            }
        }
        return state
    }

    override fun setPrimaryItem(container: CViewPager, position: Int, obj: Any) {
        val fragm = obj as T
        // Only a change of page does anything. The lifecycle caps go into the transaction that
        // finishUpdate commits.
        if (fragm !== primaryItem) {
            if (transaction == null) {
                transaction = fragmentManager.beginTransaction()
            }
            // The previous primary page goes back to STARTED with its menu hidden.
            primaryItem?.let {
                it.setMenuVisibility(false)
                transaction?.setMaxLifecycle(it, Lifecycle.State.STARTED)
            }
            fragm.setMenuVisibility(true)
            transaction?.setMaxLifecycle(fragm as Fragment, Lifecycle.State.RESUMED)
            primaryItem = fragm
            _currentPosition = position
            notifyPageSelected(container, position)
        }
    }

    fun interface PageSelectListener { fun onPageSelected(position: Int) }
}
