/*
 * Drives the per-song settings screen: it copies the current song's stored settings into editable
 * fields, shows them in the view and writes a new settings record when the user saves. The
 * constructor derives every field and default flag from the song, its stored settings and the app
 * preferences, and attachView pushes all of them into the view. Most setters update both the field
 * and the view; the text setters update only the field, since the view already holds that text.
 * Back runs hasChanges, and if anything differs it shows a confirmation dialog tagged SPrPr.SCDT,
 * whose accept, cancel and dismiss callbacks come back here. Picking an audio link opens a file
 * picker, and its result arrives in onLocationChanged.
 */
package unnamed

import kotlin.concurrent.thread

class SongSettingsPresenter(
    gsContext: GsContext,
    appPreferences: AppPreferences2,
    analytics: Analytics,
    dbInteractor: LibraryRepository,
    private val router: MainRouter,
    private val interactor: SedPresenter
) : CompositePresenter(gsContext, appPreferences, analytics, dbInteractor), DialogListener {
    private val song: Song
    private val songSettings: SedRecord
    private val defaultSettings: SedRecord
    /**
     * The guid of the stored settings; it is copied onto every new record so the saved settings
     * keep the same identifier.
     */
    private val track: Guid

    private var settingsView: SongSettingsView? = null
    private var dialog: ListenerHandle? = null

    /**
     * Read from and saved back as isFavorite.
     */
    private var hasTabs: Boolean
    private var autoSave: Boolean
    private var useDefaultTempo: Boolean
    private var tempo: String
    private var useDefaultFontSize: Boolean
    private var fontSize: String
    private var comment: String
    private var customName: String

    init {
        song = interactor.rootSa.songData!!
        songSettings = song.sed
        defaultSettings = interactor.sedTarget
        track = songSettings.guid!!

        hasTabs = songSettings.isFavorite
        autoSave = appPreferences.shouldDrawNotesOnCanvas()
        // A system song uses the default tempo unless its settings hold a duration. Any other song
        // counts as default only when song.duration equals 130.
        useDefaultTempo = if (song.isSystem) !songSettings.hasDuration() else song.duration == 130
        // Shows the duration from the settings if one is set; otherwise it shows the song's own
        // duration.
        tempo = (if (!songSettings.hasDuration()) song.duration else songSettings.duration).toString()
        useDefaultFontSize = if (song.isSystem) !songSettings.hasFontSize() else !defaultSettings.hasFontSize()
        // Falls back to the app-wide text size when the settings hold no font size.
        fontSize = (if (!songSettings.hasFontSize())
            appPreferences.songTextSize
        else
            songSettings.fontSize).toString()
        comment = if (songSettings.hasAudioLink()) songSettings.audioLink else ""
        customName = if (songSettings.hasNotes()) songSettings.notes else ""
    }

    /**
     * Clamps tempo to 20–500 and font size to 8–27, writing the clamped text back to both the
     * field and the view; for example, "600" becomes "500" and the result is still true. Text that
     * is not numeric returns false, and if tempo fails the font size is never checked. A field
     * whose default flag is set is not checked at all.
     */
    private fun validateInput(showErrors: Boolean): Boolean {
        try {
            if (!useDefaultTempo) {
                val parseInt = tempo.toInt()
                if (parseInt < 20) {
                    setTempo(20)
                } else if (parseInt > 500) {
                    setTempo(500)
                }
            }
        } catch (e: Exception) {
            if (showErrors) {
                settingsView?.showThirdError(localizer.incorrectField)
            }
            return false
        }

        try {
            if (!useDefaultFontSize) {
                val parseInt = fontSize.toInt()
                if (parseInt < 8) {
                    setFontSize(8)
                } else if (parseInt > 27) {
                    setFontSize(27)
                }
            }
        } catch (e: Exception) {
            if (showErrors) {
                settingsView?.showSecondError(localizer.incorrectField)
            }
            return false
        }

        return true
    }

    private fun releaseDialog() {
        dialog?.addListener(null)
        dialog = null
    }

    /**
     * Invalid input counts as a change, so Back always prompts. Because it calls validateInput,
     * Back can also clamp out-of-range text shown in the view. Returns at the first difference
     * from the stored record.
     */
    private fun hasChanges(): Boolean {
        if (!validateInput(false)) {
            return true
        }

        if (songSettings.isFavorite != hasTabs) {
            return true
        }

        // Equal values here mean one side is empty and the other is not, for example stored notes
        // while the field has been cleared.
        if (songSettings.hasNotes() == customName.isEmpty()) {
            return true
        }

        if (songSettings.hasNotes() && songSettings.notes != customName) {
            return true
        }

        // Check tempo
        if (song.isSystem) {
            if (songSettings.hasDuration() == useDefaultTempo) {
                return true
            }
        } else {
            val isDefaultTempo = songSettings.duration == 130
            if (isDefaultTempo != useDefaultTempo) {
                return true
            }
        }

        if (songSettings.hasDuration() && songSettings.duration != tempo.toInt()) {
            return true
        }

        // Check font size
        if (song.isSystem) {
            if (songSettings.hasFontSize() == useDefaultFontSize) {
                return true
            }
        } else {
            if (defaultSettings.hasFontSize() == useDefaultFontSize) {
                return true
            }
        }

        if (songSettings.hasFontSize() && songSettings.fontSize != fontSize.toInt()) {
            return true
        }

        // AudioLink
        if (songSettings.hasAudioLink() == comment.isEmpty()) {
            return true
        }

        if (songSettings.hasAudioLink() && songSettings.audioLink != comment) {
            return true
        }

        return false
    }

    /**
     * Builds a new record rather than editing songSettings; only track and the fields set below
     * are put on it.
     */
    private fun saveSong() {
        if (!validateInput(true)) {
            return
        }

        val newSettings = SedRecord()
        newSettings.guid = track

        newSettings.isFavorite = hasTabs
        // A blank name clears the notes, but a name that is not blank is saved untrimmed: " a " is
        // stored as " a ".
        if (customName.trim().isEmpty()) {
            newSettings.clearNotes()
        } else {
            newSettings.notes = customName
        }

        // The preference is written right away, apart from the settings record and before saveSed
        // finishes.
        appPreferences.setShouldDrawNotesOnCanvas(autoSave)

        if (useDefaultTempo) {
            newSettings.clearDuration()
        } else {
            newSettings.duration = tempo.let { str -> str.toInt() }
        }

        if (useDefaultFontSize) {
            newSettings.clearFontSize()
        } else {
            newSettings.fontSize = fontSize.toInt()
        }

        if (comment.isEmpty()) {
            newSettings.clearAudioLink()
        } else {
            newSettings.audioLink = comment
        }

        // Navigation back happens only once saveSed emits to this subscription.
        interactor.saveSed(newSettings).subscribe { router.goBack() }
    }

    private fun updateComment(s: String) {
        comment = s
        settingsView?.showLink(s)
    }

    private fun setTempo(value: Int) {
        val text = value.toString()
        tempo = text
        settingsView?.setSecondEditText(text)
    }

    private fun setFontSize(value: Int) {
        val text = value.toString()
        fontSize = text
        settingsView?.setThirdEditText(text)
    }

    private fun setUseDefaultTempo(value: Boolean) {
        useDefaultTempo = value
        settingsView?.setSecondEditTextEnabled(!value)
        settingsView?.setSecondContainerEnabled(!value)
    }

    private fun setUseDefaultFontSize(value: Boolean) {
        useDefaultFontSize = value
        settingsView?.setThirdEditTextEnabled(!value)
        settingsView?.setThirdContainerEnabled(!value)
    }

    private fun setAutoSave(value: Boolean) {
        autoSave = value
        settingsView?.setFirstCheckBoxChecked(value)
    }

    override fun attachView(view: DialogView) {
        super.attachView(view)
        if (view is SongSettingsView) {
            settingsView = view
            val currentSong = interactor.rootSa.songData!!
            view.setTitle(currentSong.name)
            view.setFavorite(hasTabs)
            view.setFirstCheckBoxChecked(autoSave)
            view.setThirdCheckBoxChecked(useDefaultTempo)
            view.setSecondEditTextEnabled(!useDefaultTempo)
            view.setSecondContainerEnabled(!useDefaultTempo)
            view.setSecondEditText(tempo)
            view.setSecondCheckBoxChecked(useDefaultFontSize)
            view.setThirdEditTextEnabled(!useDefaultFontSize)
            view.setThirdContainerEnabled(!useDefaultFontSize)
            view.setThirdEditText(fontSize)
            view.showLink(comment)
            view.setFirstEditText(customName)
        }

        if (view is AuthorsView) {
            view.showAuthor(interactor.title)
        }
    }

    /**
     * Only the dialog with this tag is tracked and given this presenter as its listener, so its
     * accept, cancel and dismiss callbacks arrive here.
     */
    override fun showDialog(tag: String, dialogView: DialogView2) {
        super.showDialog(tag, dialogView)
        if ("SPrPr.SCDT" == tag) {
            if (dialogView is ListenerHandle) {
                dialog = dialogView
                dialogView.addListener(this)
            }
        }
    }

    fun onDefaultTempoChanged(value: Boolean) {
        setUseDefaultTempo(value)
    }

    fun onDefaultFontSizeChanged(value: Boolean) {
        setUseDefaultFontSize(value)
    }

    /**
     * Updates only the field; it is checked later by validateInput.
     */
    fun setTempoText(newValue: String) {
        tempo = newValue
    }

    override fun onDialogDismissed(dialog: ListenerHandle) {
        this.releaseDialog()
    }

    override fun onDialogShown(dialog: ListenerHandle) {
    }

    fun setHasTabs(value: Boolean) {
        if (hasTabs == value) {
            return
        }

        hasTabs = value
        settingsView?.setFavorite(value)
    }

    /**
     * An open confirmation dialog counts as a pending action.
     */
    public override fun hasActions(): Boolean {
        return dialog != null || super.hasActions()
    }

    fun setFontSizeText(newValue: String) {
        fontSize = newValue
    }

    fun setCustomName(newText: String) {
        this.customName = newText
    }

    fun onAutoSaveChanged(value: Boolean) {
        setAutoSave(value)
    }

    override fun onDialogAccepted(dialog: ListenerHandle) {
        saveSong()
    }

    override fun onLocationChanged(location: Screen, data: TypedBundle) {
        super.onLocationChanged(location, data)
        // Only the first picked path is used. The permission check runs on a new thread, and
        // updateComment is called from that thread as well. On ErrorCodeException the error is
        // shown and the link stays empty, because ChangeAudioLink cleared it before opening the
        // picker.
        if (location == Screen.PickFilesScreen) {
            val list = data.getStringList(ExtraKey.Paths)
            if (list == null) {
                LogExtensionsKt.verbose(logger, "Empty paths list, data = $data")
                return
            }

            LogExtensionsKt.warning(logger, "Receive url: $list")
            if (list.isNotEmpty()) {
                val path = list[0]
                thread {
                    try {
                        gsContext.resolveStorageDir(path).checkPermission()
                        updateComment(path)
                    } catch (e: ErrorCodeException) {
                        LogExtensionsKt.logError(logger, "Pick file error", e)
                        settingsView?.let { v -> ActivityUtil.showError(v, localizer, e.errorCode) }
                    }
                }
            }
        }
    }

    override fun getSummaries(): List<String> {
        // The dialog tag is listed before the tags returned by the parent.
        val list = listOf("SPrPr.SCDT").toMutableList()
        list.addAll(super.getSummaries())
        return list
    }

    override fun onDialogCancelled(dialog: ListenerHandle) {
        // Declining the confirmation leaves the screen without saving.
        router.goBack()
    }

    override fun onAction(action: MenuAction): Boolean {
        when (action) {
            MenuAction.Save -> {
                saveSong()
                return true
            }

            MenuAction.Back -> {
                // Returning false lets the caller handle Back as usual; true means the
                // confirmation dialog has taken over.
                if (!hasChanges()) {
                    return false
                }

                settingsView?.showAlertDialog("SPrPr.SCDT", null, localizer.saveChanges,
                        localizer.yes, localizer.no, null, true)
                return true
            }

            MenuAction.ChangeAudioLink -> {
                // The link is cleared before the picker opens, so a cancelled or failed pick
                // leaves no link.
                updateComment("")
                val intent = gsContext.externalDir.path
                router.openFilePicker(PickMode.PickFile, "audio/*", intent, "")
                return true
            }

            else -> return super.onAction(action)
        }
    }

    override fun detachView() {
        super.detachView()
        settingsView = null
        // Drops the listener so a dialog that outlives the view no longer calls back into this
        // presenter.
        releaseDialog()
    }
}
