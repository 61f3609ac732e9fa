/*
 * Lists each stored setting, pairing the constant with the key string under which CSettings reads
 * and writes it in SharedPreferences. Only that string reaches storage; the constant's name is
 * never saved. Changing a key therefore hides values saved under the old one, and reads fall back
 * to defaults. Several constants use keys that differ from their own names, so look up the string
 * rather than assuming it.
 */
package ru.garrimex.common.prefs;

public enum TSettings {

    // Сохраненные настройки (SharedPreferences)
	ELastRootScreenId("ELastRootScreenId"),
	EManageLangsScreenShowed("EMLSShowed"),
	EShowSongPaused("EShowSongPaused"),
	EShowScrollSpeedButtons("EShowScrollSpeedButtons"),
	EHideActionBar("EHideActionBar"),
	EMetronomeEnabled("EMetronomeEnabled"),
	EMetronomeNeedSound("EMetronomeNeedSound"),
	EMetronomePeriod("EMetronomePeriod"),

    EDesign ("EDesign"),

    ELettersScreenEnabled("ELettersScreenEnabled"),
    EMixModeEnabled ("EMixModeEnabled"),
	ENickanamesAllowed ("ENickanamesAllowed"),
	EFavNickanamesAllowed("EFavNickanamesAllowed"),
	EAuthorsModeEnabled ("EAuthorsModeEnabled"),
	EFavAuthorsModeEnabled("EFavAuthorsModeEnabled"),
	EMyAuthorsModeEnabled("EMyAuthorsModeEnabled"),
    EAppLanguage ("EAppLanguage"),
	ESongTextSize ("ESongTextSize"),
	EIsFixedSongTextSize("EIsFixedSongTextSize"),
	EHideAccords ("EHideAccords"),
    
    EDatabasePath ("databasePath"),
    
    ELastSyncDateStr("lastSyncDate"), // last sync date as a string
    ELastSyncDate("ELastSyncDate"), // last sync date as a long number date
    ELastSyncTryingDate("ELastSyncTryingDate"), // last sync trying date as a long number date
    /**
     * This is the one key with a non-zero int default, 200, in CSettings.getIntPreference.
     */
    ELastSyncCount("ELastSyncCount"),
    EInstallDate("EInstallDate"),
    /**
     * EInstrument is stored under the key EAccordsType.
     */
    EInstrument("EAccordsType"),
    ESongsLanguage("ESongsLanguage"),
    EAuthorScrollPos("EAuthorScrollPos"),
    EMainSongListScrollPos("EMainSongListScrollPos"),
    EMainFavSongListScrollPos("EMainFavSongListScrollPos"),
    EMainMySongListScrollPos("EMainMySongListScrollPos"),
    EFavAuthorScrollPos("EFavAuthorScrollPos"),
    EMyAuthorScrollPos("EMyAuthorScrollPos"),
    EHiddenAuthorScrollPos("EHiddenAuthorScrollPos"),
    EIsAbusiveAllowed("EIsAbusiveAllowed"),
    EUserNotation("EUserNotation"),
    ERateDialogDate("ERateDialogDate"),
    EExpireDialogDate("EExpireDialogDate"),
    ENeedRateDialog("ENeedRateDialog"),
    EFacebookDialogDate("EFacebookDialogDate"),
    ENeedFacebookDialog("ENeedFacebookDialog"),
	ESyncDialogDate("ESyncDialogDate"),
	ENeedSyncDbDialog("ENeedSyncDbDialog"),
	EAutoSyncWithServer("EAutoSyncWithServer"),
	EAppStartCount("EAppStartCount"),
	EHelpToTranslate("EHelpToTranslate"),
	EInfoScreen("EInfoScreen"),
	ESyncData("ESyncData"),
	ESyncSongs("ESyncSongs"),
	ESyncAccords("ESyncAccords"),
	/**
	 * ESyncExtData is stored under the key ESyncPlaylists, and getSyncData number 2 reads it.
	 */
	ESyncExtData("ESyncPlaylists"),
	ESyncMySongs("ESyncMySongs"),
	EEmailForSync("EEmailForSync"),
	EBackup("EBackup"),
	ERestore("ERestore"),
	/**
	 * The ad counters use the short keys EClickCount, EClickCount2 and EOpenCount2, which do not
	 * match their constant names.
	 */
	EAdsClickCount("EClickCount"),
	EFullscreenAdsClickCount("EClickCount2"),
	EFullscreenAdsShowedCount("EOpenCount2"),
	ESpecialOfferDialogDate("ESpecialOfferDialogDate"),
	EUseLogfile("EUseLogfile"),
	EUseLogfileTime("EUseLogfileTime"),
	EQuickEditSongAllowed("EQuickEditSongAllowed"),
   EGoogleAccount("EGoogleAcc"),
   EDisableAdsStartTime("EDAST"),
	EFirebaseAccount("EFirebaseAcc"),
   EFacebookAccount("EFacebookAcc"),
	EAudioAutoplay("EAudioAutoplay"),
	EFoldersSectionEnabled("EFoldSectEn"),
	EUseAdmobOnlyForIntersitials("EUAOI"),
	EUseAdmobOnlyForBanners("EUAOB"),
	EUseAdmobOnlyForNatives("EUAON"),
	EBlockCrackedVersions("EBCV"),
	EShareFileIds("EShareFileIds"),

	/**
	 * The semicolon on its own line ends the constant list; a new constant goes above it with a
	 * trailing comma.
	 */
	;
    
    /**
     * Must be unique across constants, or two settings would read and write the same stored value.
     */
    private final String mValue;
    
    private TSettings(String value) {
    	mValue = value;
    }
    
	public String getValue() {
		return mValue;
	}

}
