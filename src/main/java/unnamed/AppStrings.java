/*
 * Exposes each user-facing text as a String getter whose value is read from an Android string
 * resource through the stored Context on every call. The static block builds one Kotlin property
 * reference per text, in a fixed order, and keeps them in delegates. The constructor pairs each
 * field with a ResourceStringDelegate holding the id of the same name from ResourceIds. Each
 * getter then passes its delegate this instance and the reference at its own index. Nothing is
 * cached, so a getter returns whatever Context.getString resolves at the moment it runs. The
 * delegate reads only its id and the owner's context, so which text comes back is fixed by the
 * constructor pairing, not by the index a getter uses.
 */
package unnamed;

import android.content.Context;
import kotlin.jvm.internal.PropertyReference1Impl;
import kotlin.jvm.internal.Reflection;
import kotlin.properties.ReadOnlyProperty;
import kotlin.reflect.KProperty;

/**
 * Abstract, so it is created only through a subclass, which inherits these getters as they are
 * unless it overrides them. Each getter here overrides one from Localizer and reads its text
 * through a delegate set up in the constructor.
 */
public abstract class AppStrings implements Localizer {
	/**
	 * Holds one property reference per delegated text, filled once by the static block when the
	 * class is initialized, so it is complete before any constructor or getter runs. All instances
	 * share it, and getters read it by position: delegates[4] is the reference named signIn.
	 */
	final static KProperty<Object>[] delegates;
	/**
	 * The single source of every string: ResourceStringDelegate reaches it through getAppContext
	 * on each read. It is set once and never replaced. A null stored here passes the constructor
	 * unnoticed and only fails, with a NullPointerException, on the first getter call.
	 */
	private final Context appContext;

