/*
 * Displays one song's text in a scroll view and acts as the PlayerScreenView for a
 * SongTextPresenter. It forwards clicks, long clicks, touches, pinch gestures and layout sizes to
 * that presenter, and answers its queries about scroll position and button state. onCreateView
 * inflates one of two layouts, collects optional child views and attaches the presenter. onStart
 * binds the song view and audio panel to the presenter, and onStop unbinds them. onDestroyView
 * removes the presenter from the module and drops every view reference. Sub-view visibility
 * changes go through onTrackChanged, which can fade views in or out and keeps fading-out views in
 * fadingOutViews.
 */
package ru.garrimex.guitarsongs.activities.songtext

import android.annotation.TargetApi
import android.animation.Animator
import android.animation.AnimatorListenerAdapter
import android.os.Build
import android.os.Bundle
import android.view.LayoutInflater
import android.view.MotionEvent
import android.view.ScaleGestureDetector
import android.view.View
import android.view.ViewGroup
import android.widget.SeekBar
import android.widget.TextView
import android.widget.Toast
import ru.garrimex.guitarsongs.R
import ru.garrimex.guitarsongs.activities.ActivityUtils
import ru.garrimex.guitarsongs.activities.views.AudioPanelWidgetView
import ru.garrimex.guitarsongs.activities.views.CSlideView
import ru.garrimex.guitarsongs.activities.views.ScrollViewWithState
import ru.garrimex.guitarsongs.activities.views.SongWidgetView
import unnamed.AccordTransposer
import unnamed.AudioPanelPresenter
import unnamed.BaseMvpFragment
import unnamed.Chord
import unnamed.DialogHost
import unnamed.ExtraKey
import unnamed.MenuAction
import unnamed.MetronomeDialog
import unnamed.MotionEventWrapper
import unnamed.Song
import unnamed.SongRatingDialog
import unnamed.SongTextPresenter
import unnamed.PlayerScreenView
import unnamed.SubView
import unnamed.TypedBundle
import unnamed.AnalyticsLoggingKt.logException
import unnamed.AnalyticsLoggingKt.logWarning

/**
 * The fragment registers itself as the click, long-click and touch listener on its child views, so
 * those callbacks arrive here and are mapped to presenter calls.
 */
