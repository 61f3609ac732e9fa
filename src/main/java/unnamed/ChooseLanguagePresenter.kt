/*
 * Loads the song language list and asks the attached view to show it as a multi-choice dialog, or
 * as an alert when the list is empty, then stores the picked ids in preferences as a
 * comma-separated string. A load starts from the ChooseLanguage menu action, from
 * hasPendingChanges, or when the languages manager screen returns changed data. The view hands
 * each shown dialog back through showDialog, which keeps it and registers this presenter as its
 * listener, and detachView unhooks both. A load-state subscription, opened in attachView, sets
 * hasPendingLangs, which getPosition and onInitState use while no language has been chosen yet.
 */
package unnamed

import unnamed.AnalyticsLoggingKt.logUsage

/**
 * Shows the language choice as a multi-choice dialog tagged CLDT, or an alert tagged LLIEDT when
 * no languages load. Both tags are returned from getSummaries.
 */
class ChooseLanguagePresenter(
    gsContext: GsContext,
    appPreferences: AppPreferences2,
    analytics: Analytics,
    dbInteractor: LibraryRepository,
    private val langsInteractor: LanguageListInteractor,
    private val router: Resettable) : BasePresenter(gsContext, appPreferences, analytics, dbInteractor), DialogListener, DialogListener2 {
    companion object {
        private const val CLDT = "CLA.CLDT"
        private const val LLIEDT = "CLA.LLIEDT"
    }
    private var subscription: Flaggable? = null
    //Данные
    private var langs = emptyList<GsLanguage>()
    override fun hasPendingChanges(): Boolean {
        // Starts a load and returns true at once; the result is applied only through
        // runWhenAttached, so nothing is shown while detached.
        val langsObservable = langsInteractor.loadLanguages(false)
        langsObservable
            .subscribeSuccess { runWhenAttached { applyLangs(it) } }
        return true
    }
    private var hasPendingLangs = false
    //Флаги состояния
    private var needsReload = true
    private var dialogDismissed = false
    //Показываемые диалоги
    private var cldtDialog: ProgressView? = null
    private var langsDialog: ListenerHandle? = null
    override fun getPosition(): Int {
        // Returns 5 only while languages still need choosing and the choice has not been
        // dismissed; otherwise defers to the base class.
        return if(!dialogDismissed && hasPendingLangs) {
            5
        } else super.getPosition()
    }
    private var contractView: GsPresenterContract? = null
    override fun onStart2() {
        super.onStart2()
        val view = view
        // The ChooseLanguage action is enabled only after the library reaches InitComplete.
        view?.applyFilter(MenuAction.ChooseLanguage,
            dbInteractor.loadState.value == LibraryRepository.LoadState.InitComplete)
    }
    override fun onScreenResult(location: Screen, data: TypedBundle) {
        super.onScreenResult(location, data)
        // Reloads only for the languages manager screen with result code 65535 and DataChanged set
        // to true; any other result is ignored here.
        if(location == Screen.LangsManagerScreen &&
            data.getResultCode() == 65535) {
            val dataChanged = data.getBoolean(ExtraKey.DataChanged)
            if(dataChanged) {
                langsInteractor.loadLanguages(false)
                    .subscribeSuccess(::applyLangs)
            }
        }
    }
    override fun onAction(action: MenuAction): Boolean {
        return when(action) {
            MenuAction.ChooseLanguage -> {
                langsInteractor.loadLanguages(false)
                    .subscribeSuccess(::applyLangs)
                logUsage(analytics, "U", "choose_lang")
                true
            }
            else -> {
                super.onAction(action)
            }
        }
    }
    override fun attach() {
        super.attach()
        dialogDismissed = false
    }
    override fun attachView(view: DialogView) {
        super.attachView(view)
        if(view is GsPresenterContract) {
            this.contractView = view
        }
        // The null check keeps repeated attachView calls from opening a second subscription; the
        // empty lambda drops load errors.
        if(subscription == null) {
            // Load errors are ignored
            subscription =
                dbInteractor.loadState.subscribe(::onInitState, {})
        }
    }
    override fun detachView() {
        super.detachView()
        // Resetting and clearing the subscription lets the next attachView subscribe again, and
        // both dialogs lose this presenter as listener.
        subscription?.reset()
        subscription = null
        dismissCldtDialog()
        dismissLangsDialog()
        this.contractView = null
    }
    override fun getSummaries(): List<String> {
        // This presenter's two tags come first, followed by the base class tags.
        val result = mutableListOf(CLDT, LLIEDT)
        result += super.getSummaries()
        return result
    }
    override fun hasActions(): Boolean {
        // While either dialog is held this returns true, which makes applyLangs skip new results
        // so no second dialog opens over the first.
        if(langsDialog != null || cldtDialog != null) {
            return true
        }
        return super.hasActions()
    }
    override fun showDialog(tag: String, dialogView: DialogView2) {
        // Both the tag and the dialog type must match; a dialog with any other tag or type is not
        // kept.
        if(tag == CLDT && dialogView is ProgressView) {
            cldtDialog = dialogView
            dialogView.onProgress(this)
        } else if(tag == LLIEDT && dialogView is ListenerHandle) {
            langsDialog = dialogView
            dialogView.addListener(this)
        }
    }
    /**
     * Marking the dialog dismissed restores the base position and stops onDismiss from notifying
     * the view.
     */
    override fun onShow(dialog: ProgressView) {
        router.stop()
        dialogDismissed = true
    }
    override fun onCancel(dialog: ProgressView) {
        // Fills in a default only when nothing is stored; with langs holding ids 2 and 5 but not
        // 1, an empty value becomes "2".
        val lsls = appPreferences.songsLanguagesListStr
        if(lsls.isEmpty()) {
            appPreferences.songsLanguagesListStr = resolveLangId(lsls)
        }
    }
    override fun onRequestPermissionsResult(dialog: ProgressView, positions: IntArray) {
        val sb = StringBuilder()
        // Positions index into langs, so langs must still be the list the dialog was built from;
        // positions [0, 2] over ids 1, 3, 5 give "1,5".
        positions.forEachIndexed { index, position ->
            if(index > 0) sb.append(",")
            sb.append(langs[position].id)
        }
        val lstStr = sb.toString()
        // An empty selection falls back to the same default as onCancel.
        val newLstStr: String = resolveLangId(lstStr)
        appPreferences.songsLanguagesListStr = newLstStr
        hasPendingLangs = !appPreferences.hasSelectedSongsLanguages()
        // Setting needsReload makes the following onDismiss call router.start().
        needsReload = true
    }
    override fun onDialogCancelled(dialog: ListenerHandle) {
        router.stop()
        dialogDismissed = true
    }
    override fun onDialogDismissed(dialog: ListenerHandle) {
        dismissLangsDialog()
        if(!dialogDismissed) {
            contractView?.onDismiss()
        }
    }
    override fun onDismiss(dialog: ProgressView) {
        dismissCldtDialog()
        if(needsReload) {
            router.start()
        }
        if(!dialogDismissed) {
            contractView?.onDismiss()
        }
    }
    private fun onInitState(state: LibraryRepository.LoadState) {
        // A language is pending only once init completes and preferences hold no selected
        // languages.
        val hasPendingLanguage = state == LibraryRepository.LoadState.InitComplete
                && !appPreferences.hasSelectedSongsLanguages()
        hasPendingLangs = hasPendingLanguage
        // For Uninitialized the flag has just been set false, so returning here only skips the
        // notification.
        if(state == LibraryRepository.LoadState.Uninitialized) {
            return
        } else if (hasPendingLanguage) {
            contractView?.onDismiss()
        }
    }
    // An empty list falls back to language 1, then 2, then the first one available
    private fun resolveLangId(lstStr: String): String {
        return if (lstStr.isEmpty()) {
            val english = langs.firstOrNull { it.id == 1 }
            val russian = langs.firstOrNull { it.id == 2 }
            val resolved = english ?: russian ?: langs.firstOrNull()
            // Gives an empty string only when langs is empty.
            resolved?.id?.toString() ?: ""
        } else lstStr
    }
    private fun applyLangs(newLangs: List<GsLanguage>) {
        // Results that arrive while a dialog is open are dropped, and langs keeps the list that
        // dialog uses.
        if(hasActions()) return
        langs = newLangs
        if(newLangs.isEmpty()) {
            // The literal tag equals LLIEDT, so when the view reports this alert through
            // showDialog it is kept as langsDialog.
            contractView?.let { contractView ->
                contractView.showAlertDialog("CLA.LLIEDT", localizer.chooseLang, localizer.noLangsDialogMessage, null,
                    localizer.langsManage, null, false)
            }
        } else {
            sendLangsToDialog()
        }
    }
    private fun sendLangsToDialog() {
        val lstStr = appPreferences.getLanguagesListOrDefault(true)
        val langIds = ArrayList<Int>()
        val langNames = ArrayList<String>()
        val chosenLangIndices = ArrayList<Int>()
        // chosenLangIndices holds positions in langs, not ids: stored entry "3" over ids [1, 3]
        // gives index 1; break stops after the first match for each language.
        langs.forEachIndexed { index, lang ->
            val id = lang.id
            langIds.add(id)
            langNames.add(lang.displayName)
            for(i in lstStr) {
                if(i.trim().isNotEmpty() && i.toInt() == id) {
                    chosenLangIndices.add(index)
                    break
                }
            }
        }
        val localizer = localizer
        // Cleared before showing, so dismissing without a new selection does not restart the
        // router.
        needsReload = false
        contractView?.showMultiChoiceDialog(CLDT, localizer.chooseLang, langNames, chosenLangIndices.toIntArray(),
            localizer.langsManage, appPreferences.hasSelectedSongsLanguages())
    }
    private fun dismissLangsDialog() {
        // Detaches this presenter from the dialog before dropping the reference.
        langsDialog?.addListener(null)
        langsDialog = null
    }
    private fun dismissCldtDialog() {
        // Passing null unhooks this presenter from the progress dialog before the reference is
        // dropped.
        cldtDialog?.onProgress(null)
        cldtDialog = null
    }
}