	// Property references handed to the string delegates, in the order of the properties
	static {
		// Each entry names the owning class, the property name and its getter's JVM signature,
		// where ()Ljava/lang/String; means a getter with no arguments that returns String.
		// Position is the contract with the getters: inserting an entry before signIn would move
		// it from index 4 to 5, and every getter after it would then pass its neighbour's
		// reference unless its index were changed as well.
		KProperty[] $$delegatedProperties = new KProperty[]{Reflection.property1(new PropertyReference1Impl(Reflection.getOrCreateKotlinClass(AppStrings.class), "empty", "getEmpty()Ljava/lang/String;")),
				Reflection.property1(new PropertyReference1Impl(Reflection.getOrCreateKotlinClass(AppStrings.class), "append", "getAppend()Ljava/lang/String;")),
				Reflection.property1(new PropertyReference1Impl(Reflection.getOrCreateKotlinClass(AppStrings.class), "edit", "getEdit()Ljava/lang/String;")),
				Reflection.property1(new PropertyReference1Impl(Reflection.getOrCreateKotlinClass(AppStrings.class), "verifyCodeSent", "getVerifyCodeSent()Ljava/lang/String;")),
				Reflection.property1(new PropertyReference1Impl(Reflection.getOrCreateKotlinClass(AppStrings.class), "signIn", "getSignIn()Ljava/lang/String;")),
				Reflection.property1(new PropertyReference1Impl(Reflection.getOrCreateKotlinClass(AppStrings.class), "signUp", "getSignUp()Ljava/lang/String;")),
				Reflection.property1(new PropertyReference1Impl(Reflection.getOrCreateKotlinClass(AppStrings.class), "signOut", "getSignOut()Ljava/lang/String;")),
				Reflection.property1(new PropertyReference1Impl(Reflection.getOrCreateKotlinClass(AppStrings.class), "signUpInstructions", "getSignUpInstructions()Ljava/lang/String;")),
				Reflection.property1(new PropertyReference1Impl(Reflection.getOrCreateKotlinClass(AppStrings.class), "signUpSuccess", "getSignUpSuccess()Ljava/lang/String;")),
				Reflection.property1(new PropertyReference1Impl(Reflection.getOrCreateKotlinClass(AppStrings.class), "signInWithGoogle", "getSignInWithGoogle()Ljava/lang/String;")),
				Reflection.property1(new PropertyReference1Impl(Reflection.getOrCreateKotlinClass(AppStrings.class), "syncWithServer", "getSyncWithServer()Ljava/lang/String;")),
				Reflection.property1(new PropertyReference1Impl(Reflection.getOrCreateKotlinClass(AppStrings.class), "autoSyncWithServer", "getAutoSyncWithServer()Ljava/lang/String;")),
				Reflection.property1(new PropertyReference1Impl(Reflection.getOrCreateKotlinClass(AppStrings.class), "remindDbSyncDate", "getRemindDbSyncDate()Ljava/lang/String;")),
				Reflection.property1(new PropertyReference1Impl(Reflection.getOrCreateKotlinClass(AppStrings.class), "syncData", "getSyncData()Ljava/lang/String;")),
				Reflection.property1(new PropertyReference1Impl(Reflection.getOrCreateKotlinClass(AppStrings.class), "accountForSyncFavsSummary", "getAccountForSyncFavsSummary()Ljava/lang/String;")),
				Reflection.property1(new PropertyReference1Impl(Reflection.getOrCreateKotlinClass(AppStrings.class), "syncedDataWillPublicWarning", "getSyncedDataWillPublicWarning()Ljava/lang/String;")),
				Reflection.property1(new PropertyReference1Impl(Reflection.getOrCreateKotlinClass(AppStrings.class), "viewSettingsTitle", "getViewSettingsTitle()Ljava/lang/String;")),
				Reflection.property1(new PropertyReference1Impl(Reflection.getOrCreateKotlinClass(AppStrings.class), "synchronizationSettingsTitle", "getSynchronizationSettingsTitle()Ljava/lang/String;")),
				Reflection.property1(new PropertyReference1Impl(Reflection.getOrCreateKotlinClass(AppStrings.class), "systemSettingsTitle", "getSystemSettingsTitle()Ljava/lang/String;")),
				Reflection.property1(new PropertyReference1Impl(Reflection.getOrCreateKotlinClass(AppStrings.class), "backupSettingTitle", "getBackupSettingTitle()Ljava/lang/String;")),
				Reflection.property1(new PropertyReference1Impl(Reflection.getOrCreateKotlinClass(AppStrings.class), "restoreSettingTitle", "getRestoreSettingTitle()Ljava/lang/String;")),
				Reflection.property1(new PropertyReference1Impl(Reflection.getOrCreateKotlinClass(AppStrings.class), "databaseIsEmpty", "getDatabaseIsEmpty()Ljava/lang/String;")),
				Reflection.property1(new PropertyReference1Impl(Reflection.getOrCreateKotlinClass(AppStrings.class), "continueWithEmptyDb", "getContinueWithEmptyDb()Ljava/lang/String;")),
				Reflection.property1(new PropertyReference1Impl(Reflection.getOrCreateKotlinClass(AppStrings.class), "restoreFromDropbox", "getRestoreFromDropbox()Ljava/lang/String;")),
				Reflection.property1(new PropertyReference1Impl(Reflection.getOrCreateKotlinClass(AppStrings.class), "currentLoginInfo", "getCurrentLoginInfo()Ljava/lang/String;")),
				Reflection.property1(new PropertyReference1Impl(Reflection.getOrCreateKotlinClass(AppStrings.class), "fileSaved", "getFileSaved()Ljava/lang/String;")),
				Reflection.property1(new PropertyReference1Impl(Reflection.getOrCreateKotlinClass(AppStrings.class), "restartRequired", "getRestartRequired()Ljava/lang/String;")),
				Reflection.property1(new PropertyReference1Impl(Reflection.getOrCreateKotlinClass(AppStrings.class), "creatingBackup", "getCreatingBackup()Ljava/lang/String;")),
				Reflection.property1(new PropertyReference1Impl(Reflection.getOrCreateKotlinClass(AppStrings.class), "inetReceiveMessage", "getInetReceiveMessage()Ljava/lang/String;")),
				Reflection.property1(new PropertyReference1Impl(Reflection.getOrCreateKotlinClass(AppStrings.class), "inetReceiveAccordsMessage", "getInetReceiveAccordsMessage()Ljava/lang/String;")),
				Reflection.property1(new PropertyReference1Impl(Reflection.getOrCreateKotlinClass(AppStrings.class), "inetReceivePlaylistsMessage", "getInetReceivePlaylistsMessage()Ljava/lang/String;")),
				Reflection.property1(new PropertyReference1Impl(Reflection.getOrCreateKotlinClass(AppStrings.class), "favourites", "getFavourites()Ljava/lang/String;")),
				Reflection.property1(new PropertyReference1Impl(Reflection.getOrCreateKotlinClass(AppStrings.class), "remove", "getRemove()Ljava/lang/String;")),
				Reflection.property1(new PropertyReference1Impl(Reflection.getOrCreateKotlinClass(AppStrings.class), "appendToFavourites", "getAppendToFavourites()Ljava/lang/String;")),
				Reflection.property1(new PropertyReference1Impl(Reflection.getOrCreateKotlinClass(AppStrings.class), "removeFromFavourites", "getRemoveFromFavourites()Ljava/lang/String;")),
				Reflection.property1(new PropertyReference1Impl(Reflection.getOrCreateKotlinClass(AppStrings.class), "goToAuthor", "getGoToAuthor()Ljava/lang/String;")),
				Reflection.property1(new PropertyReference1Impl(Reflection.getOrCreateKotlinClass(AppStrings.class), "guitarSongs", "getGuitarSongs()Ljava/lang/String;")),
				Reflection.property1(new PropertyReference1Impl(Reflection.getOrCreateKotlinClass(AppStrings.class), "fixedSongTextSize", "getFixedSongTextSize()Ljava/lang/String;")),
				Reflection.property1(new PropertyReference1Impl(Reflection.getOrCreateKotlinClass(AppStrings.class), "fixedSongTextSizeSummary", "getFixedSongTextSizeSummary()Ljava/lang/String;")),
				Reflection.property1(new PropertyReference1Impl(Reflection.getOrCreateKotlinClass(AppStrings.class), "allowAbusive", "getAllowAbusive()Ljava/lang/String;")),
				Reflection.property1(new PropertyReference1Impl(Reflection.getOrCreateKotlinClass(AppStrings.class), "allowAbusiveSummary", "getAllowAbusiveSummary()Ljava/lang/String;")),
				Reflection.property1(new PropertyReference1Impl(Reflection.getOrCreateKotlinClass(AppStrings.class), "dontShowChords", "getDontShowChords()Ljava/lang/String;")),
				Reflection.property1(new PropertyReference1Impl(Reflection.getOrCreateKotlinClass(AppStrings.class), "dontShowChordsSummary", "getDontShowChordsSummary()Ljava/lang/String;")),
				Reflection.property1(new PropertyReference1Impl(Reflection.getOrCreateKotlinClass(AppStrings.class), "instrument", "getInstrument()Ljava/lang/String;")),
				Reflection.property1(new PropertyReference1Impl(Reflection.getOrCreateKotlinClass(AppStrings.class), "instrumentGuitar", "getInstrumentGuitar()Ljava/lang/String;")),
				Reflection.property1(new PropertyReference1Impl(Reflection.getOrCreateKotlinClass(AppStrings.class), "instrumentUkulele", "getInstrumentUkulele()Ljava/lang/String;")),
				Reflection.property1(new PropertyReference1Impl(Reflection.getOrCreateKotlinClass(AppStrings.class), "instrumentBalalaikaEea", "getInstrumentBalalaikaEea()Ljava/lang/String;")),
				Reflection.property1(new PropertyReference1Impl(Reflection.getOrCreateKotlinClass(AppStrings.class), "instrumentBalalaikaCeg", "getInstrumentBalalaikaCeg()Ljava/lang/String;")),
				Reflection.property1(new PropertyReference1Impl(Reflection.getOrCreateKotlinClass(AppStrings.class), "instrumentBalalaikaDFdA", "getInstrumentBalalaikaDFdA()Ljava/lang/String;")),
				Reflection.property1(new PropertyReference1Impl(Reflection.getOrCreateKotlinClass(AppStrings.class), "loadingInProgress", "getLoadingInProgress()Ljava/lang/String;")),
				Reflection.property1(new PropertyReference1Impl(Reflection.getOrCreateKotlinClass(AppStrings.class), "uploadingInProgress", "getUploadingInProgress()Ljava/lang/String;")),
				Reflection.property1(new PropertyReference1Impl(Reflection.getOrCreateKotlinClass(AppStrings.class), "inputArtistName", "getInputArtistName()Ljava/lang/String;")),
				Reflection.property1(new PropertyReference1Impl(Reflection.getOrCreateKotlinClass(AppStrings.class), "inputPosition", "getInputPosition()Ljava/lang/String;")),
				Reflection.property1(new PropertyReference1Impl(Reflection.getOrCreateKotlinClass(AppStrings.class), "outOfRangeError", "getOutOfRangeError()Ljava/lang/String;")),
				Reflection.property1(new PropertyReference1Impl(Reflection.getOrCreateKotlinClass(AppStrings.class), "notEnoughFreeSpaceError", "getNotEnoughFreeSpaceError()Ljava/lang/String;")),
				Reflection.property1(new PropertyReference1Impl(Reflection.getOrCreateKotlinClass(AppStrings.class), "removedAuthors", "getRemovedAuthors()Ljava/lang/String;")),
				Reflection.property1(new PropertyReference1Impl(Reflection.getOrCreateKotlinClass(AppStrings.class), "syncDialogMessage", "getSyncDialogMessage()Ljava/lang/String;")),
				Reflection.property1(new PropertyReference1Impl(Reflection.getOrCreateKotlinClass(AppStrings.class), "syncNow", "getSyncNow()Ljava/lang/String;")),
				Reflection.property1(new PropertyReference1Impl(Reflection.getOrCreateKotlinClass(AppStrings.class), "remindLater", "getRemindLater()Ljava/lang/String;")),
				Reflection.property1(new PropertyReference1Impl(Reflection.getOrCreateKotlinClass(AppStrings.class), "neverRemind", "getNeverRemind()Ljava/lang/String;")),
				Reflection.property1(new PropertyReference1Impl(Reflection.getOrCreateKotlinClass(AppStrings.class), "specialPriceDialogTitle", "getSpecialPriceDialogTitle()Ljava/lang/String;")),
				Reflection.property1(new PropertyReference1Impl(Reflection.getOrCreateKotlinClass(AppStrings.class), "specialPriceDialogText", "getSpecialPriceDialogText()Ljava/lang/String;")),
				Reflection.property1(new PropertyReference1Impl(Reflection.getOrCreateKotlinClass(AppStrings.class), "rateDialogTitle", "getRateDialogTitle()Ljava/lang/String;")),
				Reflection.property1(new PropertyReference1Impl(Reflection.getOrCreateKotlinClass(AppStrings.class), "rateDialogMessage", "getRateDialogMessage()Ljava/lang/String;")),
				Reflection.property1(new PropertyReference1Impl(Reflection.getOrCreateKotlinClass(AppStrings.class), "rateNow", "getRateNow()Ljava/lang/String;")),
				Reflection.property1(new PropertyReference1Impl(Reflection.getOrCreateKotlinClass(AppStrings.class), "rateSongUnauthorized", "getRateSongUnauthorized()Ljava/lang/String;")),
				Reflection.property1(new PropertyReference1Impl(Reflection.getOrCreateKotlinClass(AppStrings.class), "restoreAuthorDialogTitle", "getRestoreAuthorDialogTitle()Ljava/lang/String;")),
				Reflection.property1(new PropertyReference1Impl(Reflection.getOrCreateKotlinClass(AppStrings.class), "restoreAuthorDialogMessage", "getRestoreAuthorDialogMessage()Ljava/lang/String;")),
				Reflection.property1(new PropertyReference1Impl(Reflection.getOrCreateKotlinClass(AppStrings.class), "mySongs", "getMySongs()Ljava/lang/String;")),
				Reflection.property1(new PropertyReference1Impl(Reflection.getOrCreateKotlinClass(AppStrings.class), "unknown", "getUnknown()Ljava/lang/String;")),
				Reflection.property1(new PropertyReference1Impl(Reflection.getOrCreateKotlinClass(AppStrings.class), "accords", "getAccords()Ljava/lang/String;")),
				Reflection.property1(new PropertyReference1Impl(Reflection.getOrCreateKotlinClass(AppStrings.class), "accordNotFound", "getAccordNotFound()Ljava/lang/String;")),
				Reflection.property1(new PropertyReference1Impl(Reflection.getOrCreateKotlinClass(AppStrings.class), "drawAccordsLayouts", "getDrawAccordsLayouts()Ljava/lang/String;")),
				Reflection.property1(new PropertyReference1Impl(Reflection.getOrCreateKotlinClass(AppStrings.class), "drawAccordsLayoutsAboveText", "getDrawAccordsLayoutsAboveText()Ljava/lang/String;")),
				Reflection.property1(new PropertyReference1Impl(Reflection.getOrCreateKotlinClass(AppStrings.class), "drawAccordsLayoutsBelowText", "getDrawAccordsLayoutsBelowText()Ljava/lang/String;")),
				Reflection.property1(new PropertyReference1Impl(Reflection.getOrCreateKotlinClass(AppStrings.class), "drawAccordsLayoutsHide", "getDrawAccordsLayoutsHide()Ljava/lang/String;")),
				Reflection.property1(new PropertyReference1Impl(Reflection.getOrCreateKotlinClass(AppStrings.class), "disableAdsFreeInstruction", "getDisableAdsFreeInstruction()Ljava/lang/String;")),
				Reflection.property1(new PropertyReference1Impl(Reflection.getOrCreateKotlinClass(AppStrings.class), "chooseLang", "getChooseLang()Ljava/lang/String;")),
				Reflection.property1(new PropertyReference1Impl(Reflection.getOrCreateKotlinClass(AppStrings.class), "choosePlaylist", "getChoosePlaylist()Ljava/lang/String;")),
				Reflection.property1(new PropertyReference1Impl(Reflection.getOrCreateKotlinClass(AppStrings.class), "newPlaylist", "getNewPlaylist()Ljava/lang/String;")),
				Reflection.property1(new PropertyReference1Impl(Reflection.getOrCreateKotlinClass(AppStrings.class), "inputFolderName", "getInputFolderName()Ljava/lang/String;")),
				Reflection.property1(new PropertyReference1Impl(Reflection.getOrCreateKotlinClass(AppStrings.class), "noLangsDialogMessage", "getNoLangsDialogMessage()Ljava/lang/String;")),
				Reflection.property1(new PropertyReference1Impl(Reflection.getOrCreateKotlinClass(AppStrings.class), "langId", "getLangId()Ljava/lang/String;")),
				Reflection.property1(new PropertyReference1Impl(Reflection.getOrCreateKotlinClass(AppStrings.class), "langsManage", "getLangsManage()Ljava/lang/String;")),
				Reflection.property1(new PropertyReference1Impl(Reflection.getOrCreateKotlinClass(AppStrings.class), "rootMenuSongs", "getRootMenuSongs()Ljava/lang/String;")),
				Reflection.property1(new PropertyReference1Impl(Reflection.getOrCreateKotlinClass(AppStrings.class), "rootMenuFaq", "getRootMenuFaq()Ljava/lang/String;")),
				Reflection.property1(new PropertyReference1Impl(Reflection.getOrCreateKotlinClass(AppStrings.class), "rootMenuHistory", "getRootMenuHistory()Ljava/lang/String;")),
				Reflection.property1(new PropertyReference1Impl(Reflection.getOrCreateKotlinClass(AppStrings.class), "rootMenuFolders", "getRootMenuFolders()Ljava/lang/String;")),
				Reflection.property1(new PropertyReference1Impl(Reflection.getOrCreateKotlinClass(AppStrings.class), "rootMenuPlaylists", "getRootMenuPlaylists()Ljava/lang/String;")),
				Reflection.property1(new PropertyReference1Impl(Reflection.getOrCreateKotlinClass(AppStrings.class), "rootMenuInfo", "getRootMenuInfo()Ljava/lang/String;")),
				Reflection.property1(new PropertyReference1Impl(Reflection.getOrCreateKotlinClass(AppStrings.class), "preferences", "getPreferences()Ljava/lang/String;")),
				Reflection.property1(new PropertyReference1Impl(Reflection.getOrCreateKotlinClass(AppStrings.class), "executingInProgress", "getExecutingInProgress()Ljava/lang/String;")),
				Reflection.property1(new PropertyReference1Impl(Reflection.getOrCreateKotlinClass(AppStrings.class), "scrollSpeed", "getScrollSpeed()Ljava/lang/String;")),
				Reflection.property1(new PropertyReference1Impl(Reflection.getOrCreateKotlinClass(AppStrings.class), "speedDown", "getSpeedDown()Ljava/lang/String;")),
				Reflection.property1(new PropertyReference1Impl(Reflection.getOrCreateKotlinClass(AppStrings.class), "speedUp", "getSpeedUp()Ljava/lang/String;")),
				Reflection.property1(new PropertyReference1Impl(Reflection.getOrCreateKotlinClass(AppStrings.class), "transpose", "getTranspose()Ljava/lang/String;")),
				Reflection.property1(new PropertyReference1Impl(Reflection.getOrCreateKotlinClass(AppStrings.class), "selectFolder", "getSelectFolder()Ljava/lang/String;")),
				Reflection.property1(new PropertyReference1Impl(Reflection.getOrCreateKotlinClass(AppStrings.class), "selectFile", "getSelectFile()Ljava/lang/String;")),
				Reflection.property1(new PropertyReference1Impl(Reflection.getOrCreateKotlinClass(AppStrings.class), "select", "getSelect()Ljava/lang/String;")),
				Reflection.property1(new PropertyReference1Impl(Reflection.getOrCreateKotlinClass(AppStrings.class), "fileName_", "getFileName_()Ljava/lang/String;")),
				Reflection.property1(new PropertyReference1Impl(Reflection.getOrCreateKotlinClass(AppStrings.class), "haventAccessPrivileges", "getHaventAccessPrivileges()Ljava/lang/String;")),
				Reflection.property1(new PropertyReference1Impl(Reflection.getOrCreateKotlinClass(AppStrings.class), "areYouSure", "getAreYouSure()Ljava/lang/String;")),
				Reflection.property1(new PropertyReference1Impl(Reflection.getOrCreateKotlinClass(AppStrings.class), "areYouSureToDelete", "getAreYouSureToDelete()Ljava/lang/String;")),
				Reflection.property1(new PropertyReference1Impl(Reflection.getOrCreateKotlinClass(AppStrings.class), "downloadAndRemoveLangDialogMessage", "getDownloadAndRemoveLangDialogMessage()Ljava/lang/String;")),
				Reflection.property1(new PropertyReference1Impl(Reflection.getOrCreateKotlinClass(AppStrings.class), "exportDialogMessage", "getExportDialogMessage()Ljava/lang/String;")),
				Reflection.property1(new PropertyReference1Impl(Reflection.getOrCreateKotlinClass(AppStrings.class), "chooseBackupMethod", "getChooseBackupMethod()Ljava/lang/String;")),
				Reflection.property1(new PropertyReference1Impl(Reflection.getOrCreateKotlinClass(AppStrings.class), "chooseRestoreMethod", "getChooseRestoreMethod()Ljava/lang/String;")),
				Reflection.property1(new PropertyReference1Impl(Reflection.getOrCreateKotlinClass(AppStrings.class), "backupRestoreFromFile", "getBackupRestoreFromFile()Ljava/lang/String;")),
				Reflection.property1(new PropertyReference1Impl(Reflection.getOrCreateKotlinClass(AppStrings.class), "backupRestoreFromDropbox", "getBackupRestoreFromDropbox()Ljava/lang/String;")),
				Reflection.property1(new PropertyReference1Impl(Reflection.getOrCreateKotlinClass(AppStrings.class), "backupRestoreFromGoogleDrive", "getBackupRestoreFromGoogleDrive()Ljava/lang/String;")),
				Reflection.property1(new PropertyReference1Impl(Reflection.getOrCreateKotlinClass(AppStrings.class), "chooseKey", "getChooseKey()Ljava/lang/String;")),
				Reflection.property1(new PropertyReference1Impl(Reflection.getOrCreateKotlinClass(AppStrings.class), "areYouSureToExit", "getAreYouSureToExit()Ljava/lang/String;")),
				Reflection.property1(new PropertyReference1Impl(Reflection.getOrCreateKotlinClass(AppStrings.class), "appVersionIsExpired", "getAppVersionIsExpired()Ljava/lang/String;")),
				Reflection.property1(new PropertyReference1Impl(Reflection.getOrCreateKotlinClass(AppStrings.class), "proFeatureOnly", "getProFeatureOnly()Ljava/lang/String;")),
				Reflection.property1(new PropertyReference1Impl(Reflection.getOrCreateKotlinClass(AppStrings.class), "activatePremiumFeatureTitle", "getActivatePremiumFeatureTitle()Ljava/lang/String;")),
				Reflection.property1(new PropertyReference1Impl(Reflection.getOrCreateKotlinClass(AppStrings.class), "activatePremiumFeaturePaid", "getActivatePremiumFeaturePaid()Ljava/lang/String;")),
				Reflection.property1(new PropertyReference1Impl(Reflection.getOrCreateKotlinClass(AppStrings.class), "activatePremiumFeatureFree", "getActivatePremiumFeatureFree()Ljava/lang/String;")),
				Reflection.property1(new PropertyReference1Impl(Reflection.getOrCreateKotlinClass(AppStrings.class), "disableAds", "getDisableAds()Ljava/lang/String;")),
				Reflection.property1(new PropertyReference1Impl(Reflection.getOrCreateKotlinClass(AppStrings.class), "disableAdsPaid", "getDisableAdsPaid()Ljava/lang/String;")),
				Reflection.property1(new PropertyReference1Impl(Reflection.getOrCreateKotlinClass(AppStrings.class), "disableAdsFree", "getDisableAdsFree()Ljava/lang/String;")),
				Reflection.property1(new PropertyReference1Impl(Reflection.getOrCreateKotlinClass(AppStrings.class), "songLanguage", "getSongLanguage()Ljava/lang/String;")),
				Reflection.property1(new PropertyReference1Impl(Reflection.getOrCreateKotlinClass(AppStrings.class), "areYouSureToRemoveLang", "getAreYouSureToRemoveLang()Ljava/lang/String;")),
				Reflection.property1(new PropertyReference1Impl(Reflection.getOrCreateKotlinClass(AppStrings.class), "activatePremiumFeatureFreeInstruction", "getActivatePremiumFeatureFreeInstruction()Ljava/lang/String;")),
				Reflection.property1(new PropertyReference1Impl(Reflection.getOrCreateKotlinClass(AppStrings.class), "removingInProgress", "getRemovingInProgress()Ljava/lang/String;")),
				Reflection.property1(new PropertyReference1Impl(Reflection.getOrCreateKotlinClass(AppStrings.class), "restoring", "getRestoring()Ljava/lang/String;")),
				Reflection.property1(new PropertyReference1Impl(Reflection.getOrCreateKotlinClass(AppStrings.class), "restoreCompleted", "getRestoreCompleted()Ljava/lang/String;")),
				Reflection.property1(new PropertyReference1Impl(Reflection.getOrCreateKotlinClass(AppStrings.class), "complain", "getComplain()Ljava/lang/String;")),
				Reflection.property1(new PropertyReference1Impl(Reflection.getOrCreateKotlinClass(AppStrings.class), "messageHasBeenSent", "getMessageHasBeenSent()Ljava/lang/String;")),
				Reflection.property1(new PropertyReference1Impl(Reflection.getOrCreateKotlinClass(AppStrings.class), "songInfo", "getSongInfo()Ljava/lang/String;")),
				Reflection.property1(new PropertyReference1Impl(Reflection.getOrCreateKotlinClass(AppStrings.class), "averageRating", "getAverageRating()Ljava/lang/String;")),
				Reflection.property1(new PropertyReference1Impl(Reflection.getOrCreateKotlinClass(AppStrings.class), "sender", "getSender()Ljava/lang/String;")),
				Reflection.property1(new PropertyReference1Impl(Reflection.getOrCreateKotlinClass(AppStrings.class), "url", "getUrl()Ljava/lang/String;")),
				Reflection.property1(new PropertyReference1Impl(Reflection.getOrCreateKotlinClass(AppStrings.class), "songName", "getSongName()Ljava/lang/String;")),
				Reflection.property1(new PropertyReference1Impl(Reflection.getOrCreateKotlinClass(AppStrings.class), "songDelay", "getSongDelay()Ljava/lang/String;")),
				Reflection.property1(new PropertyReference1Impl(Reflection.getOrCreateKotlinClass(AppStrings.class), "songDuration", "getSongDuration()Ljava/lang/String;")),
				Reflection.property1(new PropertyReference1Impl(Reflection.getOrCreateKotlinClass(AppStrings.class), "songText", "getSongText()Ljava/lang/String;")),
				Reflection.property1(new PropertyReference1Impl(Reflection.getOrCreateKotlinClass(AppStrings.class), "songTextSize", "getSongTextSize()Ljava/lang/String;")),
				Reflection.property1(new PropertyReference1Impl(Reflection.getOrCreateKotlinClass(AppStrings.class), "songComments", "getSongComments()Ljava/lang/String;")),
				Reflection.property1(new PropertyReference1Impl(Reflection.getOrCreateKotlinClass(AppStrings.class), "userComments", "getUserComments()Ljava/lang/String;")),
				Reflection.property1(new PropertyReference1Impl(Reflection.getOrCreateKotlinClass(AppStrings.class), "appLanguage", "getAppLanguage()Ljava/lang/String;")),
				Reflection.property1(new PropertyReference1Impl(Reflection.getOrCreateKotlinClass(AppStrings.class), "design", "getDesign()Ljava/lang/String;")),
				Reflection.property1(new PropertyReference1Impl(Reflection.getOrCreateKotlinClass(AppStrings.class), "notation", "getNotation()Ljava/lang/String;")),
				Reflection.property1(new PropertyReference1Impl(Reflection.getOrCreateKotlinClass(AppStrings.class), "notationUnknown", "getNotationUnknown()Ljava/lang/String;")),
				Reflection.property1(new PropertyReference1Impl(Reflection.getOrCreateKotlinClass(AppStrings.class), "notationB", "getNotationB()Ljava/lang/String;")),
				Reflection.property1(new PropertyReference1Impl(Reflection.getOrCreateKotlinClass(AppStrings.class), "notationH", "getNotationH()Ljava/lang/String;")),
				Reflection.property1(new PropertyReference1Impl(Reflection.getOrCreateKotlinClass(AppStrings.class), "notationSi", "getNotationSi()Ljava/lang/String;")),
				Reflection.property1(new PropertyReference1Impl(Reflection.getOrCreateKotlinClass(AppStrings.class), "notationP", "getNotationP()Ljava/lang/String;")),
				Reflection.property1(new PropertyReference1Impl(Reflection.getOrCreateKotlinClass(AppStrings.class), "notationPro", "getNotationPro()Ljava/lang/String;")),
				Reflection.property1(new PropertyReference1Impl(Reflection.getOrCreateKotlinClass(AppStrings.class), "searchResultAbusive", "getSearchResultAbusive()Ljava/lang/String;")),
				Reflection.property1(new PropertyReference1Impl(Reflection.getOrCreateKotlinClass(AppStrings.class), "searchResultAbusiveSummary", "getSearchResultAbusiveSummary()Ljava/lang/String;")),
				Reflection.property1(new PropertyReference1Impl(Reflection.getOrCreateKotlinClass(AppStrings.class), "designWood", "getDesignWood()Ljava/lang/String;")),
				Reflection.property1(new PropertyReference1Impl(Reflection.getOrCreateKotlinClass(AppStrings.class), "designBlack", "getDesignBlack()Ljava/lang/String;")),
				Reflection.property1(new PropertyReference1Impl(Reflection.getOrCreateKotlinClass(AppStrings.class), "designWhite", "getDesignWhite()Ljava/lang/String;")),
				Reflection.property1(new PropertyReference1Impl(Reflection.getOrCreateKotlinClass(AppStrings.class), "ok", "getOk()Ljava/lang/String;")),
				Reflection.property1(new PropertyReference1Impl(Reflection.getOrCreateKotlinClass(AppStrings.class), "na", "getNa()Ljava/lang/String;")),
				Reflection.property1(new PropertyReference1Impl(Reflection.getOrCreateKotlinClass(AppStrings.class), "yes", "getYes()Ljava/lang/String;")),
				Reflection.property1(new PropertyReference1Impl(Reflection.getOrCreateKotlinClass(AppStrings.class), "no", "getNo()Ljava/lang/String;")),
				Reflection.property1(new PropertyReference1Impl(Reflection.getOrCreateKotlinClass(AppStrings.class), "cancel", "getCancel()Ljava/lang/String;")),
				Reflection.property1(new PropertyReference1Impl(Reflection.getOrCreateKotlinClass(AppStrings.class), "functionNotAllowed", "getFunctionNotAllowed()Ljava/lang/String;")),
				Reflection.property1(new PropertyReference1Impl(Reflection.getOrCreateKotlinClass(AppStrings.class), "incorrectField", "getIncorrectField()Ljava/lang/String;")),
				Reflection.property1(new PropertyReference1Impl(Reflection.getOrCreateKotlinClass(AppStrings.class), "editOwnSongWarning", "getEditOwnSongWarning()Ljava/lang/String;")),
				Reflection.property1(new PropertyReference1Impl(Reflection.getOrCreateKotlinClass(AppStrings.class), "properties", "getProperties()Ljava/lang/String;")),
				Reflection.property1(new PropertyReference1Impl(Reflection.getOrCreateKotlinClass(AppStrings.class), "versionInfo", "getVersionInfo()Ljava/lang/String;")),
				Reflection.property1(new PropertyReference1Impl(Reflection.getOrCreateKotlinClass(AppStrings.class), "dbInfo", "getDbInfo()Ljava/lang/String;")),
				Reflection.property1(new PropertyReference1Impl(Reflection.getOrCreateKotlinClass(AppStrings.class), "dbLastSyncDate", "getDbLastSyncDate()Ljava/lang/String;")),
				Reflection.property1(new PropertyReference1Impl(Reflection.getOrCreateKotlinClass(AppStrings.class), "accordInfoTitle", "getAccordInfoTitle()Ljava/lang/String;")),
				Reflection.property1(new PropertyReference1Impl(Reflection.getOrCreateKotlinClass(AppStrings.class), "anonymous", "getAnonymous()Ljava/lang/String;")),
				Reflection.property1(new PropertyReference1Impl(Reflection.getOrCreateKotlinClass(AppStrings.class), "sortMode", "getSortMode()Ljava/lang/String;")),
				Reflection.property1(new PropertyReference1Impl(Reflection.getOrCreateKotlinClass(AppStrings.class), "saveChanges", "getSaveChanges()Ljava/lang/String;")),
				Reflection.property1(new PropertyReference1Impl(Reflection.getOrCreateKotlinClass(AppStrings.class), "discardChanges", "getDiscardChanges()Ljava/lang/String;")),
				Reflection.property1(new PropertyReference1Impl(Reflection.getOrCreateKotlinClass(AppStrings.class), "faqTextAnswer0", "getFaqTextAnswer0()Ljava/lang/String;")),
				Reflection.property1(new PropertyReference1Impl(Reflection.getOrCreateKotlinClass(AppStrings.class), "faqTextQuestion0", "getFaqTextQuestion0()Ljava/lang/String;")),
				Reflection.property1(new PropertyReference1Impl(Reflection.getOrCreateKotlinClass(AppStrings.class), "faqTextAnswer1", "getFaqTextAnswer1()Ljava/lang/String;")),
				Reflection.property1(new PropertyReference1Impl(Reflection.getOrCreateKotlinClass(AppStrings.class), "faqTextQuestion1", "getFaqTextQuestion1()Ljava/lang/String;")),
				Reflection.property1(new PropertyReference1Impl(Reflection.getOrCreateKotlinClass(AppStrings.class), "faqTextAnswer3", "getFaqTextAnswer3()Ljava/lang/String;")),
				Reflection.property1(new PropertyReference1Impl(Reflection.getOrCreateKotlinClass(AppStrings.class), "faqTextQuestion3", "getFaqTextQuestion3()Ljava/lang/String;")),
				Reflection.property1(new PropertyReference1Impl(Reflection.getOrCreateKotlinClass(AppStrings.class), "faqTextAnswer4", "getFaqTextAnswer4()Ljava/lang/String;")),
				Reflection.property1(new PropertyReference1Impl(Reflection.getOrCreateKotlinClass(AppStrings.class), "faqTextQuestion4", "getFaqTextQuestion4()Ljava/lang/String;")),
				Reflection.property1(new PropertyReference1Impl(Reflection.getOrCreateKotlinClass(AppStrings.class), "faqTextAnswer5", "getFaqTextAnswer5()Ljava/lang/String;")),
				Reflection.property1(new PropertyReference1Impl(Reflection.getOrCreateKotlinClass(AppStrings.class), "faqTextQuestion5", "getFaqTextQuestion5()Ljava/lang/String;")),
				Reflection.property1(new PropertyReference1Impl(Reflection.getOrCreateKotlinClass(AppStrings.class), "faqTextAnswer7", "getFaqTextAnswer7()Ljava/lang/String;")),
				Reflection.property1(new PropertyReference1Impl(Reflection.getOrCreateKotlinClass(AppStrings.class), "faqTextQuestion7", "getFaqTextQuestion7()Ljava/lang/String;")),
				Reflection.property1(new PropertyReference1Impl(Reflection.getOrCreateKotlinClass(AppStrings.class), "faqTextAnswer8", "getFaqTextAnswer8()Ljava/lang/String;")),
				Reflection.property1(new PropertyReference1Impl(Reflection.getOrCreateKotlinClass(AppStrings.class), "faqTextQuestion8", "getFaqTextQuestion8()Ljava/lang/String;")),
				Reflection.property1(new PropertyReference1Impl(Reflection.getOrCreateKotlinClass(AppStrings.class), "faqTextAnswer9", "getFaqTextAnswer9()Ljava/lang/String;")),
				Reflection.property1(new PropertyReference1Impl(Reflection.getOrCreateKotlinClass(AppStrings.class), "faqTextQuestion9", "getFaqTextQuestion9()Ljava/lang/String;")),
				Reflection.property1(new PropertyReference1Impl(Reflection.getOrCreateKotlinClass(AppStrings.class), "faqTextAnswer10", "getFaqTextAnswer10()Ljava/lang/String;")),
				Reflection.property1(new PropertyReference1Impl(Reflection.getOrCreateKotlinClass(AppStrings.class), "faqTextQuestion10", "getFaqTextQuestion10()Ljava/lang/String;")),
				Reflection.property1(new PropertyReference1Impl(Reflection.getOrCreateKotlinClass(AppStrings.class), "faqTextAnswer11", "getFaqTextAnswer11()Ljava/lang/String;")),
				Reflection.property1(new PropertyReference1Impl(Reflection.getOrCreateKotlinClass(AppStrings.class), "faqTextQuestion11", "getFaqTextQuestion11()Ljava/lang/String;")),
				Reflection.property1(new PropertyReference1Impl(Reflection.getOrCreateKotlinClass(AppStrings.class), "faqTextQuestion12", "getFaqTextQuestion12()Ljava/lang/String;")),
				Reflection.property1(new PropertyReference1Impl(Reflection.getOrCreateKotlinClass(AppStrings.class), "faqTextQuestion13", "getFaqTextQuestion13()Ljava/lang/String;")),
				Reflection.property1(new PropertyReference1Impl(Reflection.getOrCreateKotlinClass(AppStrings.class), "faqTextQuestion14", "getFaqTextQuestion14()Ljava/lang/String;")),
				Reflection.property1(new PropertyReference1Impl(Reflection.getOrCreateKotlinClass(AppStrings.class), "faqTextQuestion15", "getFaqTextQuestion15()Ljava/lang/String;")),
				Reflection.property1(new PropertyReference1Impl(Reflection.getOrCreateKotlinClass(AppStrings.class), "faqTextQuestion16", "getFaqTextQuestion16()Ljava/lang/String;")),
				Reflection.property1(new PropertyReference1Impl(Reflection.getOrCreateKotlinClass(AppStrings.class), "faqTextQuestion17", "getFaqTextQuestion17()Ljava/lang/String;")),
				Reflection.property1(new PropertyReference1Impl(Reflection.getOrCreateKotlinClass(AppStrings.class), "billingPurchasingFeatureSuccess", "getBillingPurchasingFeatureSuccess()Ljava/lang/String;")),
				Reflection.property1(new PropertyReference1Impl(Reflection.getOrCreateKotlinClass(AppStrings.class), "billingPurchasingDisableAdsSuccess", "getBillingPurchasingDisableAdsSuccess()Ljava/lang/String;")),
				Reflection.property1(new PropertyReference1Impl(Reflection.getOrCreateKotlinClass(AppStrings.class), "badVersionError", "getBadVersionError()Ljava/lang/String;")),
				Reflection.property1(new PropertyReference1Impl(Reflection.getOrCreateKotlinClass(AppStrings.class), "serverUnderConstructionError", "getServerUnderConstructionError()Ljava/lang/String;"))};
		// Assigned only after the whole array literal has been built. If any Reflection call in it
		// throws, class initialization fails with an ExceptionInInitializerError, and any later
		// use of the class fails as well, rather than seeing a partly filled array.
		delegates = $$delegatedProperties;
	}


