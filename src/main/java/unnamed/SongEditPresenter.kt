/*
 * Edits one song record. Form values are copied between a SongEditView and the
 * NotationEditPresenter interactor: pushToView on attach, and fillFromView on detach, on Back and
 * before saving. Saving validates the fields, clamps and truncates them, and builds a SongRecord
 * from the interactor's snapshot. It stores the record with saveSa and passes the result to the
 * router as a bundle with result code 65535. On Back with unsaved changes, it shows a confirm
 * dialog tagged "SEP.SCDT". Once that dialog is shown, accepting it saves, cancelling calls
 * router.showEmpty, and dismissing it drops the listener.
 */
package unnamed

class SongEditPresenter(gsContext: GsContext, appPreferences: AppPreferences2, analytics: Analytics, dbInteractor: LibraryRepository,
                        private val router: LoadableView,
                        private val interactor: NotationEditPresenter):
        CompositePresenter(gsContext, appPreferences, analytics, dbInteractor),
        DialogListener {
    private var dialog: ListenerHandle? = null
    private var editView: SongEditView? = null

    override fun getSummaries(): List<String> {
        // Puts the save-changes dialog tag ahead of the parent's entries.
        val list = mutableListOf("SEP.SCDT")
        list.addAll(super.getSummaries())
        return list
    }

    override fun attachView(view: DialogView) {
        super.attachView(view)
        // Only a SongEditView receives notation options and field values; any other DialogView is
        // handled by the parent alone.
        if(view is SongEditView) {
            this.editView = view
            view.setNotationOptions(interactor.notationValues)
            pushToView()
        }
    }

    override fun showDialog(tag: String, dialogView: DialogView2) {
        super.showDialog(tag, dialogView)
        // Listens only to the dialog with the tag onAction uses for the save-changes prompt; other
        // dialogs are left to the parent.
        if(tag == "SEP.SCDT" && dialogView is ListenerHandle) {
            dialog = dialogView
            dialogView.addListener(this)
        }
    }

    override fun onDialogAccepted(dialog: ListenerHandle) {
        // Closes the stored dialog, not the one passed in, then runs the full validate-and-save
        // path.
        this.dialog?.close()
        saveSong()
    }

    override fun onDialogDismissed(dialog: ListenerHandle) {
        clearDialog()
    }

    override fun onDialogShown(dialog: ListenerHandle) {
    }

    override fun onDialogCancelled(dialog: ListenerHandle) {
        router.showEmpty()
    }

    /**
     * Reports actions while a save-changes dialog is held, in addition to the parent's own.
     */
    override fun hasActions() = dialog != null || super.hasActions()

    override fun detachView() {
        super.detachView()
        // Copies the fields before editView is cleared; in the other order fillFromView would find
        // no view and copy nothing.
        fillFromView()
        this.editView = null
        clearDialog()
    }

    override fun onAction(action: MenuAction): Boolean {
        when(action) {
            MenuAction.Save -> {
                saveSong()
                return true
            }
            MenuAction.Back -> {
                // Copies the view first so hasChanges compares the values currently on screen.
                fillFromView()
                if(!interactor.hasChanges()) {
                    return false
                } else {
                    editView?.showAlertDialog(
                            "SEP.SCDT",
                            null,
                            localizer.saveChanges,
                            localizer.yes,
                            localizer.no,
                            null,
                            true
                    )
                    return true
                }
            }
            else -> return super.onAction(action)
        }
    }

    fun closeScreen() {
        router.showLoading()
    }

    /**
     * Checks in order and stops at the first failure; cancellable only decides whether errors are
     * shown. Out-of-range numbers are clamped, not rejected: delay "-5" becomes "0", and duration
     * "10" becomes "20". A non-numeric value such as "abc" makes toInt throw and fails the check.
     */
    private fun validateInput(cancellable: Boolean): Boolean {
        if(interactor.getName().isEmpty()) {
            if(cancellable) {
                editView?.showNameError(localizer.incorrectField)
            }
            return false
        }
        try {
            val tempo: Int = interactor.getDelay().toInt()
            if (tempo < 0) {
                clampTempo(0)
            } else if (tempo > 500) {
                clampTempo(500)
            }
        } catch (e: Exception) {
            if(cancellable) {
                editView?.showDelayError(localizer.incorrectField)
            }
            return false
        }
        try {
            val duration: Int = interactor.getDuration().toInt()
            if (duration < 20) {
                clampLength(20)
            } else if (duration > 500) {
                clampLength(500)
            }
        } catch (e: Exception) {
            if(cancellable) {
                editView?.showDurationError(localizer.incorrectField)
            }
            return false
        }

        // Trimming every char up to ' ' counts text made only of spaces or control chars as empty;
        // with cancellable, this shows a toast and calls router.showLoading.
        if (interactor.getText().trim { it <= ' ' }.isEmpty()) {
            if(cancellable) {
                editView?.let { ActivityUtil.showToast(it, localizer.incorrectField) }
                closeScreen()
            }
            return false
        }
        return true
    }

    /**
     * Positions 1 to 4 pick a language; 0, negatives and anything above 4 give EUnknown.
     */
    private fun mapLanguage(position: Int): LanguageId = when(position) {
          1 -> LanguageId.EDefault
          2 -> LanguageId.EGerman
          3 -> LanguageId.ESpanish
          4 -> LanguageId.EPolish
       else -> LanguageId.EUnknown
        }

    /**
     * Called on dismiss and on detach, so the presenter stops listening and hasActions falls back
     * to the parent.
     */
    private fun clearDialog() {
        dialog?.addListener(null)
        dialog = null
    }

    private fun saveSong() {
        fillFromView()
        if(!validateInput(true)) {
            return
        }
        // Validation has run just before, so the delay and duration parsing below will not throw
        // on the same values.
        val sa = SongRecord(interactor.getSaSnapshot())
        val songData = sa.getSongData()!!
        var len: Int
        // The name is cut to its first 100 chars, e.g. a 130-char name keeps chars 0 to 99; text
        // and comments are cut to 32000 the same way.
        songData.name = (interactor.getName().let {
            len = it.length
            if (len > 100) {
                it.substring(0, 100)
            } else it
        })
        songData.text = (interactor.getText().let {
            len = it.length
            if (len > 32000) {
                it.substring(0, 32000)
            } else it
        })
        songData.delay = (interactor.getDelay().let {
            it.toInt()
        })
        songData.duration = (interactor.getDuration().let {
            it.toInt()
        })
        songData.comments = (interactor.getComments().let {
            len = it.length
            if (len > 32000) {
               it.substring(0, 32000)
            } else it
        })
        songData.notation = mapLanguage(interactor.getPosition())
        // On success, the saved record goes back in a bundle with result code 65535 through
        // router.onBundleReceived.
        interactor.saveSa(sa).subscribeSuccess {
            val result = TypedBundle()
            result.song = it
            result.setResultCode(65535)
            router.onBundleReceived(result)
        }
    }

    /**
     * Writes the clamped duration to the interactor, then shows the interactor's value, so the
     * view and the interactor match.
     */
    private fun clampLength(length: Int) {
        interactor.setDuration(length.toString())
        editView?.durationValue = interactor.getDuration()
    }

    private fun clampTempo(tempo: Int) {
        interactor.setDelay(tempo.toString())
        editView?.delayValue = interactor.getDelay()
    }

    private fun fillFromView() {
        // Copies name, delay, duration, comments and notation position into the interactor; does
        // nothing when no view is attached.
        editView?.let {
            interactor.setName(it.nameValue)
            interactor.setDelay(it.delayValue)
            interactor.setDuration(it.durationValue)
            interactor.setComments(it.commentsValue)
            interactor.setPosition(it.notationPos)
        }
    }

    private fun pushToView() {
        editView?.let { view ->
            view.showAuthor(interactor.getName())
            // The edit panel is hidden for system records.
            view.setPanelVisible(!interactor.getSaSnapshot().isSystem)
            view.nameValue = interactor.getName()
            view.delayValue = interactor.getDelay()
            view.durationValue = interactor.getDuration()
            view.commentsValue = interactor.getComments()
            view.notationPos = interactor.getPosition()
        }
    }
}
