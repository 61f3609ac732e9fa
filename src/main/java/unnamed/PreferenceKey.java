/*
 * Pairs each preference constant with the string key it is stored under, which getKey returns.
 * Many keys are short codes or differ from the constant name, so name() and getKey() give
 * different strings for many constants.
 */
package unnamed;

// Keys under which the app stores its preferences.
public enum PreferenceKey {
    /**
     * The key is a short code, not the constant name.
     */
    EUserGuid("EUG"),
    EUserDbGuid("EUDG"),
    ELastRootScreenId("ELastRootScreenId"),
    EManageLangsScreenShowed("EMLSShowed"),
    ELangAvailableScreenShowed("ELAvOnSShowed"),
    EShowSongPaused("EShowSongPaused"),
    EShowScrollSpeedButtons("EShowScrollSpeedButtons"),
    EHideActionBar("EHideActionBar"),
    EShouldDrawButtonsOnCanvas("EShouldDrawButtonsOnCanvas"),
    ETryToLayoutTextInColumns("ETryToLayoutTextInColumns"),
    ESongTextBold("ESongTextBold"),
    EShouldDrawNotesOnCanvas("EShouldDrawNotesOnCanvas"),
    EMetronomeEnabled("EMetronomeEnabled"),
    EMetronomeNeedSound("EMetronomeNeedSound"),
    EMetronomePeriod("EMetronomePeriod"),
    /**
     * Both accepted-policy entries use short codes, "EAPPV" and "EAAPPV".
     */
    EAcceptedPrivacyPolicies("EAPPV"),
    EAcceptedAdsPrivacyPolicy("EAAPPV"),
    EDesign("EDesign"),
    ELettersScreenEnabled("ELettersScreenEnabled"),
    EMixModeEnabled("EMixModeEnabled"),
    EMyMixModeEnabled("EMyMixModeEnabled"),
    ENickanamesAllowed("ENickanamesAllowed"),
    EFavNickanamesAllowed("EFavNickanamesAllowed"),
    EAuthorsModeEnabled("EAuthorsModeEnabled"),
    EFavAuthorsModeEnabled("EFavAuthorsModeEnabled"),
    EMyAuthorsModeEnabled("EMyAuthorsModeEnabled"),
    EAppLanguage("EAppLanguage"),
    ESongTextSize("ESongTextSize"),
    EIsFixedSongTextSize("EIsFixedSongTextSize"),
    EUseBlankSongsScreenBackground("EUseBlankSongsScreenBackground"),
    EHideAccords("EHideAccords"),
    EShowAccordsLayouts("EShowAccordsLayouts"),
    EPrintAccordsLayouts("EPrintAccordsLayouts"),
    /**
     * This key has no E prefix, unlike most.
     */
    EDatabasePath("databasePath"),
    EAudioFolderPath("EAudioFolderPath"),
    /**
     * A separate key from EDropboxCredential's, so the two are distinct entries.
     */
    EOldDropboxToken("dpbtkn"),
    EDropboxCredential("dpbcrd"),
    /**
     * ELastSyncDateStr and ELastSyncDate use different keys, "lastSyncDate" and "ELastSyncDate",
     * so they are separate entries.
     */
    ELastSyncDateStr("lastSyncDate"),
    ELastSyncDate("ELastSyncDate"),
    ELastAnalyticsPolicyDate("ELAPD"),
    ELastSyncTryingDate("ELastSyncTryingDate"),
    ELastSyncCount("ELastSyncCount"),
    EInstallDate("EInstallDate"),
    EBuildVersion("EBuildVersion"),
    EBillingVerificationDate("EBVD"),
    EApperateAdShowDate("EAASD"),
    /**
     * The key does not follow the constant: EInstrument is stored as "EAccordsType".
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
    EGooglePlayServicesDialogDate("EGooglePlayServicesDialogDate"),
    ENeedRateDialog("ENeedRateDialog"),
    EFacebookDialogDate("EFacebookDialogDate"),
    ENewsDialogDate("ENewsDialogDate"),
    ENeedFacebookDialog("ENeedFacebookDialog"),
    ESyncDialogDate("ESyncDialogDate"),
    ENeedSyncDbDialog("ENeedSyncDbDialog"),
    EAutoSyncWithServer("EAutoSyncWithServer"),
    EAppStartCount("EAppStartCount"),
    EGoogleDriveFeatureFreeUsagesCount("EGDFFUC"),
    EDropboxFeatureFreeUsagesCount("EDBFFUC"),
    EPrintFeatureFreeUsagesCount("EPFFUC"),
    EDisableAdsFeatureForFreeUsagesCount("EDAFFFUC"),
    EHelpToTranslate("EHelpToTranslate"),
    EInfoScreen("EInfoScreen"),
    EInviteFriend("EInviteFriend"),
    ESyncData("ESyncData"),
    ESyncSongs("ESyncSongs"),
    ESyncAccords("ESyncAccords"),
    /**
     * ESyncExtData is stored as "ESyncPlaylists".
     */
    ESyncExtData("ESyncPlaylists"),
    ESyncMySongs("ESyncMySongs"),
    EEmailForSync("EEmailForSync"),
    EBackup("EBackup"),
    ERestore("ERestore"),
    /**
     * The three ad counters use the keys "EClickCount", "EClickCount2" and "EOpenCount2", none of
     * which matches its constant name.
     */
    EAdsClickCount("EClickCount"),
    EFullscreenAdsClickCount("EClickCount2"),
    EFullscreenAdsShowedCount("EOpenCount2"),
    ESpecialOfferDialogDate("ESpecialOfferDialogDate"),
    ESpecialOfferCode("ESOC"),
    EUseLogfile("EUseLogfile"),
    EUseLogfileTime("EUseLogfileTime"),
    EQuickEditSongAllowed("EQuickEditSongAllowed"),
    ESpeedButtonsSwapped("ESpeedButtonsSwapped"),
    ELargePauseButtonAllowed("ELargePauseButtonAllowed"),
    EGoogleAccount("EGoogleAcc"),
    EDisableAdsStartTime("EDAST"),
    EEnablePrintFeatureStartTime("EPFST"),
    EEnableGoogleDriveFeatureStartTime("EGDFST"),
    EEnableDropboxFeatureStartTime("EDBFST"),
    EFirebaseAccount("EFirebaseAcc"),
    EFacebookAccount("EFacebookAcc"),
    EAudioAutoplay("EAudioAutoplay"),
    EFoldersSectionEnabled("EFoldSectEn"),
    EApperateAdInShowState("EAAISS"),
    EBlockCrackedVersions("EBCV"),
    EShareItems("EShareItems"),
    EAdKeywords("EAKWDS"),
    EAdsPriorityList("EAPL"),
    EShouldUseStrictAdShowMode("ESUSASM"),
    EIsSmartBannerAllowed("EISBA"),
    /**
     * No E prefix here either.
     */
    EHelpToTranslateUrl("HTTURL"),
    /**
     * The first set of key bindings ends its keys in "1"; the second set, starting at EKeyVolUp2,
     * ends in "2", so the two sets are distinct entries.
     */
    EKeyVolUp("EKeyVolUp1"),
    EKeyVolDown("EKeyVolDown1"),
    EKeyAirTurnLeft("EKeyAirTurnLeft1"),
    EKeyAirTurnRight("EKeyAirTurnRight1"),
    EKeyAirTurnUp("EKeyAirTurnUp1"),
    EKeyAirTurnDown("EKeyAirTurnDown1"),
    EKeyVolUp2("EKeyVolUp2"),
    EKeyVolDown2("EKeyVolDown2"),
    EKeyAirTurnLeft2("EKeyAirTurnLeft2"),
    EKeyAirTurnRight2("EKeyAirTurnRight2"),
    EKeyAirTurnUp2("EKeyAirTurnUp2"),
    EKeyAirTurnDown2("EKeyAirTurnDown2");

    /**
     * The stored string, fixed for each constant.
     */
    private final String key;

    PreferenceKey(String key) {
        this.key = key;
    }

    /**
     * Returns the stored string, not name(); for EInstrument, name() is "EInstrument" while
     * getKey() is "EAccordsType".
     */
    public final String getKey() {
        return key;
    }

}