	/**
	 * Must assign every final delegate field exactly once, or Java refuses to compile the class,
	 * so each new field needs its own line here. The delegates only store resource ids, so
	 * construction reads no resources and cannot fail on an unknown id; that failure, a
	 * Resources.NotFoundException from Context.getString, can only come from a later getter call.
	 */
	public AppStrings(Context context) {
		// Stored before the delegates are made, though creating them does not read it; they fetch
		// it later through getAppContext on each access.
		appContext = context;
		// Each line pairs a field with the ResourceIds constant of the same name, and that pairing
		// alone decides the text a getter returns, since the delegate ignores the property
		// reference it is handed. Swapping two ids here would swap two getters' texts with no
		// error at compile time or at run time.
		empty = createDelegate(ResourceIds.empty);
		append = createDelegate(ResourceIds.append);
		edit = createDelegate(ResourceIds.edit);
		// Reference index 3; the three lines above cover indices 0 to 2, so the assignments here
		// follow the same order as the static list, although nothing requires that.
		verifyCodeSent = createDelegate(ResourceIds.verifyCodeSent);
		signIn = createDelegate(ResourceIds.signIn);
		signUp = createDelegate(ResourceIds.signUp);
		signOut = createDelegate(ResourceIds.signOut);
		signUpInstructions = createDelegate(ResourceIds.signUpInstructions);
		signUpSuccess = createDelegate(ResourceIds.signUpSuccess);
		signInWithGoogle = createDelegate(ResourceIds.signInWithGoogle);
		// Together with the next three lines, fills the fields whose references sit at indices 10
		// to 13 in the static list.
		syncWithServer = createDelegate(ResourceIds.syncWithServer);
		autoSyncWithServer = createDelegate(ResourceIds.autoSyncWithServer);
		remindDbSyncDate = createDelegate(ResourceIds.remindDbSyncDate);
		syncData = createDelegate(ResourceIds.syncData);
		accountForSyncFavsSummary = createDelegate(ResourceIds.accountForSyncFavsSummary);
		syncedDataWillPublicWarning = createDelegate(ResourceIds.syncedDataWillPublicWarning);
		viewSettingsTitle = createDelegate(ResourceIds.viewSettingsTitle);
		synchronizationSettingsTitle = createDelegate(ResourceIds.synchronizationSettingsTitle);
		systemSettingsTitle = createDelegate(ResourceIds.systemSettingsTitle);
		backupSettingTitle = createDelegate(ResourceIds.backupSettingTitle);
		restoreSettingTitle = createDelegate(ResourceIds.restoreSettingTitle);
		// Built from ResourceIds.databaseIsEmpty; its getter reads reference index 21 and returns
		// whatever string that id resolves to in the current context.
		databaseIsEmpty = createDelegate(ResourceIds.databaseIsEmpty);
		continueWithEmptyDb = createDelegate(ResourceIds.continueWithEmptyDb);
		restoreFromDropbox = createDelegate(ResourceIds.restoreFromDropbox);
		currentLoginInfo = createDelegate(ResourceIds.currentLoginInfo);
		fileSaved = createDelegate(ResourceIds.fileSaved);
		restartRequired = createDelegate(ResourceIds.restartRequired);
		creatingBackup = createDelegate(ResourceIds.creatingBackup);
		inetReceiveMessage = createDelegate(ResourceIds.inetReceiveMessage);
		inetReceiveAccordsMessage = createDelegate(ResourceIds.inetReceiveAccordsMessage);
		inetReceivePlaylistsMessage = createDelegate(ResourceIds.inetReceivePlaylistsMessage);
		// Start of the favourites group, references 31 to 35; remove at 32 sits between favourites
		// and appendToFavourites in both this list and the static one.
		favourites = createDelegate(ResourceIds.favourites);
		remove = createDelegate(ResourceIds.remove);
		appendToFavourites = createDelegate(ResourceIds.appendToFavourites);
		removeFromFavourites = createDelegate(ResourceIds.removeFromFavourites);
		goToAuthor = createDelegate(ResourceIds.goToAuthor);
		guitarSongs = createDelegate(ResourceIds.guitarSongs);
		fixedSongTextSize = createDelegate(ResourceIds.fixedSongTextSize);
		fixedSongTextSizeSummary = createDelegate(ResourceIds.fixedSongTextSizeSummary);
		allowAbusive = createDelegate(ResourceIds.allowAbusive);
		allowAbusiveSummary = createDelegate(ResourceIds.allowAbusiveSummary);
		dontShowChords = createDelegate(ResourceIds.dontShowChords);
		dontShowChordsSummary = createDelegate(ResourceIds.dontShowChordsSummary);
		// The instrument texts take references 43 to 48, one delegate per tuning name, each with
		// its own resource id.
		instrument = createDelegate(ResourceIds.instrument);
		instrumentGuitar = createDelegate(ResourceIds.instrumentGuitar);
		instrumentUkulele = createDelegate(ResourceIds.instrumentUkulele);
		instrumentBalalaikaEea = createDelegate(ResourceIds.instrumentBalalaikaEea);
		instrumentBalalaikaCeg = createDelegate(ResourceIds.instrumentBalalaikaCeg);
		instrumentBalalaikaDFdA = createDelegate(ResourceIds.instrumentBalalaikaDFdA);
		loadingInProgress = createDelegate(ResourceIds.loadingInProgress);
		uploadingInProgress = createDelegate(ResourceIds.uploadingInProgress);
		inputArtistName = createDelegate(ResourceIds.inputArtistName);
		inputPosition = createDelegate(ResourceIds.inputPosition);
		outOfRangeError = createDelegate(ResourceIds.outOfRangeError);
		notEnoughFreeSpaceError = createDelegate(ResourceIds.notEnoughFreeSpaceError);
		removedAuthors = createDelegate(ResourceIds.removedAuthors);
		syncDialogMessage = createDelegate(ResourceIds.syncDialogMessage);
		syncNow = createDelegate(ResourceIds.syncNow);
		remindLater = createDelegate(ResourceIds.remindLater);
		neverRemind = createDelegate(ResourceIds.neverRemind);
		specialPriceDialogTitle = createDelegate(ResourceIds.specialPriceDialogTitle);
		specialPriceDialogText = createDelegate(ResourceIds.specialPriceDialogText);
		rateDialogTitle = createDelegate(ResourceIds.rateDialogTitle);
		rateDialogMessage = createDelegate(ResourceIds.rateDialogMessage);
		rateNow = createDelegate(ResourceIds.rateNow);
		rateSongUnauthorized = createDelegate(ResourceIds.rateSongUnauthorized);
		restoreAuthorDialogTitle = createDelegate(ResourceIds.restoreAuthorDialogTitle);
		restoreAuthorDialogMessage = createDelegate(ResourceIds.restoreAuthorDialogMessage);
		mySongs = createDelegate(ResourceIds.mySongs);
		unknown = createDelegate(ResourceIds.unknown);
		accords = createDelegate(ResourceIds.accords);
		accordNotFound = createDelegate(ResourceIds.accordNotFound);
		drawAccordsLayouts = createDelegate(ResourceIds.drawAccordsLayouts);
		drawAccordsLayoutsAboveText = createDelegate(ResourceIds.drawAccordsLayoutsAboveText);
		drawAccordsLayoutsBelowText = createDelegate(ResourceIds.drawAccordsLayoutsBelowText);
		drawAccordsLayoutsHide = createDelegate(ResourceIds.drawAccordsLayoutsHide);
		disableAdsFreeInstruction = createDelegate(ResourceIds.disableAdsFreeInstruction);
		// The next lines build the language, playlist and root-menu delegates, whose references
		// run from 77 to 89 in the static list.
		chooseLang = createDelegate(ResourceIds.chooseLang);
		choosePlaylist = createDelegate(ResourceIds.choosePlaylist);
		newPlaylist = createDelegate(ResourceIds.newPlaylist);
		inputFolderName = createDelegate(ResourceIds.inputFolderName);
		noLangsDialogMessage = createDelegate(ResourceIds.noLangsDialogMessage);
		langId = createDelegate(ResourceIds.langId);
		langsManage = createDelegate(ResourceIds.langsManage);
		rootMenuSongs = createDelegate(ResourceIds.rootMenuSongs);
		rootMenuFaq = createDelegate(ResourceIds.rootMenuFaq);
		rootMenuHistory = createDelegate(ResourceIds.rootMenuHistory);
		rootMenuFolders = createDelegate(ResourceIds.rootMenuFolders);
		rootMenuPlaylists = createDelegate(ResourceIds.rootMenuPlaylists);
		rootMenuInfo = createDelegate(ResourceIds.rootMenuInfo);
		preferences = createDelegate(ResourceIds.preferences);
		executingInProgress = createDelegate(ResourceIds.executingInProgress);
		scrollSpeed = createDelegate(ResourceIds.scrollSpeed);
		speedDown = createDelegate(ResourceIds.speedDown);
		speedUp = createDelegate(ResourceIds.speedUp);
		transpose = createDelegate(ResourceIds.transpose);
		selectFolder = createDelegate(ResourceIds.selectFolder);
		selectFile = createDelegate(ResourceIds.selectFile);
		select = createDelegate(ResourceIds.select);
		// The field is named fileName while its reference and getter use fileName_; only the field
		// name differs, and the text still comes from ResourceIds.fileName at reference index 99.
		fileName = createDelegate(ResourceIds.fileName);
		haventAccessPrivileges = createDelegate(ResourceIds.haventAccessPrivileges);
		areYouSure = createDelegate(ResourceIds.areYouSure);
		areYouSureToDelete = createDelegate(ResourceIds.areYouSureToDelete);
		downloadAndRemoveLangDialogMessage = createDelegate(ResourceIds.downloadAndRemoveLangDialogMessage);
		exportDialogMessage = createDelegate(ResourceIds.exportDialogMessage);
		chooseBackupMethod = createDelegate(ResourceIds.chooseBackupMethod);
		chooseRestoreMethod = createDelegate(ResourceIds.chooseRestoreMethod);
		backupRestoreFromFile = createDelegate(ResourceIds.backupRestoreFromFile);
		backupRestoreFromDropbox = createDelegate(ResourceIds.backupRestoreFromDropbox);
		backupRestoreFromGoogleDrive = createDelegate(ResourceIds.backupRestoreFromGoogleDrive);
		chooseKey = createDelegate(ResourceIds.chooseKey);
		areYouSureToExit = createDelegate(ResourceIds.areYouSureToExit);
		appVersionIsExpired = createDelegate(ResourceIds.appVersionIsExpired);
		proFeatureOnly = createDelegate(ResourceIds.proFeatureOnly);
		activatePremiumFeatureTitle = createDelegate(ResourceIds.activatePremiumFeatureTitle);
		activatePremiumFeaturePaid = createDelegate(ResourceIds.activatePremiumFeaturePaid);
		activatePremiumFeatureFree = createDelegate(ResourceIds.activatePremiumFeatureFree);
		disableAds = createDelegate(ResourceIds.disableAds);
		disableAdsPaid = createDelegate(ResourceIds.disableAdsPaid);
		disableAdsFree = createDelegate(ResourceIds.disableAdsFree);
		songLanguage = createDelegate(ResourceIds.songLanguage);
		areYouSureToRemoveLang = createDelegate(ResourceIds.areYouSureToRemoveLang);
		activatePremiumFeatureFreeInstruction = createDelegate(ResourceIds.activatePremiumFeatureFreeInstruction);
		removingInProgress = createDelegate(ResourceIds.removingInProgress);
		restoring = createDelegate(ResourceIds.restoring);
		restoreCompleted = createDelegate(ResourceIds.restoreCompleted);
		complain = createDelegate(ResourceIds.complain);
		// Built before messageHasBeenSent, although its reference sits after it, at 128 against
		// 127; construction order has no effect because each field is paired with its id by name,
		// not by position.
		songInfo = createDelegate(ResourceIds.songInfo);
		messageHasBeenSent = createDelegate(ResourceIds.messageHasBeenSent);
		averageRating = createDelegate(ResourceIds.averageRating);
		sender = createDelegate(ResourceIds.sender);
		url = createDelegate(ResourceIds.url);
		songName = createDelegate(ResourceIds.songName);
		songDelay = createDelegate(ResourceIds.songDelay);
		songDuration = createDelegate(ResourceIds.songDuration);
		songText = createDelegate(ResourceIds.songText);
		songTextSize = createDelegate(ResourceIds.songTextSize);
		songComments = createDelegate(ResourceIds.songComments);
		userComments = createDelegate(ResourceIds.userComments);
		appLanguage = createDelegate(ResourceIds.appLanguage);
		design = createDelegate(ResourceIds.design);
		// The notation delegates, references 141 to 147, are built in the same order as their
		// getters below.
		notation = createDelegate(ResourceIds.notation);
		notationUnknown = createDelegate(ResourceIds.notationUnknown);
		notationB = createDelegate(ResourceIds.notationB);
		notationH = createDelegate(ResourceIds.notationH);
		notationSi = createDelegate(ResourceIds.notationSi);
		notationP = createDelegate(ResourceIds.notationP);
		notationPro = createDelegate(ResourceIds.notationPro);
		searchResultAbusive = createDelegate(ResourceIds.searchResultAbusive);
		searchResultAbusiveSummary = createDelegate(ResourceIds.searchResultAbusiveSummary);
		designWood = createDelegate(ResourceIds.designWood);
		designBlack = createDelegate(ResourceIds.designBlack);
		designWhite = createDelegate(ResourceIds.designWhite);
		// The next two lines build delegates for ok and na; their getters read references 153 and
		// 154, and the texts come from ResourceIds.ok and ResourceIds.na.
		ok = createDelegate(ResourceIds.ok);
		na = createDelegate(ResourceIds.na);
		yes = createDelegate(ResourceIds.yes);
		no = createDelegate(ResourceIds.no);
		cancel = createDelegate(ResourceIds.cancel);
		functionNotAllowed = createDelegate(ResourceIds.functionNotAllowed);
		incorrectField = createDelegate(ResourceIds.incorrectField);
		editOwnSongWarning = createDelegate(ResourceIds.editOwnSongWarning);
		properties = createDelegate(ResourceIds.properties);
		versionInfo = createDelegate(ResourceIds.versionInfo);
		dbInfo = createDelegate(ResourceIds.dbInfo);
		dbLastSyncDate = createDelegate(ResourceIds.dbLastSyncDate);
		accordInfoTitle = createDelegate(ResourceIds.accordInfoTitle);
		anonymous = createDelegate(ResourceIds.anonymous);
		sortMode = createDelegate(ResourceIds.sortMode);
		saveChanges = createDelegate(ResourceIds.saveChanges);
		discardChanges = createDelegate(ResourceIds.discardChanges);
		// The FAQ texts come as answer and question pairs for 0, 1, 3, 4, 5 and 7 to 11, then as
		// questions alone for 12 to 17, in the same order as their references at 170 to 195.
		faqTextAnswer0 = createDelegate(ResourceIds.faqTextAnswer0);
		faqTextQuestion0 = createDelegate(ResourceIds.faqTextQuestion0);
		faqTextAnswer1 = createDelegate(ResourceIds.faqTextAnswer1);
		faqTextQuestion1 = createDelegate(ResourceIds.faqTextQuestion1);
		faqTextAnswer3 = createDelegate(ResourceIds.faqTextAnswer3);
		faqTextQuestion3 = createDelegate(ResourceIds.faqTextQuestion3);
		faqTextAnswer4 = createDelegate(ResourceIds.faqTextAnswer4);
		faqTextQuestion4 = createDelegate(ResourceIds.faqTextQuestion4);
		faqTextAnswer5 = createDelegate(ResourceIds.faqTextAnswer5);
		faqTextQuestion5 = createDelegate(ResourceIds.faqTextQuestion5);
		faqTextAnswer7 = createDelegate(ResourceIds.faqTextAnswer7);
		faqTextQuestion7 = createDelegate(ResourceIds.faqTextQuestion7);
		faqTextAnswer8 = createDelegate(ResourceIds.faqTextAnswer8);
		faqTextQuestion8 = createDelegate(ResourceIds.faqTextQuestion8);
		faqTextAnswer9 = createDelegate(ResourceIds.faqTextAnswer9);
		faqTextQuestion9 = createDelegate(ResourceIds.faqTextQuestion9);
		faqTextAnswer10 = createDelegate(ResourceIds.faqTextAnswer10);
		faqTextQuestion10 = createDelegate(ResourceIds.faqTextQuestion10);
		faqTextAnswer11 = createDelegate(ResourceIds.faqTextAnswer11);
		faqTextQuestion11 = createDelegate(ResourceIds.faqTextQuestion11);
		faqTextQuestion12 = createDelegate(ResourceIds.faqTextQuestion12);
		faqTextQuestion13 = createDelegate(ResourceIds.faqTextQuestion13);
		faqTextQuestion14 = createDelegate(ResourceIds.faqTextQuestion14);
		faqTextQuestion15 = createDelegate(ResourceIds.faqTextQuestion15);
		faqTextQuestion16 = createDelegate(ResourceIds.faqTextQuestion16);
		faqTextQuestion17 = createDelegate(ResourceIds.faqTextQuestion17);
		// The last four delegates match references 196 to 199, the end of the static list.
		billingPurchasingFeatureSuccess = createDelegate(ResourceIds.billingPurchasingFeatureSuccess);
		billingPurchasingDisableAdsSuccess = createDelegate(ResourceIds.billingPurchasingDisableAdsSuccess);
		badVersionError = createDelegate(ResourceIds.badVersionError);
		serverUnderConstructionError = createDelegate(ResourceIds.serverUnderConstructionError);
	}

