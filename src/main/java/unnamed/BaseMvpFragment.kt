/*
 * Base fragment that ties a presenter to the Android lifecycle and carries out the view-side calls
 * the presenter makes: setting the action bar title, toggling options menu items and showing
 * dialogs. A subclass sets the presenter through attachPresenter before onStart. onStart then
 * re-attaches the presenter's dialogs and attaches the view, and onStop detaches it. onResume and
 * onPause are forwarded in alternation through the presenterActive flag. The options menu exists
 * only when menuResId is non-zero; its matching items are cached in menuItems for applyFilter, and
 * selections go to module.settingsPresenter as MenuAction values. Each dialog is shown in the
 * child fragment manager under a tag and then handed to the presenter, or to a delegate.
 */
package unnamed

import android.os.Build
import android.os.Bundle
import android.view.Menu
import android.view.MenuInflater
import android.view.MenuItem
import androidx.appcompat.app.AppCompatActivity
import androidx.fragment.app.Fragment
import ru.garrimex.guitarsongs.GsApplication
import unnamed.ActionResources.getActionRes
import unnamed.AndroidExtensionsKt.attachFragmentDialog
import unnamed.AndroidExtensionsKt.getViewModel

abstract class BaseMvpFragment : Fragment(), AuthorsView, ConfirmView, Screen2 {

