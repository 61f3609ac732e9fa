/*
 * Drives a screen for sending a report: the SongsView holds the edited user name and text, and
 * ShareViewModel keeps them while the view is detached and sends them. syncToInteractor copies the
 * view into the interactor before every send, every Back check and every detach, and bindView
 * copies them back on attach. Back with pending changes opens the "PCP.DCDT" alert; showDialog
 * hooks this presenter to it, and accepting it leaves the screen.
 */
package unnamed

class ReportPresenter(gsContext: GsContext, settings: AppPreferences2,
                      analytics: Analytics, dbProvider: LibraryRepository,
                      private val interactor: ShareViewModel,
                      private val router: QueueRouter
) : CompositePresenter(gsContext, settings, analytics, dbProvider), DialogListener {

    private var view: SongsView? = null
    private var dialog: ListenerHandle? = null

    /**
     * Puts "PCP.DCDT" ahead of the superclass summaries in a new list.
     */
    override fun getSummaries(): List<String> =
        ArrayList<String>(listOf("PCP.DCDT"))
                .also { it.addAll(super.getSummaries()) }

    override fun attachView(view: DialogView) {
        super.attachView(view)
        if (view is SongsView) {
            this.view = view
            bindView()
        }
    }

    /**
     * Syncing runs before view is cleared, because syncToInteractor copies nothing once view is
     * null.
     */
    override fun detachView() {
        super.detachView()
        syncToInteractor()
        view = null
        dismissDialog()
    }

    /**
     * Sends only when both fields are non-empty. The user name is cut to 100 characters and the
     * message to 8000 * 4 = 32000, so a 40000-character message goes out as its first 32000. On
     * success a toast shows and the router goes back; on failure the error shows; either message
     * appears only if a view is still attached.
     */
    private fun sendReport() {
        syncToInteractor()
        if (validateInputs(true)) {
            var userName = interactor.userName
            if (userName.length > 100) {
                userName = userName.substring(0, 100)
            }
            var message = interactor.text
            if (message.length > 8000 * 4) {
                message = message.substring(0, 8000 * 4)
            }
            interactor.sendMessage(interactor.selectedItem!!, userName, message)
                    .subscribeWithError({
                        view?.let { v -> ActivityUtil.showToast(v, localizer.messageHasBeenSent) }
                        router.goBack()
                    }, { e ->
                        view?.let { v -> ActivityUtil.showError(v, localizer, e, true) }
                    })
        }
    }

    private fun syncToInteractor() {
        if (view != null) {
            // The view's subtitle holds the user name and its title holds the message text.
            interactor.userName = view!!.subtitle
            interactor.text = view!!.title
        }
    }

    /**
     * The user name is checked first, so when both are empty only the subtitle gets the error
     * text.
     */
    private fun validateInputs(isShow: Boolean): Boolean {
        if (interactor.userName.isEmpty()) {
            if (isShow && view != null) {
                view!!.setSubtitle(localizer.incorrectField)
            }
            return false
        }
        if (interactor.text.isEmpty()) {
            if (isShow && view != null) {
                view!!.setTitle(localizer.incorrectField)
            }
            return false
        }
        return true
    }

    private fun bindView() {
        if (view == null) {
            return
        }
        getView()?.showAuthor(localizer.complain)

        // Needs a selected item; a null one throws here.
        view!!.showError(interactor.selectedItem!!.name)
        view!!.showInfo(interactor.userName)
        view!!.setHint(interactor.text)
    }

    override fun showDialog(tag: String, dialogView: DialogView2) {
        super.showDialog(tag, dialogView)

        // Only a ListenerHandle with this tag is tracked; the Back action opens it.
        if (tag == "PCP.DCDT" && dialogView is ListenerHandle) {
            dialog = dialogView
            dialogView.addListener(this)
        }
    }

    override fun hasActions(): Boolean {
        return dialog != null || super.hasActions()
    }

    /**
     * Closes the tracked dialog but leaves the field set; dismissDialog is what clears it.
     */
    override fun onDialogCancelled(dialog: ListenerHandle) {
        if (this.dialog != null) {
            this.dialog!!.close()
        }
    }

    override fun onDialogDismissed(dialog: ListenerHandle) {
        dismissDialog()
    }

    /**
     * Removing this presenter as listener stops callbacks from a dialog that is no longer tracked.
     */
    private fun dismissDialog() {
        if (dialog != null) {
            dialog!!.addListener(null)
        }
        dialog = null
    }

    override fun onDialogAccepted(dialog: ListenerHandle) {
        router.goBack()
    }

    override fun onDialogShown(dialog: ListenerHandle) {
    }

    override fun onAction(menuAction: MenuAction): Boolean {
        when (menuAction) {
            MenuAction.Send -> {
                sendReport()
                return true
            }
            MenuAction.Back -> {
                syncToInteractor()

                // With no pending changes, false is returned and no alert is shown.
                if (!interactor.hasPendingChanges()) {
                    return false
                }

                if (view != null) {
                    view!!.showAlertDialog("PCP.DCDT", null,
                            localizer.discardChanges, localizer.yes,
                            localizer.no, null, true)
                }
                return true
            }
            else -> return super.onAction(menuAction)
        }
    }
}