class SongTextFragment : BaseMvpFragment(),
        PlayerScreenView,
        DialogHost.DialogListener,
        AudioPanelWidgetView.Listener,
        View.OnClickListener,
        View.OnLongClickListener,
        View.OnTouchListener {

    companion object Factory {

        /**
         * Sets a path and HasControl true but no position, so the lazy position property falls
         * back to 0 for fragments built from these arguments.
         */
        fun createArgs(path: String): Bundle {
            val args = TypedBundle()

            args.putString(ExtraKey.Path, path)
            args.putBoolean(ExtraKey.HasControl, true)

            return args.getBundle()
        }

        /**
         * Carries a position and a control flag but no path; onCreateView later builds the
         * presenter from this same bundle.
         */
        fun newInstance(position: Int, hasControl: Boolean): SongTextFragment {
            return SongTextFragment().also {
                it.arguments = TypedBundle().also { args ->
                    args.putInt(ExtraKey.Position, position)
                    args.putBoolean(ExtraKey.HasControl, hasControl)
                }.getBundle()
            }
        }

    }

    /**
     * A single wrapper is reused for every touch; onTouch overwrites its event and offset before
     * each call to the presenter.
     */
    private val touchState = MotionEventWrapper()
    /**
     * Lazy, so requireContext() is only called on the first pinch check, once the fragment has
     * received touches and is attached.
     */
    private val scaleDetector: ScaleGestureDetector by lazy { ScaleGestureDetector(requireContext(), ScaleListener()) }
    /**
     * Read from the arguments once; it picks the inflated layout and whether an options menu
     * resource is returned.
     */
    val hasControl by lazy { bundle.getBoolean(ExtraKey.HasControl) }

    /**
     * Every view reference is nullable because findViewById may find nothing in the chosen layout,
     * and all of them are cleared in onDestroyView.
     */
    private var songView: SongWidgetView? = null
    private var scrollView: ScrollViewWithState? = null
    private var audioPanel: AudioPanelWidgetView? = null
    private var scrollSpeedBar: SeekBar? = null
    private var delayText: TextView? = null
    private var metronomeIndicator: View? = null
    private var buttonsPanel: View? = null
    private var enterFullscreenButton: View? = null
    private var exitFullscreenButton: View? = null
    private var information: View? = null
    private var arrowUp: View? = null
    private var arrowDown: View? = null
    private var arrowUpText: TextView? = null
    private var arrowDownText: TextView? = null
    private var pauseScrollButton: View? = null
    private var touchLayout: CSlideView? = null

    private var rootView: View? = null

    /**
     * Holds views whose fade-out is still running. onTrackChanged treats them as already hidden,
     * and fadeOut hides a view at the end only if it is still in this set.
     */
    private val fadingOutViews = mutableSetOf<View>()

    val position by lazy { bundle.getInt(ExtraKey.Position, 0) }

    /**
     * Re-applies insets and margins for the touch layout, audio panel and scroll view. The edge
     * margin goes to the audio panel while it is visible, otherwise to the scroll view, so only
     * one of them carries it.
     */
    private fun updateControlsVisibility() {
        touchLayout?.let { ActivityUtils.applyWindowInsets(it, true, false, true, false, null) }
        touchLayout?.let { ActivityUtils.applyEdgeMargin(it, true, false, true, false, null) }
        audioPanel?.let { ActivityUtils.applyWindowInsets(it, false, false, false, true, null) }
        scrollView?.let { ActivityUtils.applyWindowInsets(it, false, false, false, true, null) }
        if (audioPanel?.visibility != View.VISIBLE) {
            scrollView?.let { ActivityUtils.applyEdgeMargin(it, false, false, false, true, null) }
        } else {
            audioPanel?.let { ActivityUtils.applyEdgeMargin(it, false, false, false, true, null) }
        }
    }

    override fun onStop2() {
        activity?.let {
            ActivityUtils.setEdgeToEdge(it, null, true)
        }
    }

    override fun onFinished() {
        activity?.let {
            ActivityUtils.setEdgeToEdge(it, null, false)
        }
    }

    override fun onReady() {
    }

    /**
     * Shows the action bar while playing and hides it otherwise; any failure is logged as a
     * warning instead of propagating.
     */
    override fun onPlayingChanged(isPlaying: Boolean) {
        try {
            if (isPlaying) {
                getActionBar()?.show()
            } else {
                getActionBar()?.hide()
            }
        } catch (e: Exception) {
            logWarning(analytics, "S", "setActionBarVisible(): $e")
        }

    }

    override fun scrollTo(x: Int, y: Int) {
        // Posted to the view's queue so the scroll runs after pending work, and it re-reads the
        // field so nothing happens if the view was destroyed meanwhile.
        scrollView?.post { scrollView?.scrollTo(x, y) }
    }

    /**
     * Scrolls relative to the current position by (x, y), animated only when smooth is true.
     */
    override fun setRange(x: Int, y: Int, smooth: Boolean) {
        if (smooth) {
            scrollView?.smoothScrollBy(x, y)
        } else {
            scrollView?.scrollBy(x, y)
        }
    }

    override fun getSelectedIndex(): Int = textPresenter.getSelectedIndex()


    override fun getScrollRange(): Int {
        return textPresenter.getScrollRange()
    }

    override fun getButtonsLeft(): Int {
        return buttonsPanel?.left ?: 0
    }
    override fun getButtonsHeight(): Int {
        return buttonsPanel?.height ?: 0
    }

    /**
     * Returns the scroll view's pixel height, or 0 when there is no scroll view.
     */
    override fun getVisibleCount(): Int {
        return scrollView?.height ?: 0
    }

    /**
     * Returns the current vertical scroll offset in pixels; the !! throws if called after the view
     * is destroyed. onTouch also uses it as the touch offset.
     */
    override fun getItemCount(): Int {
        return scrollView!!.scrollY
    }

    /**
     * Throws once the fragment has no view, for example after onDestroyView.
     */
    override fun getHeight(): Int = view!!.height

    override fun getName(): String = "SongText(position = $position, hasControl = $hasControl)"

    override fun setSelectedIndex(index: Int) {
        textPresenter.setSelectedIndex(index)
    }

    override fun getModuleHolder() = Unit

    /**
     * Reports whether the up-arrow button is currently pressed, and false if the layout lacks it.
     */
    override fun isLoading(): Boolean {
        return arrowUp?.isPressed ?: false
    }

    /**
     * Reports whether the down-arrow button is currently pressed, and false if the layout lacks
     * it.
     */
    override fun isReady(): Boolean {
        return arrowDown?.isPressed ?: false
    }

    override fun onDestroyView() {
        // The presenter is removed from the module first, with isRemoving telling whether the
        // fragment is being removed or only losing its view. The song view is detached from the
        // presenter before its reference is dropped.
        module.removeSongTextPresenter(textPresenter, isRemoving)
        delayText = null
        songView?.setPresenter(null)
        songView = null
        scrollView = null
        audioPanel = null
        scrollSpeedBar = null
        metronomeIndicator = null
        buttonsPanel = null
        enterFullscreenButton = null
        exitFullscreenButton = null
        information = null
        arrowUp = null
        arrowDown = null
        arrowUpText = null
        arrowDownText = null
        pauseScrollButton = null
        touchLayout = null

        rootView = null

        super.onDestroyView()
    }

    override fun getBackupPreferences(): Chord? {
        return textPresenter.getChord()
    }

    override fun onAudioPanelChanged(visible: Boolean) {
        updateControlsVisibility()
    }

    override fun onPathSelected(folderName: String) {
        // The !! throws if the fragment is no longer attached to a context.
        val text = context!!.getString(R.string.songsAddedToPlaylist_, folderName)
        Toast.makeText(context, text, Toast.LENGTH_SHORT).show()
    }

    override fun onTouch(view: View, event: MotionEvent): Boolean {
        // touches on the visible audio panel are left to the panel itself
        if (audioPanel?.let { it.visibility == View.VISIBLE && event.y > it.y } == true) {
            return false
        }

        // Pinch events are consumed here and never reach the presenter.
        if (handleScaleGesture(event)) {
            return true
        }

        touchState.setEvent(event)
        // Gives the presenter the current scroll offset along with the event.
        touchState.setYOffset(itemCount)

        return textPresenter.onTouch(touchState)
    }

    /**
     * Treats an event as part of a pinch while the detector is mid-gesture or when exactly two
     * pointers are down. The detector sees only those events. It returns true even if the detector
     * throws, so such an event is still swallowed after the exception is logged.
     */
    private fun handleScaleGesture(event: MotionEvent): Boolean {
        val isScaleEvent = scaleDetector.isInProgress
                || event.pointerCount == 2

        if (isScaleEvent) {
            try {
                scaleDetector.onTouchEvent(event)
            } catch (e: Exception) {
                logException(analytics, "detectScaleGesture", e)
            }

        }

        return isScaleEvent
    }

    override fun getStorageSettings(): AccordTransposer {
        return textPresenter.getAccordTransposer()
    }

    /**
     * The cast throws ClassCastException if the attached presenter is any other type.
     */
    private val textPresenter: SongTextPresenter
        get() = presenter as SongTextPresenter

    /**
     * The local module shadows the property and holds the presenter created from the arguments
     * bundle. The saved-state parameter is not read. The presenter is attached before
     * updateControlsVisibility runs.
     */
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, arguments: Bundle?): View {
        val module = module.createSongTextPresenter(bundle)
        val view = inflater.inflate(if (hasControl) {
            R.layout.layout_song_view
        } else {
            R.layout.layout_song_recycler_view
        }, container, false)

        songView = view.findViewById(R.id.text)
        metronomeIndicator = view.findViewById(R.id.metronomeIndicator)
        buttonsPanel = view.findViewById(R.id.buttons)
        enterFullscreenButton = view.findViewById<View>(R.id.enterFullscreen)?.apply { setOnClickListener(this@SongTextFragment) }
        exitFullscreenButton = view.findViewById<View>(R.id.exitFullscreen)?.apply { setOnClickListener(this@SongTextFragment) }
        view.findViewById<View>(R.id.searchOnYoutube)?.setOnClickListener(this@SongTextFragment)
        information = view.findViewById<View>(R.id.information)?.apply { setOnClickListener(this@SongTextFragment) }
        arrowUp = view.findViewById<View>(R.id.arrowUp)?.apply { setOnClickListener(this@SongTextFragment);setOnLongClickListener(this@SongTextFragment) }
        arrowDown = view.findViewById<View>(R.id.arrowDown)?.apply { setOnClickListener(this@SongTextFragment);setOnLongClickListener(this@SongTextFragment) }
        arrowUpText = view.findViewById(R.id.arrowUpText)
        arrowDownText = view.findViewById(R.id.arrowDownText)
        pauseScrollButton = view.findViewById<View>(R.id.pauseScrolling)?.apply { setOnClickListener(this@SongTextFragment);setOnLongClickListener(this@SongTextFragment) }
        delayText = view.findViewById(R.id.delayText)
        // With clipToPadding off, the scroll content can draw inside the padding that the window
        // insets add.
        scrollView = view.findViewById<ScrollViewWithState?>(R.id.scrollView)?.apply { clipToPadding = false }
        audioPanel = view.findViewById(R.id.audioPanel)
        scrollSpeedBar = view.findViewById(R.id.scrollSpeedBar)
        touchLayout = view.findViewById(R.id.touchLayout)

        rootView = view

        attachPresenter(module)

        updateControlsVisibility()

        return view
    }

    /**
     * Returns the song action menu only for fragments with controls, and 0 otherwise.
     */
    override val menuResId: Int
        get() = if (hasControl) {
            R.menu.actions_song
        } else {
            0
        }

    /**
     * Only the two arrow labels and the delay text can take text; other sub views are silently
     * ignored.
     */
    override fun setItemLabel(subView: SubView, text: String) {
        val label = when(subView) {
            SubView.ArrowUp -> arrowUpText
            SubView.ArrowDown -> arrowDownText
            SubView.DelayText -> delayText
            else -> null
        }
        label?.text = text
    }

    /**
     * Sets the scroll speed bar's progress, if the layout has one.
     */
    override fun setPosition(value: Int) {
        scrollSpeedBar?.progress = value
    }

    override fun onStart() {
        super.onStart()
        songView?.setPresenter(textPresenter)
        audioPanel?.apply {
            setListener(this@SongTextFragment)
            // Takes the last AudioPanelPresenter among the child presenters; last() throws
            // NoSuchElementException if there is none.
            setPresenter(textPresenter.getChildPresenters().filterIsInstance<AudioPanelPresenter>().last())
        }
        // The listener removes itself after its first call, so the presenter receives one size
        // report after each onStart.
        scrollView?.addOnLayoutChangeListener(object : View.OnLayoutChangeListener {
            override fun onLayoutChange(v: View?, left: Int, top: Int, right: Int, bottom: Int, oldLeft: Int, oldTop: Int, oldRight: Int, oldBottom: Int) {
                textPresenter.onViewSizeChanged(right - left, bottom - top)
                v?.removeOnLayoutChangeListener(this)
            }
        })
    }

    /**
     * Returns whether the scroll view is currently scrolling, and false without one.
     */
    override fun isEmpty(): Boolean {
        return scrollView?.isScrolling() ?: false
    }

    /**
     * The when has no else branch, so it must cover every SubView value; adding a SubView value
     * requires a branch here.
     */
    private fun findSubView(subView: SubView): View? {
        return when(subView) {
            SubView.SongView -> songView
            SubView.ArrowUp -> arrowUp
            SubView.ArrowDown -> arrowDown
            SubView.PauseScroll -> pauseScrollButton
            SubView.Information -> information
            SubView.DelayText -> delayText
            SubView.ButtonsPanel -> buttonsPanel
            SubView.ScrollSpeedIndicator -> scrollSpeedBar
            SubView.MetronomeIndicator -> metronomeIndicator
            SubView.EnterFullscreen -> enterFullscreenButton
            SubView.ExitFullscreen -> exitFullscreenButton
        }
    }

    /**
     * A view that is still fading out is VISIBLE and therefore counts here, unlike the check in
     * onTrackChanged.
     */
    override fun containsItem(subView: SubView): Boolean {
        val view = findSubView(subView)
        return view?.visibility == View.VISIBLE
    }

    /**
     * Always animates with a fixed 100 ms duration when animation is requested.
     */
    override fun updateItem(subView: SubView, value: Boolean, animate: Boolean) {
        onTrackChanged(subView, value, animate, 100)
    }

    override fun onTrackChanged(subView: SubView, visible: Boolean) {
        updateItem(subView, visible, false)
    }

    /**
     * Returns whether a pinch gesture is in progress.
     */
    override fun isScrolledToEnd(): Boolean {
        return scaleDetector.isInProgress
    }

    @TargetApi(Build.VERSION_CODES.HONEYCOMB_MR1)
    private fun fadeOut(view: View, duration: Int) {
        // The view stays in the set until the animation ends; only then is it set to GONE, and
        // only if nothing removed it in between.
        fadingOutViews.add(view)
        view.animate()
                .alpha(0f)
                .setDuration(duration.toLong())
                .setListener(object : AnimatorListenerAdapter() {
                    override fun onAnimationEnd(animation: Animator) {
                        super.onAnimationEnd(animation)
                        if (fadingOutViews.remove(view)) view.visibility = View.GONE
                    }
                })
    }

    @TargetApi(Build.VERSION_CODES.HONEYCOMB_MR1)
    private fun fadeIn(view: View, duration: Int) {
        // Clearing the listener keeps an earlier fadeOut's end callback on this view's animator
        // from firing when the fade-in finishes.
        view.visibility = View.VISIBLE
        view.alpha = 0f
        view.animate()
                .alpha(1f)
                .setDuration(duration.toLong())
                .setListener(null)
    }

    override fun onTrackChanged(subView: SubView, visible: Boolean, animate: Boolean, animationDuration: Int) {
        val view = findSubView(subView)
        if (view == null) return

        // A view that is fading out counts as hidden. For example, a VISIBLE view in the set with
        // visible=true gives shown=false, so it is faded back in.
        val shown = view.visibility == View.VISIBLE && view !in fadingOutViews
        if (shown == visible) return

        // It is removed from the set before the cancel, so the old fade-out's end callback, if it
        // runs, no longer sets the view to GONE.
        fadingOutViews.remove(view)
        view.animate().cancel()
        view.clearAnimation()
        // Resets alpha so a non-animated show after a cancelled fade is fully opaque; fadeIn sets
        // it back to 0 itself.
        view.alpha = 1f

        when {
            visible -> if (animate) this.fadeIn(view, animationDuration) else view.visibility = View.VISIBLE
            animate -> this.fadeOut(view, animationDuration)
            else -> view.visibility = View.GONE
        }
    }

    override fun onSessionUpdated(tag: String, isRunning: Boolean, bpm: Int, translatable: Boolean) {
        // The dialog is shown under the given tag and then registered with the presenter under
        // that same tag.
        MetronomeDialog.Companion.newInstance(isRunning, bpm, translatable).apply {
            show(this@SongTextFragment.childFragmentManager, tag)
            textPresenter.registerDialog(tag, this)
        }
    }

    override fun showSongOptions(tag: String, song: Song) {
        SongRatingDialog.Companion.newInstance(song).apply {
            show(this@SongTextFragment.childFragmentManager, tag)
            textPresenter.registerDialog(tag, this)
        }
    }

    override fun invalidate() {
        songView?.invalidate()
    }

    override fun requestLayout() {
        // The presenter is notified before the song view is asked to lay out again.
        textPresenter.onRequestLayout()
        songView?.requestLayout()
    }

    override fun setVisible(visible: Boolean) {
        // Touch interception and the root touch listener are installed only while visible and
        // removed otherwise.
        if (visible) {
            touchLayout?.setOnInterceptTouchEvent(this)
            rootView?.setOnTouchListener(this)
        } else {
            touchLayout?.setOnInterceptTouchEvent(null)
            rootView?.setOnTouchListener(null)
        }
    }

    override fun onLongClick(v: View): Boolean {
        // Only the arrow buttons map to an action; for any other id the inner return false exits
        // before the presenter is called.
        textPresenter.onMenuActionLongClick(when (v.id) {
            R.id.arrowUp -> MenuAction.ArrowUp
            R.id.arrowDown -> MenuAction.ArrowDown
            else -> return false
        })
        return true
    }

    /**
     * Mirrors onStart: it unbinds the song view and audio panel so they stop calling the presenter
     * while stopped.
     */
    override fun onStop() {
        super.onStop()
        songView?.setPresenter(null)
        audioPanel?.setListener(null)
        audioPanel?.setPresenter(null)
    }

    /**
     * Previews a pinch by scaling the song view with view transforms, then passes the final scale
     * to the presenter and resets the transforms.
     */
    private inner class ScaleListener : ScaleGestureDetector.SimpleOnScaleGestureListener() {

        override fun onScale(detector: ScaleGestureDetector): Boolean {
            val songView = this@SongTextFragment.songView!!

            // The detector's factor is relative to the previous event, so it multiplies the
            // current scale; for example 1.2 × 1.1 = 1.32.
            val scaleFactor = songView.scaleX * detector.scaleFactor

            songView.setScaleX(scaleFactor)
            songView.setScaleY(scaleFactor)
            // Scaling happens about the view's centre, so shifting by width·(s−1)/2 keeps the left
            // edge fixed; for width 1000 at s = 1.32 that is 160.
            songView.translationX = songView.width.toFloat() * (scaleFactor - 1f) / 2
            // With pivot at height/2, this offset maps the point at scrollY back onto scrollY, so
            // the top of the visible area stays still while zooming.
            songView.translationY = (songView.height / 2 - scrollView!!.scrollY) * (scaleFactor - 1f)

            return true
        }

        override fun onScaleBegin(detector: ScaleGestureDetector): Boolean {
            textPresenter.onScaleBegin()
            return true
        }

        override fun onScaleEnd(detector: ScaleGestureDetector) {
            val t = songView!!
            // The scale is read before it is reset to 1, then the presenter is told the gesture
            // ended.
            textPresenter.onScaleChanged(t.scaleX)

            t.scaleX = 1f
            t.scaleY = 1f
            t.translationX = 0f
            t.translationY = 0f

            textPresenter.onScaleEnd()
        }

    }

    /**
     * Only the listed ids become menu actions; other ids are ignored, and exceptions from the
     * presenter are logged rather than thrown.
     */
    override fun onClick(v: View) {
        try {
            when (v.id) {
                R.id.enterFullscreen,
                R.id.exitFullscreen,
                R.id.searchOnYoutube,
                R.id.information,
                R.id.arrowUp,
                R.id.arrowDown,
                R.id.pauseScrolling -> textPresenter.onMenuActionClick(when(v.id){
                    R.id.enterFullscreen->MenuAction.EnterFullscreen
                    R.id.exitFullscreen->MenuAction.ExitFullscreen
                    R.id.searchOnYoutube->MenuAction.SearchOnYoutube
                    R.id.information->MenuAction.Information
                    R.id.arrowUp->MenuAction.ArrowUp
                    R.id.arrowDown->MenuAction.ArrowDown
                    R.id.pauseScrolling->MenuAction.PauseScrolling
                    else->throw Exception()
                })
            }
        } catch (e: Exception) {
            logException(analytics, "onClick", e)
        }
    }
}