	// Delegate that reads the given string resource from the context on each access
	private final ReadOnlyProperty<AppStrings, String> createDelegate(int i) {
		// Each call returns a new ResourceStringDelegate that holds only the id, so no two fields
		// share a delegate and none holds the context itself. The declared
		// ReadOnlyProperty<AppStrings, String> is why getValue needs an AppStrings owner; each
		// getter passes this.
		return new ResourceStringDelegate(i);
	}

	/**
	 * Declared as raw ReadOnlyProperty, so getValue returns Object here and every getter must cast
	 * its result to String. Each field holds the ResourceStringDelegate assigned in the
	 * constructor, whose getValue returns Context.getString for its id.
	 */
	private final ReadOnlyProperty empty;
	private final ReadOnlyProperty append;
	private final ReadOnlyProperty edit;
	private final ReadOnlyProperty verifyCodeSent;
	private final ReadOnlyProperty signIn;
	private final ReadOnlyProperty signUp;
	private final ReadOnlyProperty signOut;
	private final ReadOnlyProperty signUpInstructions;
	private final ReadOnlyProperty signUpSuccess;
	private final ReadOnlyProperty signInWithGoogle;
	private final ReadOnlyProperty syncWithServer;
	/**
	 * From here to the next group, the fields follow the same order as the static list, so a
	 * field's position in this block matches its reference index: syncWithServer here sits at
	 * index 10.
	 */
	private final ReadOnlyProperty autoSyncWithServer;
	private final ReadOnlyProperty remindDbSyncDate;
	private final ReadOnlyProperty syncData;
	private final ReadOnlyProperty accountForSyncFavsSummary;
	private final ReadOnlyProperty syncedDataWillPublicWarning;
	private final ReadOnlyProperty viewSettingsTitle;
	private final ReadOnlyProperty synchronizationSettingsTitle;
	private final ReadOnlyProperty systemSettingsTitle;
	private final ReadOnlyProperty backupSettingTitle;
	private final ReadOnlyProperty restoreSettingTitle;
	private final ReadOnlyProperty databaseIsEmpty;
	private final ReadOnlyProperty continueWithEmptyDb;
	private final ReadOnlyProperty restoreFromDropbox;
	private final ReadOnlyProperty currentLoginInfo;
	private final ReadOnlyProperty fileSaved;
	private final ReadOnlyProperty restartRequired;
	private final ReadOnlyProperty creatingBackup;
	private final ReadOnlyProperty inetReceiveMessage;
	private final ReadOnlyProperty inetReceiveAccordsMessage;
	private final ReadOnlyProperty inetReceivePlaylistsMessage;
	/**
	 * The favourites field leads a group whose references run from 31 upward; the getters for 33
	 * and 35 are defined near the end of the class.
	 */
	private final ReadOnlyProperty favourites;
	private final ReadOnlyProperty remove;
	private final ReadOnlyProperty appendToFavourites;
	private final ReadOnlyProperty removeFromFavourites;
	private final ReadOnlyProperty goToAuthor;
	private final ReadOnlyProperty guitarSongs;
	private final ReadOnlyProperty fixedSongTextSize;
	private final ReadOnlyProperty fixedSongTextSizeSummary;
	private final ReadOnlyProperty allowAbusive;
	private final ReadOnlyProperty allowAbusiveSummary;
	private final ReadOnlyProperty dontShowChords;
	private final ReadOnlyProperty dontShowChordsSummary;
	/**
	 * Instrument fields, references 43 to 48; all six getters are defined together further down.
	 */
	private final ReadOnlyProperty instrument;
	private final ReadOnlyProperty instrumentGuitar;
	private final ReadOnlyProperty instrumentUkulele;
	private final ReadOnlyProperty instrumentBalalaikaEea;
	private final ReadOnlyProperty instrumentBalalaikaCeg;
	private final ReadOnlyProperty instrumentBalalaikaDFdA;
	private final ReadOnlyProperty loadingInProgress;
	private final ReadOnlyProperty uploadingInProgress;
	private final ReadOnlyProperty inputArtistName;
	private final ReadOnlyProperty inputPosition;
	private final ReadOnlyProperty outOfRangeError;
	private final ReadOnlyProperty notEnoughFreeSpaceError;
	private final ReadOnlyProperty removedAuthors;
	private final ReadOnlyProperty syncDialogMessage;
	private final ReadOnlyProperty syncNow;
	private final ReadOnlyProperty remindLater;
	private final ReadOnlyProperty neverRemind;
	private final ReadOnlyProperty specialPriceDialogTitle;
	private final ReadOnlyProperty specialPriceDialogText;
	private final ReadOnlyProperty rateDialogTitle;
	private final ReadOnlyProperty rateDialogMessage;
	private final ReadOnlyProperty rateNow;
	private final ReadOnlyProperty rateSongUnauthorized;
	private final ReadOnlyProperty restoreAuthorDialogTitle;
	private final ReadOnlyProperty restoreAuthorDialogMessage;
	private final ReadOnlyProperty mySongs;
	private final ReadOnlyProperty unknown;
	private final ReadOnlyProperty accords;
	private final ReadOnlyProperty accordNotFound;
	private final ReadOnlyProperty drawAccordsLayouts;
	private final ReadOnlyProperty drawAccordsLayoutsAboveText;
	private final ReadOnlyProperty drawAccordsLayoutsBelowText;
	private final ReadOnlyProperty drawAccordsLayoutsHide;
	private final ReadOnlyProperty disableAdsFreeInstruction;
	private final ReadOnlyProperty chooseLang;
	private final ReadOnlyProperty choosePlaylist;
	private final ReadOnlyProperty newPlaylist;
	private final ReadOnlyProperty inputFolderName;
	private final ReadOnlyProperty noLangsDialogMessage;
	private final ReadOnlyProperty langId;
	private final ReadOnlyProperty langsManage;
	/**
	 * Root-menu fields with references 84 to 89; each getter passes its own index, so reordering
	 * these declarations changes nothing at run time.
	 */
	private final ReadOnlyProperty rootMenuSongs;
	private final ReadOnlyProperty rootMenuFaq;
	private final ReadOnlyProperty rootMenuHistory;
	private final ReadOnlyProperty rootMenuFolders;
	private final ReadOnlyProperty rootMenuPlaylists;
	private final ReadOnlyProperty rootMenuInfo;
	private final ReadOnlyProperty preferences;
	private final ReadOnlyProperty executingInProgress;
	private final ReadOnlyProperty scrollSpeed;
	private final ReadOnlyProperty speedDown;
	private final ReadOnlyProperty speedUp;
	private final ReadOnlyProperty transpose;
	private final ReadOnlyProperty selectFolder;
	private final ReadOnlyProperty selectFile;
	private final ReadOnlyProperty select;
	/**
	 * Plain Java name for the text whose reference and getter are named fileName_; getFileName_
	 * reads this field.
	 */
	private final ReadOnlyProperty fileName;
	private final ReadOnlyProperty haventAccessPrivileges;
	private final ReadOnlyProperty areYouSure;
	private final ReadOnlyProperty areYouSureToDelete;
	private final ReadOnlyProperty downloadAndRemoveLangDialogMessage;
	private final ReadOnlyProperty exportDialogMessage;
	private final ReadOnlyProperty chooseBackupMethod;
	private final ReadOnlyProperty chooseRestoreMethod;
	private final ReadOnlyProperty backupRestoreFromFile;
	private final ReadOnlyProperty backupRestoreFromDropbox;
	private final ReadOnlyProperty backupRestoreFromGoogleDrive;
	private final ReadOnlyProperty chooseKey;
	private final ReadOnlyProperty areYouSureToExit;
	private final ReadOnlyProperty appVersionIsExpired;
	private final ReadOnlyProperty proFeatureOnly;
	private final ReadOnlyProperty activatePremiumFeatureTitle;
	private final ReadOnlyProperty activatePremiumFeaturePaid;
	private final ReadOnlyProperty activatePremiumFeatureFree;
	private final ReadOnlyProperty disableAds;
	private final ReadOnlyProperty disableAdsPaid;
	private final ReadOnlyProperty disableAdsFree;
	private final ReadOnlyProperty songLanguage;
	private final ReadOnlyProperty areYouSureToRemoveLang;
	private final ReadOnlyProperty activatePremiumFeatureFreeInstruction;
	private final ReadOnlyProperty removingInProgress;
	private final ReadOnlyProperty restoring;
	private final ReadOnlyProperty restoreCompleted;
	private final ReadOnlyProperty complain;
	/**
	 * Declared before messageHasBeenSent, but its reference is at index 128, one after it;
	 * declaration order here does not have to match the static list.
	 */
	private final ReadOnlyProperty songInfo;
	private final ReadOnlyProperty messageHasBeenSent;
	private final ReadOnlyProperty averageRating;
	private final ReadOnlyProperty sender;
	private final ReadOnlyProperty url;
	private final ReadOnlyProperty songName;
	private final ReadOnlyProperty songDelay;
	private final ReadOnlyProperty songDuration;
	private final ReadOnlyProperty songText;
	private final ReadOnlyProperty songTextSize;
	private final ReadOnlyProperty songComments;
	private final ReadOnlyProperty userComments;
	private final ReadOnlyProperty appLanguage;
	private final ReadOnlyProperty design;
	private final ReadOnlyProperty notation;
	private final ReadOnlyProperty notationUnknown;
	private final ReadOnlyProperty notationB;
	private final ReadOnlyProperty notationH;
	private final ReadOnlyProperty notationSi;
	private final ReadOnlyProperty notationP;
	private final ReadOnlyProperty notationPro;
	private final ReadOnlyProperty searchResultAbusive;
	private final ReadOnlyProperty searchResultAbusiveSummary;
	private final ReadOnlyProperty designWood;
	private final ReadOnlyProperty designBlack;
	private final ReadOnlyProperty designWhite;
	/**
	 * Three consecutive short-named fields; their getters read references 153 to 155 and return
	 * the resource text like any other field.
	 */
	private final ReadOnlyProperty ok;
	private final ReadOnlyProperty na;
	private final ReadOnlyProperty yes;
	private final ReadOnlyProperty no;
	private final ReadOnlyProperty cancel;
	private final ReadOnlyProperty functionNotAllowed;
	private final ReadOnlyProperty incorrectField;
	private final ReadOnlyProperty editOwnSongWarning;
	private final ReadOnlyProperty properties;
	private final ReadOnlyProperty versionInfo;
	private final ReadOnlyProperty dbInfo;
	private final ReadOnlyProperty dbLastSyncDate;
	private final ReadOnlyProperty accordInfoTitle;
	private final ReadOnlyProperty anonymous;
	private final ReadOnlyProperty sortMode;
	private final ReadOnlyProperty saveChanges;
	private final ReadOnlyProperty discardChanges;
	/**
	 * FAQ fields, references 170 to 195, declared in the same order as the static list.
	 */
	private final ReadOnlyProperty faqTextAnswer0;
	private final ReadOnlyProperty faqTextQuestion0;
	private final ReadOnlyProperty faqTextAnswer1;
	private final ReadOnlyProperty faqTextQuestion1;
	private final ReadOnlyProperty faqTextAnswer3;
	private final ReadOnlyProperty faqTextQuestion3;
	private final ReadOnlyProperty faqTextAnswer4;
	private final ReadOnlyProperty faqTextQuestion4;
	private final ReadOnlyProperty faqTextAnswer5;
	private final ReadOnlyProperty faqTextQuestion5;
	private final ReadOnlyProperty faqTextAnswer7;
	private final ReadOnlyProperty faqTextQuestion7;
	private final ReadOnlyProperty faqTextAnswer8;
	private final ReadOnlyProperty faqTextQuestion8;
	private final ReadOnlyProperty faqTextAnswer9;
	private final ReadOnlyProperty faqTextQuestion9;
	private final ReadOnlyProperty faqTextAnswer10;
	private final ReadOnlyProperty faqTextQuestion10;
	private final ReadOnlyProperty faqTextAnswer11;
	private final ReadOnlyProperty faqTextQuestion11;
	private final ReadOnlyProperty faqTextQuestion12;
	private final ReadOnlyProperty faqTextQuestion13;
	private final ReadOnlyProperty faqTextQuestion14;
	private final ReadOnlyProperty faqTextQuestion15;
	private final ReadOnlyProperty faqTextQuestion16;
	private final ReadOnlyProperty faqTextQuestion17;
	private final ReadOnlyProperty billingPurchasingFeatureSuccess;
	private final ReadOnlyProperty billingPurchasingDisableAdsSuccess;
	private final ReadOnlyProperty badVersionError;
	/**
	 * Last field; its getter reads the final reference, index 199.
	 */
	private final ReadOnlyProperty serverUnderConstructionError;