    /**
     * Assigned in onCreate through getViewModel, so reading it before onCreate throws an
     * uninitialized-property exception.
     */
    protected lateinit var module: MainViewModel
    /**
     * Subclasses override this with a menu resource; 0 means no options menu, so setHasOptionsMenu
     * gets false and onCreateOptionsMenu returns early.
     */
    protected open val menuResId: Int = 0
    /**
     * While this is null, every lifecycle forward and dialog hand-off is skipped.
     */
    protected var presenter: Presenter? = null
    /**
     * Makes the presenter see onResume and onPause in strict alternation, never the same call
     * twice in a row.
     */
    private var presenterActive = false
    private val appPreferences by lazy {
        GsApplication.getInstance().appPreferences
    }
    protected val analytics: Analytics by lazy {
        GsApplication.getInstance().analytics
    }
    protected val bundle: TypedBundle by lazy {
        // Lazy, so the non-null assertion on arguments only throws at first use, when a fragment
        // created without arguments reads bundle.
        TypedBundle(null, arguments!!)
    }
    protected val kitKatOrLater = Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT
    /**
     * Holds only the inflated items whose ids match a MenuAction resource; it is rebuilt on every
     * menu creation.
     */
    protected val menuItems = mutableListOf<MenuItem>()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        module = getViewModel(this)
        setHasOptionsMenu(menuResId != 0)
    }

    override fun onCreateOptionsMenu(menu: Menu, menuInflater: MenuInflater) {
        super.onCreateOptionsMenu(menu, menuInflater)
        if (menuResId == 0)
            return
        menuInflater.inflate(menuResId, menu)
        menuItems.apply {
            // Cleared first so items from a previous menu instance do not stay after the menu is
            // re-created.
            clear()
            MenuAction.values().forEach {
                menu.findItem(getActionRes(it))?.let {
                    add(it)
                }
            }
        }
        presenter?.onStart2()
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        // Linear search over all MenuAction values by resource id. Ids with no match fall through
        // to the default handling.
        MenuAction.values().find {
            getActionRes(it) == item.itemId
        }?.let {
            module.settingsPresenter.onAction(it)
            return true
        }
        return super.onOptionsItemSelected(item)
    }

    override fun onPause() {
        super.onPause()
        // The presenter is paused only if it was resumed earlier.
        if (presenterActive) {
            presenter?.onPause()
            presenterActive= false
        }
    }

    override fun onPrepareOptionsMenu(menu: Menu) {
        super.onPrepareOptionsMenu(menu)
        presenter?.updateMenu()
    }

    override fun onResume() {
        super.onResume()
        // Tracked on every resume, including a return to a screen that was already created.
        analytics.trackScreen(this)
        if (!presenterActive) {
            presenter?.onResume()
            presenterActive = true
        }
    }

    override fun onStart() {
        super.onStart()
        // A local copy keeps the presenter non-null for the rest of the method. Its dialogs are
        // attached before the view itself is attached.
        val presenter = presenter ?: return
        presenter.summaries.forEach {
            attachFragmentDialog(this, it, presenter)
        }
        presenter.attachView(this)
    }

    override fun onStop() {
        super.onStop()
        // Pairs with attachView in onStart.
        presenter?.detachView()
    }

    /**
     * Affects only items captured in menuItems. Before the menu is created, or for an action
     * missing from the menu, nothing changes.
     */
    override fun applyFilter(
        action: MenuAction,
        visible: Boolean
    ) {
        menuItems.find {
            it.itemId == getActionRes(action)
        }?.let {
            it.isVisible = visible
        }
    }

    override fun applySort(
        action: ItemAction,
        ascending: Boolean
    ) {
    }

    protected fun attachPresenter(presenter: Presenter) {
        this.presenter = presenter
    }

    /**
     * The cast throws if the host activity is not an AppCompatActivity; a null action bar turns
     * the title calls into no-ops.
     */
    protected fun getActionBar() = (activity as AppCompatActivity).supportActionBar

    override fun showAuthor(name: String) {
        getActionBar()?.title = name
    }

    /**
     * Returns the current action bar title as a string, or null when there is no action bar or no
     * title.
     */
    override fun getAuthorName2(): String? {
        getActionBar()?.title?.let {
            return it.toString()
        }
        return null
    }

    override fun showAlertDialog(
        tag: String,
        title: String?,
        message: String,
        positiveButtonText: String?,
        neutralButtonText: String?,
        negativeButtonText: String?,
        canCancel: Boolean
    ) {
        (AlertDialogFragment.Companion as AlertDialogFragment.Companion).newInstance(
            title,
            message,
            positiveButtonText,
            neutralButtonText,
            negativeButtonText,
            canCancel
        ).let {
            // Once the dialog is shown, the same fragment is passed to the presenter under the
            // same tag.
            it.show(childFragmentManager, tag)
            presenter?.showDialog(tag, it)
        }
    }

    override fun showMultiChoiceDialog(
        tag: String,
        title: String,
        listNames: List<String>,
        selectedIndices: IntArray,
        neutralButtonName: String?,
        canCancel: Boolean
    ) {
        MultiChoiceDialogFragment.newInstance(
            title,
            listNames,
            selectedIndices,
            neutralButtonName,
            canCancel
        ).let {
            it.show(childFragmentManager, tag)
            presenter?.showDialog(tag, it)
        }
    }

    override fun showListDialog(
        tag: String,
        title: String,
        listNames: List<String>,
        defaultItemPos: Int,
        neutralButtonName: String?
    ) {
        SingleChoiceDialogFragment.newInstance(
            title,
            listNames,
            defaultItemPos,
            neutralButtonName
        ).let {
            it.show(
                childFragmentManager,
                tag
            )
            presenter?.showDialog(tag, it)
        }
    }

    override fun showSelectionDialog(
        tag: String,
        title: String,
        inputType: Set<InputType>,
        defaultText: String?
    ) {
        (EditTextDialogFragment.Companion as EditTextDialogFragment.Companion).newInstance(
            title,
            inputType,
            defaultText
        ).let {
            it.show(
                childFragmentManager,
                tag
            )
            presenter?.showDialog(tag, it)
        }
    }

    override fun showCustomDialog(tag: String, needToAcceptPolicy: PolicyPage) {
        (PrivacyPolicyDialog.Companion as PrivacyPolicyDialog.Companion).newInstance(needToAcceptPolicy).let {
            it.show(childFragmentManager, tag)
            presenter?.showDialog(tag, it)
        }
    }

    override fun showDelegateDialog(
        tag: String,
        delegate: DialogTagListener,
        message: String,
        canCancel: Boolean
    ) {
        (MessageDialogFragment.Companion as MessageDialogFragment.Companion).newInstance(
            message,
            canCancel
        ).let {
            it.show(childFragmentManager, tag)
            // Unlike the other dialog methods, this one hands the dialog to the given delegate
            // instead of the presenter.
            delegate.onDialogTagged(tag, it)
        }
    }

    /**
     * The call is forwarded only when the host activity implements ConfirmView; otherwise it is
     * ignored.
     */
    override fun onDismiss() {
        (activity as? ConfirmView)?.onDismiss()
    }

    override fun getName(): String {
        // Uses the fragment's toString, so the name is whatever that returns for this instance.
        return toString()
    }

    /**
     * Invalidating the menu makes it prepare again, which reaches onPrepareOptionsMenu and from
     * there presenter.updateMenu.
     */
    override fun refresh() {
        (activity as AppCompatActivity).invalidateOptionsMenu()
    }
}