	/**
	 * Called by ResourceStringDelegate.getValue on each read, so every getter's result comes from
	 * the context returned here at the moment of the call.
	 */
	public final Context getAppContext() {
		return this.appContext;
	}

	/**
	 * Reference index 3, right after empty, append and edit at 0 to 2. The delegate receives this
	 * as its owner and uses it only to reach getAppContext.
	 */
	@Override
	public String getVerifyCodeSent() {
		// The cast is required because the field's raw type makes getValue return Object;
		// ResourceStringDelegate always returns a String, so it cannot fail for this delegate.
		return (String) verifyCodeSent.getValue(this, delegates[3]);
	}

	/**
	 * Index 4 in the static list; every call performs a fresh Context.getString, so two calls can
	 * return different text if the context's resources change between them.
	 */
	@Override
	public String getSignIn() {
		return (String) signIn.getValue(this, delegates[4]);
	}

	/**
	 * Reference index 5. The property reference passed is unused by ResourceStringDelegate, so the
	 * text depends only on the id the constructor gave this field.
	 */
	@Override
	public String getSignUp() {
		return (String) signUp.getValue(this, delegates[5]);
	}

	/**
	 * Index 6; like every getter here, it returns what the resource id resolves to, and an id
	 * absent from the resources surfaces as Resources.NotFoundException from Context.getString.
	 */
	@Override
	public String getSignOut() {
		return (String) signOut.getValue(this, delegates[6]);
	}

	/**
	 * Index 7, between signOut at 6 and signUpSuccess at 8 in the static list.
	 */
	@Override
	public String getSignUpInstructions() {
		return (String) signUpInstructions.getValue(this, delegates[7]);
	}

	/**
	 * Index 8; no result is stored, so this getter never returns a string that was read earlier.
	 */
	@Override
	public String getSignUpSuccess() {
		return (String) signUpSuccess.getValue(this, delegates[8]);
	}

	/**
	 * Index 9, the last of the sign-in group; the sync references at 10 to 12 have their getters
	 * near the end of the class.
	 */
	@Override
	public String getSignInWithGoogle() {
		return (String) signInWithGoogle.getValue(this, delegates[9]);
	}

	/**
	 * Index 13 for syncData: the static list places syncWithServer at 10, autoSyncWithServer at 11
	 * and remindDbSyncDate at 12 before it.
	 */
	@Override
	public String getSyncData() {
		return (String) syncData.getValue(this, delegates[13]);
	}

	/**
	 * Index 15; accountForSyncFavsSummary at 14 is read by a getter near the end of the class.
	 */
	@Override
	public String getSyncedDataWillPublicWarning() {
		return (String) syncedDataWillPublicWarning.getValue(this, delegates[15]);
	}

	/**
	 * Index 24, after the settings titles and backup texts at 16 to 23.
	 */
	@Override
	public String getCurrentLoginInfo() {
		return (String) currentLoginInfo.getValue(this, delegates[24]);
	}

	/**
	 * Index 25; reads through the field fileSaved, built from ResourceIds.fileSaved.
	 */
	@Override
	public String getFileSaved() {
		return (String) fileSaved.getValue(this, delegates[25]);
	}

	/**
	 * Index 26, between fileSaved and creatingBackup in the static list.
	 */
	@Override
	public String getRestartRequired() {
		return (String) restartRequired.getValue(this, delegates[26]);
	}

	/**
	 * Index 27; the result is read from the resources on each call, never kept.
	 */
	@Override
	public String getCreatingBackup() {
		return (String) creatingBackup.getValue(this, delegates[27]);
	}

	/**
	 * The three receive-message getters use indices 28, 29 and 30 in the same order as their
	 * entries in the static list.
	 */
	@Override
	public String getInetReceiveMessage() {
		return (String) inetReceiveMessage.getValue(this, delegates[28]);
	}

	@Override
	public String getInetReceiveAccordsMessage() {
		return (String) inetReceiveAccordsMessage.getValue(this, delegates[29]);
	}

	@Override
	public String getInetReceivePlaylistsMessage() {
		return (String) inetReceivePlaylistsMessage.getValue(this, delegates[30]);
	}

	/**
	 * Index 31 starts the favourites group; remove at 32 and removeFromFavourites at 34 follow,
	 * with 33 and 35 read further down.
	 */
	@Override
	public String getFavourites() {
		return (String) favourites.getValue(this, delegates[31]);
	}

	/**
	 * Index 32. The field is named remove but is a ReadOnlyProperty like the rest; the method only
	 * reads a string.
	 */
	@Override
	public String getRemove() {
		return (String) remove.getValue(this, delegates[32]);
	}

	/**
	 * Index 34; appendToFavourites at 33 sits between remove and this entry in the static list.
	 */
	@Override
	public String getRemoveFromFavourites() {
		return (String) removeFromFavourites.getValue(this, delegates[34]);
	}

	/**
	 * Index 36; the song display settings at 37 to 42 have their getters near the end of the
	 * class.
	 */
	@Override
	public String getGuitarSongs() {
		return (String) guitarSongs.getValue(this, delegates[36]);
	}

	/**
	 * Index 43; the five instrument variants follow at 44 to 48 in the same order as their getters
	 * below.
	 */
	@Override
	public String getInstrument() {
		return (String) instrument.getValue(this, delegates[43]);
	}

	/**
	 * Index 44, the first instrument variant; each variant has its own field and resource id.
	 */
	@Override
	public String getInstrumentGuitar() {
		return (String) instrumentGuitar.getValue(this, delegates[44]);
	}

	/**
	 * Index 45.
	 */
	@Override
	public String getInstrumentUkulele() {
		return (String) instrumentUkulele.getValue(this, delegates[45]);
	}

	/**
	 * Index 46; the suffix in the name is used as it stands for both the field and the reference.
	 */
	@Override
	public String getInstrumentBalalaikaEea() {
		return (String) instrumentBalalaikaEea.getValue(this, delegates[46]);
	}

	/**
	 * Index 47.
	 */
	@Override
	public String getInstrumentBalalaikaCeg() {
		return (String) instrumentBalalaikaCeg.getValue(this, delegates[47]);
	}

	/**
	 * Index 48, the last instrument entry; loadingInProgress follows at 49.
	 */
	@Override
	public String getInstrumentBalalaikaDFdA() {
		return (String) instrumentBalalaikaDFdA.getValue(this, delegates[48]);
	}

	/**
	 * Index 49; uploadingInProgress at 50 is read by a getter further down.
	 */
	@Override
	public String getLoadingInProgress() {
		return (String) loadingInProgress.getValue(this, delegates[49]);
	}

	/**
	 * Index 51, right after uploadingInProgress at 50 in the static list.
	 */
	@Override
	public String getInputArtistName() {
		return (String) inputArtistName.getValue(this, delegates[51]);
	}

	/**
	 * Index 52.
	 */
	@Override
	public String getInputPosition() {
		return (String) inputPosition.getValue(this, delegates[52]);
	}

	/**
	 * Index 53; the text is returned as stored in the resources, and this method fills in no
	 * values.
	 */
	@Override
	public String getOutOfRangeError() {
		return (String) outOfRangeError.getValue(this, delegates[53]);
	}

	/**
	 * Index 54; like the getter above, it returns the raw resource text.
	 */
	@Override
	public String getNotEnoughFreeSpaceError() {
		return (String) notEnoughFreeSpaceError.getValue(this, delegates[54]);
	}

	/**
	 * Index 55.
	 */
	@Override
	public String getRemovedAuthors() {
		return (String) removedAuthors.getValue(this, delegates[55]);
	}

	/**
	 * Index 56; the three choices after it, at 57 to 59, each have their own getter and resource
	 * id.
	 */
	@Override
	public String getSyncDialogMessage() {
		return (String) syncDialogMessage.getValue(this, delegates[56]);
	}

	/**
	 * Index 57.
	 */
	@Override
	public String getSyncNow() {
		return (String) syncNow.getValue(this, delegates[57]);
	}

	/**
	 * Index 58.
	 */
	@Override
	public String getRemindLater() {
		return (String) remindLater.getValue(this, delegates[58]);
	}

	/**
	 * Index 59.
	 */
	@Override
	public String getNeverRemind() {
		return (String) neverRemind.getValue(this, delegates[59]);
	}

	/**
	 * Title at index 60 and text at index 61 are two separate resources read by the two getters
	 * here.
	 */
	@Override
	public String getSpecialPriceDialogTitle() {
		return (String) specialPriceDialogTitle.getValue(this, delegates[60]);
	}

	@Override
	public String getSpecialPriceDialogText() {
		return (String) specialPriceDialogText.getValue(this, delegates[61]);
	}

	/**
	 * The rate texts take indices 62 to 65, in the same order as the getters that follow.
	 */
	@Override
	public String getRateDialogTitle() {
		return (String) rateDialogTitle.getValue(this, delegates[62]);
	}

	@Override
	public String getRateDialogMessage() {
		return (String) rateDialogMessage.getValue(this, delegates[63]);
	}

	@Override
	public String getRateNow() {
		return (String) rateNow.getValue(this, delegates[64]);
	}

	/**
	 * Index 65, after rateNow at 64.
	 */
	@Override
	public String getRateSongUnauthorized() {
		return (String) rateSongUnauthorized.getValue(this, delegates[65]);
	}

	/**
	 * Title at 66 and message at 67, read independently.
	 */
	@Override
	public String getRestoreAuthorDialogTitle() {
		return (String) restoreAuthorDialogTitle.getValue(this, delegates[66]);
	}

	@Override
	public String getRestoreAuthorDialogMessage() {
		return (String) restoreAuthorDialogMessage.getValue(this, delegates[67]);
	}

	/**
	 * Index 68.
	 */
	@Override
	public String getMySongs() {
		return (String) mySongs.getValue(this, delegates[68]);
	}

	/**
	 * Index 69; the method returns the resource text for this entry, not a fallback value chosen
	 * by this code.
	 */
	@Override
	public String getUnknown() {
		return (String) unknown.getValue(this, delegates[69]);
	}

	/**
	 * Index 70 begins the accords group, which runs to the layout choices at 72 to 75.
	 */
	@Override
	public String getAccords() {
		return (String) accords.getValue(this, delegates[70]);
	}

	/**
	 * Index 71.
	 */
	@Override
	public String getAccordNotFound() {
		return (String) accordNotFound.getValue(this, delegates[71]);
	}

	/**
	 * Index 72; the three layout options follow at 73, 74 and 75.
	 */
	@Override
	public String getDrawAccordsLayouts() {
		return (String) drawAccordsLayouts.getValue(this, delegates[72]);
	}

	/**
	 * Index 73.
	 */
	@Override
	public String getDrawAccordsLayoutsAboveText() {
		return (String) drawAccordsLayoutsAboveText.getValue(this, delegates[73]);
	}

	/**
	 * Index 74.
	 */
	@Override
	public String getDrawAccordsLayoutsBelowText() {
		return (String) drawAccordsLayoutsBelowText.getValue(this, delegates[74]);
	}

	/**
	 * Index 75, the last layout option.
	 */
	@Override
	public String getDrawAccordsLayoutsHide() {
		return (String) drawAccordsLayoutsHide.getValue(this, delegates[75]);
	}

	/**
	 * Index 76; the related disableAds texts sit much later, at 117 to 119.
	 */
	@Override
	public String getDisableAdsFreeInstruction() {
		return (String) disableAdsFreeInstruction.getValue(this, delegates[76]);
	}

	/**
	 * Index 77.
	 */
	@Override
	public String getChooseLang() {
		return (String) chooseLang.getValue(this, delegates[77]);
	}

	/**
	 * Index 78; newPlaylist follows at 79.
	 */
	@Override
	public String getChoosePlaylist() {
		return (String) choosePlaylist.getValue(this, delegates[78]);
	}

	/**
	 * Index 79.
	 */
	@Override
	public String getNewPlaylist() {
		return (String) newPlaylist.getValue(this, delegates[79]);
	}

	/**
	 * Index 80.
	 */
	@Override
	public String getInputFolderName() {
		return (String) inputFolderName.getValue(this, delegates[80]);
	}

	/**
	 * Index 81.
	 */
	@Override
	public String getNoLangsDialogMessage() {
		return (String) noLangsDialogMessage.getValue(this, delegates[81]);
	}

	/**
	 * Index 82; returns the resource text for langId, whatever it holds, with no parsing.
	 */
	@Override
	public String getLangId() {
		return (String) langId.getValue(this, delegates[82]);
	}

	/**
	 * Index 83.
	 */
	@Override
	public String getLangsManage() {
		return (String) langsManage.getValue(this, delegates[83]);
	}

	/**
	 * The six root-menu getters use consecutive indices 84 to 89 in the order shown.
	 */
	@Override
	public String getRootMenuSongs() {
		return (String) rootMenuSongs.getValue(this, delegates[84]);
	}

	@Override
	public String getRootMenuFaq() {
		return (String) rootMenuFaq.getValue(this, delegates[85]);
	}

	@Override
	public String getRootMenuHistory() {
		return (String) rootMenuHistory.getValue(this, delegates[86]);
	}

	@Override
	public String getRootMenuFolders() {
		return (String) rootMenuFolders.getValue(this, delegates[87]);
	}

	@Override
	public String getRootMenuPlaylists() {
		return (String) rootMenuPlaylists.getValue(this, delegates[88]);
	}

	@Override
	public String getRootMenuInfo() {
		return (String) rootMenuInfo.getValue(this, delegates[89]);
	}

	/**
	 * Index 90.
	 */
	@Override
	public String getPreferences() {
		return (String) preferences.getValue(this, delegates[90]);
	}

	/**
	 * Index 91; scrollSpeed at 92 has its getter near the end of the class.
	 */
	@Override
	public String getExecutingInProgress() {
		return (String) executingInProgress.getValue(this, delegates[91]);
	}

	/**
	 * Index 93, after scrollSpeed at 92.
	 */
	@Override
	public String getSpeedDown() {
		return (String) speedDown.getValue(this, delegates[93]);
	}

	/**
	 * Index 94; transpose at 95 is read by a getter near the end of the class.
	 */
	@Override
	public String getSpeedUp() {
		return (String) speedUp.getValue(this, delegates[94]);
	}

	/**
	 * Index 96; selectFile at 97 follows, then select at 98 and fileName_ at 99, whose getters
	 * come later.
	 */
	@Override
	public String getSelectFolder() {
		return (String) selectFolder.getValue(this, delegates[96]);
	}

	/**
	 * Index 97.
	 */
	@Override
	public String getSelectFile() {
		return (String) selectFile.getValue(this, delegates[97]);
	}

	/**
	 * Index 100, after fileName_ at 99.
	 */
	@Override
	public String getHaventAccessPrivileges() {
		return (String) haventAccessPrivileges.getValue(this, delegates[100]);
	}

	/**
	 * Index 102; areYouSure at 101 has its getter near the end of the class.
	 */
	@Override
	public String getAreYouSureToDelete() {
		return (String) areYouSureToDelete.getValue(this, delegates[102]);
	}

	/**
	 * Index 103.
	 */
	@Override
	public String getDownloadAndRemoveLangDialogMessage() {
		return (String) downloadAndRemoveLangDialogMessage.getValue(this, delegates[103]);
	}

	/**
	 * Index 104.
	 */
	@Override
	public String getExportDialogMessage() {
		return (String) exportDialogMessage.getValue(this, delegates[104]);
	}

	/**
	 * Backup method at 105 and restore method at 106 are separate entries with separate ids.
	 */
	@Override
	public String getChooseBackupMethod() {
		return (String) chooseBackupMethod.getValue(this, delegates[105]);
	}

	@Override
	public String getChooseRestoreMethod() {
		return (String) chooseRestoreMethod.getValue(this, delegates[106]);
	}

	/**
	 * The three source options use 107, 108 and 109 in the order shown.
	 */
	@Override
	public String getBackupRestoreFromFile() {
		return (String) backupRestoreFromFile.getValue(this, delegates[107]);
	}

	@Override
	public String getBackupRestoreFromDropbox() {
		return (String) backupRestoreFromDropbox.getValue(this, delegates[108]);
	}

	@Override
	public String getBackupRestoreFromGoogleDrive() {
		return (String) backupRestoreFromGoogleDrive.getValue(this, delegates[109]);
	}

	/**
	 * Index 110.
	 */
	@Override
	public String getChooseKey() {
		return (String) chooseKey.getValue(this, delegates[110]);
	}

	/**
	 * Index 111.
	 */
	@Override
	public String getAreYouSureToExit() {
		return (String) areYouSureToExit.getValue(this, delegates[111]);
	}

	/**
	 * Index 112.
	 */
	@Override
	public String getAppVersionIsExpired() {
		return (String) appVersionIsExpired.getValue(this, delegates[112]);
	}

	/**
	 * Index 113.
	 */
	@Override
	public String getProFeatureOnly() {
		return (String) proFeatureOnly.getValue(this, delegates[113]);
	}

	/**
	 * The premium-feature texts run from 114 to 116, with a free-instruction entry further on at
	 * 122.
	 */
	@Override
	public String getActivatePremiumFeatureTitle() {
		return (String) activatePremiumFeatureTitle.getValue(this, delegates[114]);
	}

	@Override
	public String getActivatePremiumFeaturePaid() {
		return (String) activatePremiumFeaturePaid.getValue(this, delegates[115]);
	}

	@Override
	public String getActivatePremiumFeatureFree() {
		return (String) activatePremiumFeatureFree.getValue(this, delegates[116]);
	}

	/**
	 * The three disableAds texts use 117 to 119; disableAdsFreeInstruction at 76 is read by its
	 * own getter above.
	 */
	@Override
	public String getDisableAds() {
		return (String) disableAds.getValue(this, delegates[117]);
	}

	@Override
	public String getDisableAdsPaid() {
		return (String) disableAdsPaid.getValue(this, delegates[118]);
	}

	@Override
	public String getDisableAdsFree() {
		return (String) disableAdsFree.getValue(this, delegates[119]);
	}

	/**
	 * Index 120.
	 */
	@Override
	public String getSongLanguage() {
		return (String) songLanguage.getValue(this, delegates[120]);
	}

	/**
	 * Index 121.
	 */
	@Override
	public String getAreYouSureToRemoveLang() {
		return (String) areYouSureToRemoveLang.getValue(this, delegates[121]);
	}

	/**
	 * Index 122.
	 */
	@Override
	public String getActivatePremiumFeatureFreeInstruction() {
		return (String) activatePremiumFeatureFreeInstruction.getValue(this, delegates[122]);
	}

	/**
	 * Index 123.
	 */
	@Override
	public String getRemovingInProgress() {
		return (String) removingInProgress.getValue(this, delegates[123]);
	}

	/**
	 * Index 124; restoreCompleted follows at 125.
	 */
	@Override
	public String getRestoring() {
		return (String) restoring.getValue(this, delegates[124]);
	}

	/**
	 * Index 125.
	 */
	@Override
	public String getRestoreCompleted() {
		return (String) restoreCompleted.getValue(this, delegates[125]);
	}

	/**
	 * Index 126.
	 */
	@Override
	public String getComplain() {
		return (String) complain.getValue(this, delegates[126]);
	}

	/**
	 * Index 127.
	 */
	@Override
	public String getMessageHasBeenSent() {
		return (String) messageHasBeenSent.getValue(this, delegates[127]);
	}

	/**
	 * Index 129. It is defined before getSongInfo, whose index is 128, because method order has no
	 * effect; only the index must match the entry's position.
	 */
	@Override
	public String getAverageRating() {
		return (String) averageRating.getValue(this, delegates[129]);
	}

	/**
	 * Index 128, one below getAverageRating above; both match their positions in the static list.
	 */
	@Override
	public String getSongInfo() {
		return (String) songInfo.getValue(this, delegates[128]);
	}

	/**
	 * Index 130.
	 */
	@Override
	public String getSender() {
		return (String) sender.getValue(this, delegates[130]);
	}

	/**
	 * Index 131; the song fields at 132 to 135 have their getters near the end of the class.
	 */
	@Override
	public String getUrl() {
		return (String) url.getValue(this, delegates[131]);
	}

	/**
	 * Index 136, after songText at 135.
	 */
	@Override
	public String getSongTextSize() {
		return (String) songTextSize.getValue(this, delegates[136]);
	}

	/**
	 * Index 137.
	 */
	@Override
	public String getSongComments() {
		return (String) songComments.getValue(this, delegates[137]);
	}

	/**
	 * Index 138.
	 */
	@Override
	public String getUserComments() {
		return (String) userComments.getValue(this, delegates[138]);
	}

	/**
	 * Index 139.
	 */
	@Override
	public String getAppLanguage() {
		return (String) appLanguage.getValue(this, delegates[139]);
	}

	/**
	 * Index 140; the three design variants sit later, at 150 to 152.
	 */
	@Override
	public String getDesign() {
		return (String) design.getValue(this, delegates[140]);
	}

	/**
	 * Index 141; the six notation variants follow at 142 to 147.
	 */
	@Override
	public String getNotation() {
		return (String) notation.getValue(this, delegates[141]);
	}

	/**
	 * Index 142.
	 */
	@Override
	public String getNotationUnknown() {
		return (String) notationUnknown.getValue(this, delegates[142]);
	}

	/**
	 * Index 143; this and the next four getters each read one notation entry, in order 143 to 147.
	 */
	@Override
	public String getNotationB() {
		return (String) notationB.getValue(this, delegates[143]);
	}

	@Override
	public String getNotationH() {
		return (String) notationH.getValue(this, delegates[144]);
	}

	@Override
	public String getNotationSi() {
		return (String) notationSi.getValue(this, delegates[145]);
	}

	@Override
	public String getNotationP() {
		return (String) notationP.getValue(this, delegates[146]);
	}

	@Override
	public String getNotationPro() {
		return (String) notationPro.getValue(this, delegates[147]);
	}

	/**
	 * Index 148, with its summary at 149.
	 */
	@Override
	public String getSearchResultAbusive() {
		return (String) searchResultAbusive.getValue(this, delegates[148]);
	}

	@Override
	public String getSearchResultAbusiveSummary() {
		return (String) searchResultAbusiveSummary.getValue(this, delegates[149]);
	}

	/**
	 * The design variants use 150, 151 and 152 in the order shown.
	 */
	@Override
	public String getDesignWood() {
		return (String) designWood.getValue(this, delegates[150]);
	}

	@Override
	public String getDesignBlack() {
		return (String) designBlack.getValue(this, delegates[151]);
	}

	@Override
	public String getDesignWhite() {
		return (String) designWhite.getValue(this, delegates[152]);
	}

	/**
	 * Index 153; the field ok is a ReadOnlyProperty built from ResourceIds.ok.
	 */
	@Override
	public String getOk() {
		return (String) ok.getValue(this, delegates[153]);
	}

	/**
	 * Index 154, built from ResourceIds.na.
	 */
	@Override
	public String getNa() {
		return (String) na.getValue(this, delegates[154]);
	}

	/**
	 * Index 155.
	 */
	@Override
	public String getYes() {
		return (String) yes.getValue(this, delegates[155]);
	}

	/**
	 * Index 156, built from ResourceIds.no.
	 */
	@Override
	public String getNo() {
		return (String) no.getValue(this, delegates[156]);
	}

	/**
	 * Index 157.
	 */
	@Override
	public String getCancel() {
		return (String) cancel.getValue(this, delegates[157]);
	}

	/**
	 * Index 158.
	 */
	@Override
	public String getFunctionNotAllowed() {
		return (String) functionNotAllowed.getValue(this, delegates[158]);
	}

	/**
	 * Index 159; editOwnSongWarning at 160 has its getter near the end of the class.
	 */
	@Override
	public String getIncorrectField() {
		return (String) incorrectField.getValue(this, delegates[159]);
	}

	/**
	 * Index 161; versionInfo, dbInfo and dbLastSyncDate at 162 to 164 are read further down.
	 */
	@Override
	public String getProperties() {
		return (String) properties.getValue(this, delegates[161]);
	}

	/**
	 * Index 165.
	 */
	@Override
	public String getAccordInfoTitle() {
		return (String) accordInfoTitle.getValue(this, delegates[165]);
	}

	/**
	 * Index 166.
	 */
	@Override
	public String getAnonymous() {
		return (String) anonymous.getValue(this, delegates[166]);
	}

	/**
	 * Index 167.
	 */
	@Override
	public String getSortMode() {
		return (String) sortMode.getValue(this, delegates[167]);
	}

	/**
	 * Save at 168 and discard at 169 are separate entries.
	 */
	@Override
	public String getSaveChanges() {
		return (String) saveChanges.getValue(this, delegates[168]);
	}

	@Override
	public String getDiscardChanges() {
		return (String) discardChanges.getValue(this, delegates[169]);
	}

	/**
	 * Index 170. In the FAQ block each answer comes before its question, so an answer is always
	 * even and its question the next odd index, from 170 to 189.
	 */
	@Override
	public String getFaqTextAnswer0() {
		return (String) faqTextAnswer0.getValue(this, delegates[170]);
	}

	@Override
	public String getFaqTextQuestion0() {
		return (String) faqTextQuestion0.getValue(this, delegates[171]);
	}

	@Override
	public String getFaqTextAnswer1() {
		return (String) faqTextAnswer1.getValue(this, delegates[172]);
	}

	@Override
	public String getFaqTextQuestion1() {
		return (String) faqTextQuestion1.getValue(this, delegates[173]);
	}

	/**
	 * Index 174; the FAQ number in the name and the index differ by a fixed offset only until 5,
	 * because the names skip 2 and 6 while the indices run on without gaps.
	 */
	@Override
	public String getFaqTextAnswer3() {
		return (String) faqTextAnswer3.getValue(this, delegates[174]);
	}

	@Override
	public String getFaqTextQuestion3() {
		return (String) faqTextQuestion3.getValue(this, delegates[175]);
	}

	@Override
	public String getFaqTextAnswer4() {
		return (String) faqTextAnswer4.getValue(this, delegates[176]);
	}

	@Override
	public String getFaqTextQuestion4() {
		return (String) faqTextQuestion4.getValue(this, delegates[177]);
	}

	@Override
	public String getFaqTextAnswer5() {
		return (String) faqTextAnswer5.getValue(this, delegates[178]);
	}

	@Override
	public String getFaqTextQuestion5() {
		return (String) faqTextQuestion5.getValue(this, delegates[179]);
	}

	/**
	 * Index 180 for answer 7, directly after question 5 at 179.
	 */
	@Override
	public String getFaqTextAnswer7() {
		return (String) faqTextAnswer7.getValue(this, delegates[180]);
	}

	@Override
	public String getFaqTextQuestion7() {
		return (String) faqTextQuestion7.getValue(this, delegates[181]);
	}

	@Override
	public String getFaqTextAnswer8() {
		return (String) faqTextAnswer8.getValue(this, delegates[182]);
	}

	@Override
	public String getFaqTextQuestion8() {
		return (String) faqTextQuestion8.getValue(this, delegates[183]);
	}

	@Override
	public String getFaqTextAnswer9() {
		return (String) faqTextAnswer9.getValue(this, delegates[184]);
	}

	@Override
	public String getFaqTextQuestion9() {
		return (String) faqTextQuestion9.getValue(this, delegates[185]);
	}

	@Override
	public String getFaqTextAnswer10() {
		return (String) faqTextAnswer10.getValue(this, delegates[186]);
	}

	@Override
	public String getFaqTextQuestion10() {
		return (String) faqTextQuestion10.getValue(this, delegates[187]);
	}

	@Override
	public String getFaqTextAnswer11() {
		return (String) faqTextAnswer11.getValue(this, delegates[188]);
	}

	@Override
	public String getFaqTextQuestion11() {
		return (String) faqTextQuestion11.getValue(this, delegates[189]);
	}

	/**
	 * From here only questions follow, at 190 to 195, one index each.
	 */
	@Override
	public String getFaqTextQuestion12() {
		return (String) faqTextQuestion12.getValue(this, delegates[190]);
	}

	@Override
	public String getFaqTextQuestion13() {
		return (String) faqTextQuestion13.getValue(this, delegates[191]);
	}

	@Override
	public String getFaqTextQuestion14() {
		return (String) faqTextQuestion14.getValue(this, delegates[192]);
	}

	@Override
	public String getFaqTextQuestion15() {
		return (String) faqTextQuestion15.getValue(this, delegates[193]);
	}

	@Override
	public String getFaqTextQuestion16() {
		return (String) faqTextQuestion16.getValue(this, delegates[194]);
	}

	@Override
	public String getFaqTextQuestion17() {
		return (String) faqTextQuestion17.getValue(this, delegates[195]);
	}

	/**
	 * Index 198; the billing texts at 196 and 197 are read by getters near the end of the class.
	 */
	@Override
	public String getBadVersionError() {
		return (String) badVersionError.getValue(this, delegates[198]);
	}

	/**
	 * Index 199, the final entry of the static list.
	 */
	@Override
	public String getServerUnderConstructionError() {
		return (String) serverUnderConstructionError.getValue(this, delegates[199]);
	}

	// Getters of the slots that had none: each reads its slot like the ones above.

	@Override
	public String getEmpty() {
		// Index 0, the first entry of the static list.
		return (String) empty.getValue(this, delegates[0]);
	}

	/**
	 * Index 1.
	 */
	@Override
	public String getAppend() {
		return (String) append.getValue(this, delegates[1]);
	}

	/**
	 * Index 2, just before verifyCodeSent at 3.
	 */
	@Override
	public String getEdit() {
		return (String) edit.getValue(this, delegates[2]);
	}

	/**
	 * Indices 10, 11 and 12 for the three getters from here, completing the sync group before
	 * syncData at 13.
	 */
	@Override
	public String getSyncWithServer() {
		return (String) syncWithServer.getValue(this, delegates[10]);
	}

	@Override
	public String getAutoSyncWithServer() {
		return (String) autoSyncWithServer.getValue(this, delegates[11]);
	}

	@Override
	public String getRemindDbSyncDate() {
		return (String) remindDbSyncDate.getValue(this, delegates[12]);
	}

	/**
	 * Index 14.
	 */
	@Override
	public String getAccountForSyncFavsSummary() {
		return (String) accountForSyncFavsSummary.getValue(this, delegates[14]);
	}

	/**
	 * The settings titles use 16 to 20 in the order shown.
	 */
	@Override
	public String getViewSettingsTitle() {
		return (String) viewSettingsTitle.getValue(this, delegates[16]);
	}

	@Override
	public String getSynchronizationSettingsTitle() {
		return (String) synchronizationSettingsTitle.getValue(this, delegates[17]);
	}

	@Override
	public String getSystemSettingsTitle() {
		return (String) systemSettingsTitle.getValue(this, delegates[18]);
	}

	@Override
	public String getBackupSettingTitle() {
		return (String) backupSettingTitle.getValue(this, delegates[19]);
	}

	@Override
	public String getRestoreSettingTitle() {
		return (String) restoreSettingTitle.getValue(this, delegates[20]);
	}

	/**
	 * Index 21; continueWithEmptyDb at 22 and restoreFromDropbox at 23 follow.
	 */
	@Override
	public String getDatabaseIsEmpty() {
		return (String) databaseIsEmpty.getValue(this, delegates[21]);
	}

	@Override
	public String getContinueWithEmptyDb() {
		return (String) continueWithEmptyDb.getValue(this, delegates[22]);
	}

	@Override
	public String getRestoreFromDropbox() {
		return (String) restoreFromDropbox.getValue(this, delegates[23]);
	}

	/**
	 * Index 33, between remove at 32 and removeFromFavourites at 34.
	 */
	@Override
	public String getAppendToFavourites() {
		return (String) appendToFavourites.getValue(this, delegates[33]);
	}

	/**
	 * Index 35.
	 */
	@Override
	public String getGoToAuthor() {
		return (String) goToAuthor.getValue(this, delegates[35]);
	}

	/**
	 * The display settings use 37 to 42, each setting followed by its summary.
	 */
	@Override
	public String getFixedSongTextSize() {
		return (String) fixedSongTextSize.getValue(this, delegates[37]);
	}

	@Override
	public String getFixedSongTextSizeSummary() {
		return (String) fixedSongTextSizeSummary.getValue(this, delegates[38]);
	}

	@Override
	public String getAllowAbusive() {
		return (String) allowAbusive.getValue(this, delegates[39]);
	}

	@Override
	public String getAllowAbusiveSummary() {
		return (String) allowAbusiveSummary.getValue(this, delegates[40]);
	}

	@Override
	public String getDontShowChords() {
		return (String) dontShowChords.getValue(this, delegates[41]);
	}

	@Override
	public String getDontShowChordsSummary() {
		return (String) dontShowChordsSummary.getValue(this, delegates[42]);
	}

	/**
	 * Index 50.
	 */
	@Override
	public String getUploadingInProgress() {
		return (String) uploadingInProgress.getValue(this, delegates[50]);
	}

	/**
	 * Index 92.
	 */
	@Override
	public String getScrollSpeed() {
		return (String) scrollSpeed.getValue(this, delegates[92]);
	}

	/**
	 * Index 95.
	 */
	@Override
	public String getTranspose() {
		return (String) transpose.getValue(this, delegates[95]);
	}

	/**
	 * Index 98.
	 */
	@Override
	public String getSelect() {
		return (String) select.getValue(this, delegates[98]);
	}

	/**
	 * Index 99, whose reference is named fileName_; it reads the field fileName, built from
	 * ResourceIds.fileName.
	 */
	@Override
	public String getFileName_() {
		return (String) fileName.getValue(this, delegates[99]);
	}

	/**
	 * Index 101.
	 */
	@Override
	public String getAreYouSure() {
		return (String) areYouSure.getValue(this, delegates[101]);
	}

	/**
	 * The song fields use 132 to 135 in the order shown.
	 */
	@Override
	public String getSongName() {
		return (String) songName.getValue(this, delegates[132]);
	}

	@Override
	public String getSongDelay() {
		return (String) songDelay.getValue(this, delegates[133]);
	}

	@Override
	public String getSongDuration() {
		return (String) songDuration.getValue(this, delegates[134]);
	}

	@Override
	public String getSongText() {
		return (String) songText.getValue(this, delegates[135]);
	}

	/**
	 * Index 160.
	 */
	@Override
	public String getEditOwnSongWarning() {
		return (String) editOwnSongWarning.getValue(this, delegates[160]);
	}

	/**
	 * Indices 162 to 164 for this getter and the next two.
	 */
	@Override
	public String getVersionInfo() {
		return (String) versionInfo.getValue(this, delegates[162]);
	}

	@Override
	public String getDbInfo() {
		return (String) dbInfo.getValue(this, delegates[163]);
	}

	@Override
	public String getDbLastSyncDate() {
		return (String) dbLastSyncDate.getValue(this, delegates[164]);
	}

	/**
	 * Billing success texts at 196 and 197, the entries just before badVersionError at 198.
	 */
	@Override
	public String getBillingPurchasingFeatureSuccess() {
		return (String) billingPurchasingFeatureSuccess.getValue(this, delegates[196]);
	}

	@Override
	public String getBillingPurchasingDisableAdsSuccess() {
		return (String) billingPurchasingDisableAdsSuccess.getValue(this, delegates[197]);
	}
}
