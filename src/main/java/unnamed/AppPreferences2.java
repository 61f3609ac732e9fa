/*
 * Exposes the app's stored settings as typed getters and setters over a PrefManager, which holds
 * each value under the string key of a PreferenceKey. Most settings are delegate fields built in
 * the constructor. Each Boolean, Int or String delegate carries one key and one default, and calls
 * back into getBooleanPref, getIntPref or getStringPref, so every delegated read and write passes
 * through the prefManager. Other settings are read and parsed directly from stored text: enum
 * codes, %-joined policy and ad lists, and comma-joined language and share lists. A few methods
 * combine several settings. Free-feature tracking pairs usage counts with long start times,
 * reinitLogger picks a logger from the log-file flag and its timestamp, and notation detection
 * falls back from a stored code to lookups on the app context.
 */
package unnamed;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Iterator;
import java.util.List;
import java.util.ListIterator;
import java.util.Set;
import kotlin.Lazy;
import kotlin.LazyKt;
import kotlin.NoWhenBranchMatchedException;
import kotlin.Pair;
import kotlin.collections.CollectionsKt;
import kotlin.collections.SetsKt;
import kotlin.internal.ProgressionUtilKt;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.MutablePropertyReference1Impl;
import kotlin.jvm.internal.PropertyReference1Impl;
import kotlin.jvm.internal.Reflection;
import kotlin.properties.ReadWriteProperty;
import kotlin.reflect.KProperty;
import kotlin.text.StringsKt;

public final class AppPreferences2 implements AppPreferences {
    /**
     * Each ReadWriteProperty field is a delegate created in the constructor. Its accessors pass
     * the PROPERTIES entry of the matching index, which the delegates here only null-check, so the
     * key read or written comes from the delegate's own PreferenceKey.
     */
    private final ReadWriteProperty shouldShowScrollSpeedButtons;
    private final ReadWriteProperty shouldShowSongPaused;
    /**
     * Computed from getAdsPriorityList on first use and then kept for the life of this instance. A
     * later setAdsPriorityList changes the stored string but not this list.
     */
    private final Lazy adsPriorityListConst;
    private final ReadWriteProperty appIsExpiredDialogDate;
    private final ReadWriteProperty specialOfferCode;
    private final ReadWriteProperty needRateDialog;
    private final ReadWriteProperty isLangAvailableOnServerScreenShowed;
    private final ReadWriteProperty useLogFileTime;
    private final ReadWriteProperty quickEditSongAllowed;
    private final ReadWriteProperty needMetronomeSound;
    private final ReadWriteProperty isMyMixModeEnabled;
    private final ReadWriteProperty songsLanguagesListStr;
    private final ReadWriteProperty isAbusiveSongsAllowed;
    private final ReadWriteProperty userDbGuid;
    private final ReadWriteProperty shouldSyncSeds;
    private final ReadWriteProperty printFeatureFreeUsagesCount;
    private final ReadWriteProperty isAuthorsModeEnabled;
    private final ReadWriteProperty installDate;
    private final ReadWriteProperty shouldDrawNotesOnCanvas;
    private final ReadWriteProperty fullscreenAdsClickCount;
    private final ReadWriteProperty isMyAuthorsModeEnabled;
    private final ReadWriteProperty firebaseAccount;
    private final ReadWriteProperty shouldAutoplayAudio;
    private final ReadWriteProperty newsDialogDate;
    private final ReadWriteProperty dropboxFeatureFreeUsagesCount;
    private final ReadWriteProperty isManageLangsScreenShowed;
    private final ReadWriteProperty buildVersion;
    private final ReadWriteProperty lastRootScreenId;
    private final ReadWriteProperty lastSyncTryingDate;
    private final ReadWriteProperty isFixedSongTextSize;
    private final ReadWriteProperty syncDialogDate;
    private final ReadWriteProperty appStartCount;
    private final ReadWriteProperty shouldSyncMsds;
    private final ReadWriteProperty blankSongsScreenBackground;
    private final ReadWriteProperty appLanguage;
    private final ReadWriteProperty dropboxCredential;
    private final ReadWriteProperty isLettersScreenEnabled;
    /**
     * Holds 81 property references, filled once in the static block. Slot n is the one every
     * accessor of that setting passes to its delegate, so a new delegated setting needs a new slot
     * and a larger array.
     */
    static final KProperty[] PROPERTIES;
    private final ReadWriteProperty isFavNicknamesAllowed;
    private final ReadWriteProperty supportGroupDialogDate;
    private final ReadWriteProperty isLargePauseButtonAllowed;
    private final ReadWriteProperty disableAdsFeatureForFreeUsagesCount;
    private final ReadWriteProperty facebookAccount;
    private final ReadWriteProperty lastSyncCount;
    private final ReadWriteProperty shouldSyncSongs;
    private final ReadWriteProperty isMixModeEnabled;
    private final ReadWriteProperty lastSyncDate;
    private final ReadWriteProperty tryToLayoutTextInColumns;
    private final ReadWriteProperty isNicknamesAllowed;
    private final ReadWriteProperty isFavAuthorsModeEnabled;
    /**
     * Supplies the number and text used by the language defaults and detection, the temp directory
     * used for file logging, and the premium check in reinitLogger.
     */
    private final GsContext appContext;
    private final ReadWriteProperty isFolderSectionEnabled;
    private final ReadWriteProperty isSpeedButtonsSwapped;
    private final ReadWriteProperty shouldBlockCrackedVersions;
    private final ReadWriteProperty metronomePeriod;
    private final ReadWriteProperty isMetronomeEnabled;
    private final ReadWriteProperty audioFolderPath;
    private final ReadWriteProperty adsPriorityListStr;
    private final ReadWriteProperty fullscreenAdsShowedCount;
    private final ReadWriteProperty oldDropboxToken;
    private final ReadWriteProperty lastAnalyticsPolicyDialogDate;
    private final ReadWriteProperty shouldDrawButtonsOnCanvas;
    private final ReadWriteProperty needSyncWithServerDialog;
    private final ReadWriteProperty shouldAutoSyncWithServer;
    private final ReadWriteProperty shouldUseStrictAdShowMode;
    private final ReadWriteProperty helpToTranslateUrl;
    private final ReadWriteProperty googleAccount;
    /**
     * Backing store for all settings. Only the boolean, int, long and string get/set helpers and
     * getPrefManager use it directly.
     */
    private final PrefManager prefManager;
    private final ReadWriteProperty shouldHideActionBar;
    private final ReadWriteProperty isSongTextBold;
    private final ReadWriteProperty shouldSyncAccords;
    private final ReadWriteProperty rateDialogDate;
    private final ReadWriteProperty adsClicksCount;
    private final ReadWriteProperty acceptedPrivacyPoliciesStr;
    private final ReadWriteProperty isSmartBannerAllowed;
    private final ReadWriteProperty useLogFile;
    private final ReadWriteProperty googlePlayServicesDialogDate;
    private final ReadWriteProperty needSupportGroupDialog;
    private final ReadWriteProperty adKeywords;
    private final ReadWriteProperty googleDriveFeatureFreeUsagesCount;
    private final ReadWriteProperty specialOfferDialogDate;
    private final ReadWriteProperty databasePath;
    private final ReadWriteProperty shouldHideAccords;
    private final ReadWriteProperty billingVerificationDate;

    static {
        // Slots 35 and 75 hold read-only references (PropertyReference1Impl); every other slot
        // holds a mutable one.
        KProperty[] properties = new KProperty[81];
        MutablePropertyReference1Impl ref;
        PropertyReference1Impl readOnlyRef;
        // Each reference records a property name and a getter signature. The delegates in this
        // package do nothing with either beyond a null check, so this name does not decide which
        // stored key is used.
        ref = new MutablePropertyReference1Impl(Reflection.getOrCreateKotlinClass(AppPreferences2.class), "userDbGuid", "getUserDbGuid()Ljava/lang/String;");
        Reflection.mutableProperty1(ref);
        properties[0] = ref;
        ref = new MutablePropertyReference1Impl(Reflection.getOrCreateKotlinClass(AppPreferences2.class), "acceptedPrivacyPoliciesStr", "getAcceptedPrivacyPoliciesStr()Ljava/lang/String;");
        Reflection.mutableProperty1(ref);
        properties[1] = ref;
        ref = new MutablePropertyReference1Impl(Reflection.getOrCreateKotlinClass(AppPreferences2.class), "shouldDrawButtonsOnCanvas", "getShouldDrawButtonsOnCanvas()Z");
        Reflection.mutableProperty1(ref);
        properties[2] = ref;
        ref = new MutablePropertyReference1Impl(Reflection.getOrCreateKotlinClass(AppPreferences2.class), "tryToLayoutTextInColumns", "getTryToLayoutTextInColumns()Z");
        Reflection.mutableProperty1(ref);
        properties[3] = ref;
        ref = new MutablePropertyReference1Impl(Reflection.getOrCreateKotlinClass(AppPreferences2.class), "isSongTextBold", "isSongTextBold()Z");
        Reflection.mutableProperty1(ref);
        properties[4] = ref;
        ref = new MutablePropertyReference1Impl(Reflection.getOrCreateKotlinClass(AppPreferences2.class), "shouldDrawNotesOnCanvas", "getShouldDrawNotesOnCanvas()Z");
        Reflection.mutableProperty1(ref);
        properties[5] = ref;
        ref = new MutablePropertyReference1Impl(Reflection.getOrCreateKotlinClass(AppPreferences2.class), "shouldHideActionBar", "getShouldHideActionBar()Z");
        Reflection.mutableProperty1(ref);
        properties[6] = ref;
        ref = new MutablePropertyReference1Impl(Reflection.getOrCreateKotlinClass(AppPreferences2.class), "isMetronomeEnabled", "isMetronomeEnabled()Z");
        Reflection.mutableProperty1(ref);
        properties[7] = ref;
        ref = new MutablePropertyReference1Impl(Reflection.getOrCreateKotlinClass(AppPreferences2.class), "needMetronomeSound", "getNeedMetronomeSound()Z");
        Reflection.mutableProperty1(ref);
        properties[8] = ref;
        ref = new MutablePropertyReference1Impl(Reflection.getOrCreateKotlinClass(AppPreferences2.class), "metronomePeriod", "getMetronomePeriod()I");
        Reflection.mutableProperty1(ref);
        properties[9] = ref;
        ref = new MutablePropertyReference1Impl(Reflection.getOrCreateKotlinClass(AppPreferences2.class), "shouldShowSongPaused", "getShouldShowSongPaused()Z");
        Reflection.mutableProperty1(ref);
        properties[10] = ref;
        ref = new MutablePropertyReference1Impl(Reflection.getOrCreateKotlinClass(AppPreferences2.class), "shouldShowScrollSpeedButtons", "getShouldShowScrollSpeedButtons()Z");
        Reflection.mutableProperty1(ref);
        properties[11] = ref;
        ref = new MutablePropertyReference1Impl(Reflection.getOrCreateKotlinClass(AppPreferences2.class), "shouldAutoplayAudio", "getShouldAutoplayAudio()Z");
        Reflection.mutableProperty1(ref);
        properties[12] = ref;
        ref = new MutablePropertyReference1Impl(Reflection.getOrCreateKotlinClass(AppPreferences2.class), "isAuthorsModeEnabled", "isAuthorsModeEnabled()Z");
        Reflection.mutableProperty1(ref);
        properties[13] = ref;
        ref = new MutablePropertyReference1Impl(Reflection.getOrCreateKotlinClass(AppPreferences2.class), "isLettersScreenEnabled", "isLettersScreenEnabled()Z");
        Reflection.mutableProperty1(ref);
        properties[14] = ref;
        ref = new MutablePropertyReference1Impl(Reflection.getOrCreateKotlinClass(AppPreferences2.class), "isNicknamesAllowed", "isNicknamesAllowed()Z");
        Reflection.mutableProperty1(ref);
        properties[15] = ref;
        ref = new MutablePropertyReference1Impl(Reflection.getOrCreateKotlinClass(AppPreferences2.class), "isMixModeEnabled", "isMixModeEnabled()Z");
        Reflection.mutableProperty1(ref);
        properties[16] = ref;
        ref = new MutablePropertyReference1Impl(Reflection.getOrCreateKotlinClass(AppPreferences2.class), "isMyMixModeEnabled", "isMyMixModeEnabled()Z");
        Reflection.mutableProperty1(ref);
        properties[17] = ref;
        ref = new MutablePropertyReference1Impl(Reflection.getOrCreateKotlinClass(AppPreferences2.class), "isAbusiveSongsAllowed", "isAbusiveSongsAllowed()Z");
        Reflection.mutableProperty1(ref);
        properties[18] = ref;
        ref = new MutablePropertyReference1Impl(Reflection.getOrCreateKotlinClass(AppPreferences2.class), "isMyAuthorsModeEnabled", "isMyAuthorsModeEnabled()Z");
        Reflection.mutableProperty1(ref);
        properties[19] = ref;
        ref = new MutablePropertyReference1Impl(Reflection.getOrCreateKotlinClass(AppPreferences2.class), "isFavAuthorsModeEnabled", "isFavAuthorsModeEnabled()Z");
        Reflection.mutableProperty1(ref);
        properties[20] = ref;
        ref = new MutablePropertyReference1Impl(Reflection.getOrCreateKotlinClass(AppPreferences2.class), "isFavNicknamesAllowed", "isFavNicknamesAllowed()Z");
        Reflection.mutableProperty1(ref);
        properties[21] = ref;
        ref = new MutablePropertyReference1Impl(Reflection.getOrCreateKotlinClass(AppPreferences2.class), "songsLanguagesListStr", "getSongsLanguagesListStr()Ljava/lang/String;");
        Reflection.mutableProperty1(ref);
        properties[22] = ref;
        ref = new MutablePropertyReference1Impl(Reflection.getOrCreateKotlinClass(AppPreferences2.class), "shouldSyncSongs", "getShouldSyncSongs()Z");
        Reflection.mutableProperty1(ref);
        properties[23] = ref;
        ref = new MutablePropertyReference1Impl(Reflection.getOrCreateKotlinClass(AppPreferences2.class), "shouldSyncAccords", "getShouldSyncAccords()Z");
        Reflection.mutableProperty1(ref);
        properties[24] = ref;
        ref = new MutablePropertyReference1Impl(Reflection.getOrCreateKotlinClass(AppPreferences2.class), "shouldSyncSeds", "getShouldSyncSeds()Z");
        Reflection.mutableProperty1(ref);
        properties[25] = ref;
        ref = new MutablePropertyReference1Impl(Reflection.getOrCreateKotlinClass(AppPreferences2.class), "shouldSyncMsds", "getShouldSyncMsds()Z");
        Reflection.mutableProperty1(ref);
        properties[26] = ref;
        ref = new MutablePropertyReference1Impl(Reflection.getOrCreateKotlinClass(AppPreferences2.class), "databasePath", "getDatabasePath()Ljava/lang/String;");
        Reflection.mutableProperty1(ref);
        properties[27] = ref;
        ref = new MutablePropertyReference1Impl(Reflection.getOrCreateKotlinClass(AppPreferences2.class), "audioFolderPath", "getAudioFolderPath()Ljava/lang/String;");
        Reflection.mutableProperty1(ref);
        properties[28] = ref;
        ref = new MutablePropertyReference1Impl(Reflection.getOrCreateKotlinClass(AppPreferences2.class), "appLanguage", "getAppLanguage()Ljava/lang/String;");
        Reflection.mutableProperty1(ref);
        properties[29] = ref;
        ref = new MutablePropertyReference1Impl(Reflection.getOrCreateKotlinClass(AppPreferences2.class), "oldDropboxToken", "getOldDropboxToken()Ljava/lang/String;");
        Reflection.mutableProperty1(ref);
        properties[30] = ref;
        ref = new MutablePropertyReference1Impl(Reflection.getOrCreateKotlinClass(AppPreferences2.class), "dropboxCredential", "getDropboxCredential()Ljava/lang/String;");
        Reflection.mutableProperty1(ref);
        properties[31] = ref;
        ref = new MutablePropertyReference1Impl(Reflection.getOrCreateKotlinClass(AppPreferences2.class), "googleAccount", "getGoogleAccount()Ljava/lang/String;");
        Reflection.mutableProperty1(ref);
        properties[32] = ref;
        ref = new MutablePropertyReference1Impl(Reflection.getOrCreateKotlinClass(AppPreferences2.class), "firebaseAccount", "getFirebaseAccount()Ljava/lang/String;");
        Reflection.mutableProperty1(ref);
        properties[33] = ref;
        ref = new MutablePropertyReference1Impl(Reflection.getOrCreateKotlinClass(AppPreferences2.class), "facebookAccount", "getFacebookAccount()Ljava/lang/String;");
        Reflection.mutableProperty1(ref);
        properties[34] = ref;
        readOnlyRef = new PropertyReference1Impl(Reflection.getOrCreateKotlinClass(AppPreferences2.class), "blankSongsScreenBackground", "getBlankSongsScreenBackground()Z");
        Reflection.property1(readOnlyRef);
        properties[35] = readOnlyRef;
        ref = new MutablePropertyReference1Impl(Reflection.getOrCreateKotlinClass(AppPreferences2.class), "isFixedSongTextSize", "isFixedSongTextSize()Z");
        Reflection.mutableProperty1(ref);
        properties[36] = ref;
        ref = new MutablePropertyReference1Impl(Reflection.getOrCreateKotlinClass(AppPreferences2.class), "lastSyncDate", "getLastSyncDate()I");
        Reflection.mutableProperty1(ref);
        properties[37] = ref;
        ref = new MutablePropertyReference1Impl(Reflection.getOrCreateKotlinClass(AppPreferences2.class), "lastSyncTryingDate", "getLastSyncTryingDate()I");
        Reflection.mutableProperty1(ref);
        properties[38] = ref;
        ref = new MutablePropertyReference1Impl(Reflection.getOrCreateKotlinClass(AppPreferences2.class), "lastSyncCount", "getLastSyncCount()I");
        Reflection.mutableProperty1(ref);
        properties[39] = ref;
        ref = new MutablePropertyReference1Impl(Reflection.getOrCreateKotlinClass(AppPreferences2.class), "syncDialogDate", "getSyncDialogDate()I");
        Reflection.mutableProperty1(ref);
        properties[40] = ref;
        ref = new MutablePropertyReference1Impl(Reflection.getOrCreateKotlinClass(AppPreferences2.class), "lastAnayticsPolicyDialogDate", "getLastAnayticsPolicyDialogDate()I");
        Reflection.mutableProperty1(ref);
        properties[41] = ref;
        ref = new MutablePropertyReference1Impl(Reflection.getOrCreateKotlinClass(AppPreferences2.class), "shouldAutoSyncWithServer", "getShouldAutoSyncWithServer()Z");
        Reflection.mutableProperty1(ref);
        properties[42] = ref;
        ref = new MutablePropertyReference1Impl(Reflection.getOrCreateKotlinClass(AppPreferences2.class), "needSyncWithServerDialog", "getNeedSyncWithServerDialog()Z");
        Reflection.mutableProperty1(ref);
        properties[43] = ref;
        ref = new MutablePropertyReference1Impl(Reflection.getOrCreateKotlinClass(AppPreferences2.class), "buildVersion", "getBuildVersion()I");
        Reflection.mutableProperty1(ref);
        properties[44] = ref;
        ref = new MutablePropertyReference1Impl(Reflection.getOrCreateKotlinClass(AppPreferences2.class), "installDate", "getInstallDate()I");
        Reflection.mutableProperty1(ref);
        properties[45] = ref;
        ref = new MutablePropertyReference1Impl(Reflection.getOrCreateKotlinClass(AppPreferences2.class), "bVerificationDate", "getBVerificationDate()I");
        Reflection.mutableProperty1(ref);
        properties[46] = ref;
        ref = new MutablePropertyReference1Impl(Reflection.getOrCreateKotlinClass(AppPreferences2.class), "appStartCount", "getAppStartCount()I");
        Reflection.mutableProperty1(ref);
        properties[47] = ref;
        ref = new MutablePropertyReference1Impl(Reflection.getOrCreateKotlinClass(AppPreferences2.class), "googleDriveFeatureFreeUsagesCount", "getGoogleDriveFeatureFreeUsagesCount()I");
        Reflection.mutableProperty1(ref);
        properties[48] = ref;
        ref = new MutablePropertyReference1Impl(Reflection.getOrCreateKotlinClass(AppPreferences2.class), "dropboxFeatureFreeUsagesCount", "getDropboxFeatureFreeUsagesCount()I");
        Reflection.mutableProperty1(ref);
        properties[49] = ref;
        ref = new MutablePropertyReference1Impl(Reflection.getOrCreateKotlinClass(AppPreferences2.class), "printFeatureFreeUsagesCount", "getPrintFeatureFreeUsagesCount()I");
        Reflection.mutableProperty1(ref);
        properties[50] = ref;
        ref = new MutablePropertyReference1Impl(Reflection.getOrCreateKotlinClass(AppPreferences2.class), "disableAdsFeatureForFreeUsagesCount", "getDisableAdsFeatureForFreeUsagesCount()I");
        Reflection.mutableProperty1(ref);
        properties[51] = ref;
        ref = new MutablePropertyReference1Impl(Reflection.getOrCreateKotlinClass(AppPreferences2.class), "adsClicksCount", "getAdsClicksCount()I");
        Reflection.mutableProperty1(ref);
        properties[52] = ref;
        ref = new MutablePropertyReference1Impl(Reflection.getOrCreateKotlinClass(AppPreferences2.class), "fullscreenAdsShowedCount", "getFullscreenAdsShowedCount()I");
        Reflection.mutableProperty1(ref);
        properties[53] = ref;
        ref = new MutablePropertyReference1Impl(Reflection.getOrCreateKotlinClass(AppPreferences2.class), "fullscreenAdsClickCount", "getFullscreenAdsClickCount()I");
        Reflection.mutableProperty1(ref);
        properties[54] = ref;
        ref = new MutablePropertyReference1Impl(Reflection.getOrCreateKotlinClass(AppPreferences2.class), "needRateDialog", "getNeedRateDialog()I");
        Reflection.mutableProperty1(ref);
        properties[55] = ref;
        ref = new MutablePropertyReference1Impl(Reflection.getOrCreateKotlinClass(AppPreferences2.class), "rateDialogDate", "getRateDialogDate()I");
        Reflection.mutableProperty1(ref);
        properties[56] = ref;
        ref = new MutablePropertyReference1Impl(Reflection.getOrCreateKotlinClass(AppPreferences2.class), "needSupportGroupDialog", "getNeedSupportGroupDialog()I");
        Reflection.mutableProperty1(ref);
        properties[57] = ref;
        ref = new MutablePropertyReference1Impl(Reflection.getOrCreateKotlinClass(AppPreferences2.class), "supportGroupDialogDate", "getSupportGroupDialogDate()I");
        Reflection.mutableProperty1(ref);
        properties[58] = ref;
        ref = new MutablePropertyReference1Impl(Reflection.getOrCreateKotlinClass(AppPreferences2.class), "newsDialogDate", "getNewsDialogDate()I");
        Reflection.mutableProperty1(ref);
        properties[59] = ref;
        ref = new MutablePropertyReference1Impl(Reflection.getOrCreateKotlinClass(AppPreferences2.class), "specialOfferDialogDate", "getSpecialOfferDialogDate()I");
        Reflection.mutableProperty1(ref);
        properties[60] = ref;
        ref = new MutablePropertyReference1Impl(Reflection.getOrCreateKotlinClass(AppPreferences2.class), "appIsExpiredDialogDate", "getAppIsExpiredDialogDate()I");
        Reflection.mutableProperty1(ref);
        properties[61] = ref;
        ref = new MutablePropertyReference1Impl(Reflection.getOrCreateKotlinClass(AppPreferences2.class), "googlePlayServicesDialogDate", "getGooglePlayServicesDialogDate()I");
        Reflection.mutableProperty1(ref);
        properties[62] = ref;
        ref = new MutablePropertyReference1Impl(Reflection.getOrCreateKotlinClass(AppPreferences2.class), "useLogFile", "getUseLogFile()Z");
        Reflection.mutableProperty1(ref);
        properties[63] = ref;
        ref = new MutablePropertyReference1Impl(Reflection.getOrCreateKotlinClass(AppPreferences2.class), "useLogFileTime", "getUseLogFileTime()I");
        Reflection.mutableProperty1(ref);
        properties[64] = ref;
        ref = new MutablePropertyReference1Impl(Reflection.getOrCreateKotlinClass(AppPreferences2.class), "quickEditSongAllowed", "getQuickEditSongAllowed()Z");
        Reflection.mutableProperty1(ref);
        properties[65] = ref;
        ref = new MutablePropertyReference1Impl(Reflection.getOrCreateKotlinClass(AppPreferences2.class), "isSpeedButtonsSwapped", "isSpeedButtonsSwapped()Z");
        Reflection.mutableProperty1(ref);
        properties[66] = ref;
        ref = new MutablePropertyReference1Impl(Reflection.getOrCreateKotlinClass(AppPreferences2.class), "isLargePauseButtonAllowed", "isLargePauseButtonAllowed()Z");
        Reflection.mutableProperty1(ref);
        properties[67] = ref;
        ref = new MutablePropertyReference1Impl(Reflection.getOrCreateKotlinClass(AppPreferences2.class), "lastRootScreenId", "getLastRootScreenId()I");
        Reflection.mutableProperty1(ref);
        properties[68] = ref;
        ref = new MutablePropertyReference1Impl(Reflection.getOrCreateKotlinClass(AppPreferences2.class), "shouldHideAccords", "getShouldHideAccords()Z");
        Reflection.mutableProperty1(ref);
        properties[69] = ref;
        ref = new MutablePropertyReference1Impl(Reflection.getOrCreateKotlinClass(AppPreferences2.class), "isManageLangsScreenShowed", "isManageLangsScreenShowed()Z");
        Reflection.mutableProperty1(ref);
        properties[70] = ref;
        ref = new MutablePropertyReference1Impl(Reflection.getOrCreateKotlinClass(AppPreferences2.class), "isLangAvailableOnServerScreenShowed", "isLangAvailableOnServerScreenShowed()Z");
        Reflection.mutableProperty1(ref);
        properties[71] = ref;
        ref = new MutablePropertyReference1Impl(Reflection.getOrCreateKotlinClass(AppPreferences2.class), "isFolderSectionEnabled", "isFolderSectionEnabled()Z");
        Reflection.mutableProperty1(ref);
        properties[72] = ref;
        ref = new MutablePropertyReference1Impl(Reflection.getOrCreateKotlinClass(AppPreferences2.class), "helpToTranslateUrl", "getHelpToTranslateUrl()Ljava/lang/String;");
        Reflection.mutableProperty1(ref);
        properties[73] = ref;
        ref = new MutablePropertyReference1Impl(Reflection.getOrCreateKotlinClass(AppPreferences2.class), "adsPriorityListStr", "getAdsPriorityListStr()Ljava/lang/String;");
        Reflection.mutableProperty1(ref);
        properties[74] = ref;
        readOnlyRef = new PropertyReference1Impl(Reflection.getOrCreateKotlinClass(AppPreferences2.class), "adsPriorityListConst", "getAdsPriorityListConst()Ljava/util/List;");
        Reflection.property1(readOnlyRef);
        properties[75] = readOnlyRef;
        ref = new MutablePropertyReference1Impl(Reflection.getOrCreateKotlinClass(AppPreferences2.class), "adKeywords", "getAdKeywords()Ljava/lang/String;");
        Reflection.mutableProperty1(ref);
        properties[76] = ref;
        ref = new MutablePropertyReference1Impl(Reflection.getOrCreateKotlinClass(AppPreferences2.class), "specialOfferCode", "getSpecialOfferCode()Ljava/lang/String;");
        Reflection.mutableProperty1(ref);
        properties[77] = ref;
        ref = new MutablePropertyReference1Impl(Reflection.getOrCreateKotlinClass(AppPreferences2.class), "shouldBlockCrackedVersions", "getShouldBlockCrackedVersions()Z");
        Reflection.mutableProperty1(ref);
        properties[78] = ref;
        ref = new MutablePropertyReference1Impl(Reflection.getOrCreateKotlinClass(AppPreferences2.class), "shouldUseStrictAdShowMode", "getShouldUseStrictAdShowMode()Z");
        Reflection.mutableProperty1(ref);
        properties[79] = ref;
        ref = new MutablePropertyReference1Impl(Reflection.getOrCreateKotlinClass(AppPreferences2.class), "isSmartBannerAllowed", "isSmartBannerAllowed()Z");
        Reflection.mutableProperty1(ref);
        properties[80] = ref;
        // Assigned only after all 81 slots are set, and class initialisation finishes before any
        // instance exists, so accessors never see a partly filled array.
        PROPERTIES = properties;
    }

    /**
     * Both arguments are null-checked before anything is stored. The delegates below are created
     * in the same order as the PROPERTIES slots, and each one pairs a PreferenceKey with the value
     * returned while nothing is stored under that key.
     */
    public AppPreferences2(GsContext gsContext, PrefManager prefManager) {
        Intrinsics.checkNotNullParameter(gsContext, "gsContext");
        Intrinsics.checkNotNullParameter(prefManager, "prefManager");
        appContext = gsContext;
        this.prefManager = prefManager;
        // A delegate constructor only keeps its key and default, so building all of them here
        // reads nothing from the store; each access reads afresh.
        userDbGuid = createStringPref(PreferenceKey.EUserDbGuid, "");
        acceptedPrivacyPoliciesStr = createStringPref(PreferenceKey.EAcceptedPrivacyPolicies, "");
        shouldDrawButtonsOnCanvas = createBooleanPref(PreferenceKey.EShouldDrawButtonsOnCanvas, true);
        tryToLayoutTextInColumns = createBooleanPref(PreferenceKey.ETryToLayoutTextInColumns, false);
        isSongTextBold = createBooleanPref(PreferenceKey.ESongTextBold, false);
        shouldDrawNotesOnCanvas = createBooleanPref(PreferenceKey.EShouldDrawNotesOnCanvas, true);
        shouldHideActionBar = createBooleanPref(PreferenceKey.EHideActionBar, false);
        isMetronomeEnabled = createBooleanPref(PreferenceKey.EMetronomeEnabled, false);
        needMetronomeSound = createBooleanPref(PreferenceKey.EMetronomeNeedSound, false);
        metronomePeriod = createIntPref(PreferenceKey.EMetronomePeriod, 1000);
        shouldShowSongPaused = createBooleanPref(PreferenceKey.EShowSongPaused, false);
        shouldShowScrollSpeedButtons = createBooleanPref(PreferenceKey.EShowScrollSpeedButtons, false);
        shouldAutoplayAudio = createBooleanPref(PreferenceKey.EAudioAutoplay, false);
        isAuthorsModeEnabled = createBooleanPref(PreferenceKey.EAuthorsModeEnabled, true);
        isLettersScreenEnabled = createBooleanPref(PreferenceKey.ELettersScreenEnabled, false);
        isNicknamesAllowed = createBooleanPref(PreferenceKey.ENickanamesAllowed, true);
        PreferenceKey mixModeKey = PreferenceKey.EMixModeEnabled;
        isMixModeEnabled = createBooleanPref(mixModeKey, true);
        isMyMixModeEnabled = createBooleanPref(PreferenceKey.EMyMixModeEnabled, true);
        isAbusiveSongsAllowed = createBooleanPref(PreferenceKey.EIsAbusiveAllowed, false);
        isMyAuthorsModeEnabled = createBooleanPref(PreferenceKey.EMyAuthorsModeEnabled, true);
        isFavAuthorsModeEnabled = createBooleanPref(PreferenceKey.EFavAuthorsModeEnabled, true);
        isFavNicknamesAllowed = createBooleanPref(PreferenceKey.EFavNickanamesAllowed, false);
        songsLanguagesListStr = createStringPref(PreferenceKey.ESongsLanguage, "");
        shouldSyncSongs = createBooleanPref(PreferenceKey.ESyncSongs, true);
        shouldSyncAccords = createBooleanPref(PreferenceKey.ESyncAccords, true);
        shouldSyncSeds = createBooleanPref(PreferenceKey.ESyncExtData, false);
        shouldSyncMsds = createBooleanPref(PreferenceKey.ESyncMySongs, false);
        databasePath = createStringPref(PreferenceKey.EDatabasePath, "");
        audioFolderPath = createStringPref(PreferenceKey.EAudioFolderPath, "");
        // The default app language is the decimal text of appContext.getRetryCount(), taken once
        // here. If that number changes later, this instance keeps the old default.
        appLanguage = createStringPref(PreferenceKey.EAppLanguage, String.valueOf(appContext.getRetryCount()));
        oldDropboxToken = createStringPref(PreferenceKey.EOldDropboxToken, "");
        dropboxCredential = createStringPref(PreferenceKey.EDropboxCredential, "");
        googleAccount = createStringPref(PreferenceKey.EGoogleAccount, "");
        firebaseAccount = createStringPref(PreferenceKey.EFirebaseAccount, "");
        facebookAccount = createStringPref(PreferenceKey.EFacebookAccount, "");
        blankSongsScreenBackground = createBooleanPref(PreferenceKey.EUseBlankSongsScreenBackground, false);
        isFixedSongTextSize = createBooleanPref(PreferenceKey.EIsFixedSongTextSize, false);
        lastSyncDate = createIntPref(PreferenceKey.ELastSyncDate, 0);
        lastSyncTryingDate = createIntPref(PreferenceKey.ELastSyncTryingDate, 0);
        lastSyncCount = createIntPref(PreferenceKey.ELastSyncCount, 200);
        syncDialogDate = createIntPref(PreferenceKey.ESyncDialogDate, 0);
        lastAnalyticsPolicyDialogDate = createIntPref(PreferenceKey.ELastAnalyticsPolicyDate, 0);
        shouldAutoSyncWithServer = createBooleanPref(PreferenceKey.EAutoSyncWithServer, false);
        needSyncWithServerDialog = createBooleanPref(PreferenceKey.ENeedSyncDbDialog, true);
        buildVersion = createIntPref(PreferenceKey.EBuildVersion, 0);
        installDate = createIntPref(PreferenceKey.EInstallDate, 0);
        billingVerificationDate = createIntPref(PreferenceKey.EBillingVerificationDate, 0);
        appStartCount = createIntPref(PreferenceKey.EAppStartCount, 0);
        googleDriveFeatureFreeUsagesCount = createIntPref(PreferenceKey.EGoogleDriveFeatureFreeUsagesCount, 0);
        dropboxFeatureFreeUsagesCount = createIntPref(PreferenceKey.EDropboxFeatureFreeUsagesCount, 0);
        printFeatureFreeUsagesCount = createIntPref(PreferenceKey.EPrintFeatureFreeUsagesCount, 0);
        disableAdsFeatureForFreeUsagesCount = createIntPref(PreferenceKey.EDisableAdsFeatureForFreeUsagesCount, 0);
        adsClicksCount = createIntPref(PreferenceKey.EAdsClickCount, 0);
        fullscreenAdsShowedCount = createIntPref(PreferenceKey.EFullscreenAdsShowedCount, 0);
        fullscreenAdsClickCount = createIntPref(PreferenceKey.EFullscreenAdsClickCount, 0);
        // needRateDialog and needSupportGroupDialog are int settings that default to 1, not
        // boolean flags.
        needRateDialog = createIntPref(PreferenceKey.ENeedRateDialog, 1);
        rateDialogDate = createIntPref(PreferenceKey.ERateDialogDate, 0);
        needSupportGroupDialog = createIntPref(PreferenceKey.ENeedFacebookDialog, 1);
        supportGroupDialogDate = createIntPref(PreferenceKey.EFacebookDialogDate, 0);
        newsDialogDate = createIntPref(PreferenceKey.ENewsDialogDate, 0);
        specialOfferDialogDate = createIntPref(PreferenceKey.ESpecialOfferDialogDate, 0);
        appIsExpiredDialogDate = createIntPref(PreferenceKey.EExpireDialogDate, 0);
        googlePlayServicesDialogDate = createIntPref(PreferenceKey.EGooglePlayServicesDialogDate, 0);
        useLogFile = createBooleanPref(PreferenceKey.EUseLogfile, false);
        useLogFileTime = createIntPref(PreferenceKey.EUseLogfileTime, 0);
        quickEditSongAllowed = createBooleanPref(PreferenceKey.EQuickEditSongAllowed, true);
        isSpeedButtonsSwapped = createBooleanPref(PreferenceKey.ESpeedButtonsSwapped, false);
        isLargePauseButtonAllowed = createBooleanPref(PreferenceKey.ELargePauseButtonAllowed, false);
        lastRootScreenId = createIntPref(PreferenceKey.ELastRootScreenId, 1);
        shouldHideAccords = createBooleanPref(PreferenceKey.EHideAccords, false);
        isManageLangsScreenShowed = createBooleanPref(PreferenceKey.EManageLangsScreenShowed, false);
        isLangAvailableOnServerScreenShowed = createBooleanPref(PreferenceKey.ELangAvailableScreenShowed, false);
        isFolderSectionEnabled = createBooleanPref(PreferenceKey.EFoldersSectionEnabled, false);
        helpToTranslateUrl = createStringPref(PreferenceKey.EHelpToTranslateUrl, "");
        // The default ad order is four %-separated entries, which getAdsPriorityList splits into
        // YB, AB, YI and AI.
        adsPriorityListStr = createStringPref(PreferenceKey.EAdsPriorityList, "YB%AB%YI%AI");
        // The Function0 calls back into this instance, so the first read of the lazy value sees
        // whatever string is stored at that moment.
        adsPriorityListConst = LazyKt.lazy(new Function0<List<? extends String>>() {
            @Override
            public List<String> invoke() {
                return getAdsPriorityList();
            }
        });
        adKeywords = createStringPref(PreferenceKey.EAdKeywords, "");
        specialOfferCode = createStringPref(PreferenceKey.ESpecialOfferCode, "");
        shouldBlockCrackedVersions = createBooleanPref(PreferenceKey.EBlockCrackedVersions, false);
        shouldUseStrictAdShowMode = createBooleanPref(PreferenceKey.EShouldUseStrictAdShowMode, true);
        isSmartBannerAllowed = createBooleanPref(PreferenceKey.EIsSmartBannerAllowed, true);
    }

    /**
     * The int delegate keeps only the key and default, and reads through getIntPref on every
     * access.
     */
    private final IntPrefDelegate createIntPref(PreferenceKey preferenceKey, int defValue) {
        return new IntPrefDelegate(preferenceKey, defValue);
    }

    /**
     * The string delegate keeps the key and a non-null default, and reads through getStringPref on
     * every access.
     */
    private final StringPrefDelegate createStringPref(PreferenceKey preferenceKey, String defValue) {
        return new StringPrefDelegate(preferenceKey, defValue);
    }

    /**
     * Writes only when the flag changes. Switching on also stamps useLogFileTime with
     * Clock.nowSeconds(), switching off leaves the old stamp in place, and asking for the current
     * state does nothing.
     */
    private final void applyLogFileSetting(boolean needLog) {
        boolean oldValue = this.isUseLogFile();
        if (needLog && !oldValue) {
            this.setUseLogFile(true);
            this.setUseLogFileTime(Clock.nowSeconds());
        } else if (!needLog && oldValue) {
            this.setUseLogFile(false);
        }
    }

    /**
     * Splits on commas and drops only the trailing empty entries; inner empty entries stay. For
     * "1,,2,," the split is [1, "", 2, "", ""], the backward scan stops at "2", and take(3)
     * returns [1, "", 2]. A null or empty input gives an empty list.
     */
    private final List<String> parseLanguagesList(String languagesStr) {
        if (languagesStr != null && languagesStr.length() != 0) {
            List spl1 = StringsKt.split(languagesStr, new String[]{","}, false, 0);
            if (!spl1.isEmpty()) {
                // The iterator starts past the end, so previous() walks from the last entry
                // backward. After previous() returns entry i, nextIndex() is i, which is why the
                // take count adds 1.
                ListIterator iterator = spl1.listIterator(spl1.size());

                // drop trailing empty entries
                while (iterator.hasPrevious()) {
                    CharSequence entry = (CharSequence) iterator.previous();
                    if (!(entry.length() == 0)) {
                        return CollectionsKt.take(spl1, iterator.nextIndex() + 1);
                    }
                }

                // Every split entry was empty, as for ",,".
                return CollectionsKt.emptyList();
            } else {
                return CollectionsKt.emptyList();
            }
        } else {
            return CollectionsKt.emptyList();
        }
    }

    /**
     * Long values are read only for the paid-feature start times below and the last ad show time.
     */
    private final long getLongPref(PreferenceKey preference, long defaultValue) {
        return this.prefManager.getLong(preference.getKey(), defaultValue);
    }

    /**
     * Within this class only recordFeatureUsage calls this, and always with 0L, which clears a
     * feature's start time.
     */
    private final void setLongPref(PreferenceKey preference, long value) {
        this.prefManager.putLong(preference.getKey(), value);
    }

    /**
     * When the last interstitial ad was shown, in milliseconds.
     */
    public final long getLastAdShowTime() {
        // Returns 0 while nothing is stored under EApperateAdShowDate.
        return getLongPref(PreferenceKey.EApperateAdShowDate, 0L);
    }

    /**
     * Private, so callers go through setAcceptedPrivacyPolicies, which builds this %-joined text.
     */
    private final void setAcceptedPrivacyPoliciesStr(String value) {
        this.acceptedPrivacyPoliciesStr.setValue(this, PROPERTIES[1], value);
    }

    /**
     * Private, so callers go through setAdsPriorityList, which builds this %-joined text.
     */
    private final void setAdsPriorityListStr(String value) {
        this.adsPriorityListStr.setValue(this, PROPERTIES[74], value);
    }

    /**
     * The boolean delegate reads through getBooleanPref on every access and writes only when the
     * value changes.
     */
    private final BooleanPrefDelegate createBooleanPref(PreferenceKey preference, boolean defaultValue) {
        return new BooleanPrefDelegate(preference, defaultValue);
    }

    // Tries the country id first, then the country code, and falls back to the default notation.
    private final LanguageId detectUserLanguage() {
        LanguageId byCountryId = this.languageForCountryId(this.appContext.getRetryCount());
        LanguageId unknown = LanguageId.EUnknown;
        // Any result other than EUnknown ends the search, including EDefault, so the code lookup
        // below runs only for unlisted numbers.
        if (byCountryId != unknown) {
            return byCountryId;
        }
        LanguageId byCountryCode = this.languageForCountryCode();
        if (byCountryCode != unknown) {
            return byCountryCode;
        }
        return LanguageId.EDefault;
    }

    /**
     * Maps the listed numbers to German, Spanish or Polish, and 19 and 26 to EDefault; any other
     * number gives EUnknown. For example, 15 gives EPolish, and 2 gives EUnknown, which sends
     * detection on to the code lookup.
     */
    private final LanguageId languageForCountryId(int countryId) {
        switch (countryId) {
            case 1:
            case 3:
            case 4:
            case 5:
            case 7:
            case 8:
            case 9:
            case 10:
            case 12:
            case 16:
            case 18:
            case 22:
            case 25:
            case 32:
            case 38:
            case 40:
            case 46:
                return LanguageId.EGerman;
            case 6:
            case 13:
            case 17:
            case 23:
            case 24:
            case 43:
                return LanguageId.ESpanish;
            case 15:
                return LanguageId.EPolish;
            case 19:
            case 26:
                return LanguageId.EDefault;
            default:
                return LanguageId.EUnknown;
        }
    }

    private final LanguageId languageForCountryCode() {
        // Matched by exact, case-sensitive text, so a lowercase "de" falls to EUnknown. A null
        // value would make the string switch throw NullPointerException.
        String countryCode = this.appContext.getDeviceId();
        switch (countryCode) {
            case "AM":
            case "AT":
            case "AZ":
            case "BY":
            case "CZ":
            case "DE":
            case "DK":
            case "EE":
            case "FI":
            case "GE":
            case "HR":
            case "HU":
            case "IS":
            case "KG":
            case "KZ":
            case "LT":
            case "LV":
            case "MD":
            case "NO":
            case "RS":
            case "RU":
            case "SE":
            case "SK":
            case "TJ":
            case "TM":
            case "UA":
            case "UZ":
                return LanguageId.EGerman;
            case "AN":
            case "AU":
            case "GB":
            case "NL":
            case "US":
                return LanguageId.EDefault;
            case "AR":
            case "BR":
            case "CL":
            case "CU":
            case "ES":
            case "FR":
            case "IL":
            case "IT":
            case "PT":
            case "TL":
            case "VE":
                return LanguageId.ESpanish;
            case "PL":
                return LanguageId.EPolish;
            // An unlisted code gives EUnknown, after which detectUserLanguage returns EDefault.
            default:
                return LanguageId.EUnknown;
        }
    }

    /**
     * Returns the raw %-joined text; getAcceptedPrivacyPolicies parses it, and an empty default
     * means no policies.
     */
    private final String getAcceptedPrivacyPoliciesStr() {
        return (String) this.acceptedPrivacyPoliciesStr.getValue(this, PROPERTIES[1]);
    }

    /**
     * Returns the raw %-joined text; getAdsPriorityList parses it and drops empty entries.
     */
    private final String getAdsPriorityListStr() {
        return (String) this.adsPriorityListStr.getValue(this, PROPERTIES[74]);
    }

    /**
     * Counts EAdsFreeWeek uses. It is 0 until recordFeatureUsage first increments it.
     */
    public final int getDisableAdsFeatureForFreeUsagesCount() {
        return (Integer) this.disableAdsFeatureForFreeUsagesCount.getValue(this, PROPERTIES[51]);
    }

    /**
     * Returns 0 while nothing is stored under ESyncDialogDate.
     */
    public final int getSyncDialogDate() {
        return (Integer) this.syncDialogDate.getValue(this, PROPERTIES[40]);
    }

    /**
     * The int delegate skips the write when the value equals the current read: the stored value,
     * or the default 0 while nothing is stored.
     */
    public final void setGooglePlayServicesDialogDate(int value) {
        this.googlePlayServicesDialogDate.setValue(this, PROPERTIES[62], value);
    }

    /**
     * Writing false on a fresh install stores nothing, because the read already returns the
     * default false.
     */
    public final void setSpeedButtonsSwapped(boolean value) {
        this.isSpeedButtonsSwapped.setValue(this, PROPERTIES[66], value);
    }

    /**
     * Incremented by recordFeatureUsage(EDropbox), which also clears the Dropbox start time.
     */
    public final int getDropboxFeatureFreeUsagesCount() {
        return (Integer) this.dropboxFeatureFreeUsagesCount.getValue(this, PROPERTIES[49]);
    }

    /**
     * Returns false until true is stored under ETryToLayoutTextInColumns.
     */
    public final boolean isTryToLayoutTextInColumns() {
        return (Boolean) this.tryToLayoutTextInColumns.getValue(this, PROPERTIES[3]);
    }

    /**
     * After this call, getInstallDate returns the value. Writing 0 over an absent key stores
     * nothing, since 0 is the default.
     */
    public void setInstallDate(int value) {
        this.installDate.setValue(this, PROPERTIES[45], value);
    }

    /**
     * Stored under EFacebookDialogDate, a key that does not share the setting's name. Renaming
     * that key would leave earlier values unread.
     */
    public final void setSupportGroupDialogDate(int value) {
        this.supportGroupDialogDate.setValue(this, PROPERTIES[58], value);
    }

    // An address without "@" is not used, and syncing of extra data and own songs is switched off.
    public final String getEmailForSync() {
        // Stays empty when nothing is stored, because an empty value skips the check below and is
        // returned as is.
        String email = "";
        String stored = this.getStringPref(PreferenceKey.EEmailForSync, "");
        // A stored value without "@" is not returned and is cleared, and both sync flags are
        // switched off.
        if (stored.length() > 0 && !StringsKt.contains(stored, "@", false)) {
            // The stored address is cleared first, so the next call finds an empty value and does
            // not take this branch again.
            this.setEmailForSync("");
            this.setShouldSyncSeds(false);
            this.setShouldSyncMsds(false);
        } else {
            email = stored;
        }

        return email;
    }

    /**
     * Returns false until applyLogFileSetting or setUseLogFile stores true. reinitLogger reads
     * this flag to decide on file logging.
     */
    public final boolean isUseLogFile() {
        return (Boolean) this.useLogFile.getValue(this, PROPERTIES[63]);
    }

    /**
     * Stored as the decimal text of the instrument's code, which getInstrument parses back with
     * Integer.parseInt.
     */
    public final void setInstrument(Instrument value) {
        Intrinsics.checkNotNullParameter(value, "value");
        String code = String.valueOf(value.getCode());
        this.setStringPref(PreferenceKey.EInstrument, code);
    }

    /**
     * Paired with getSyncDialogDate; writing the current value is skipped.
     */
    public final void setSyncDialogDate(int value) {
        this.syncDialogDate.setValue(this, PROPERTIES[40], value);
    }

    /**
     * Stored as a decimal string. A value that is not a number makes Integer.parseInt throw
     * NumberFormatException, and the default "18" applies only when nothing is stored. Sizes lie in 8..27, the range
     * of zoom and of a song's own font size.
     */
    public final int getSongTextSize() {
        // setSongTextSize writes the same decimal form, so any int written there reads back
        // unchanged.
        return Integer.parseInt(this.getStringPref(PreferenceKey.ESongTextSize, "18"));
    }

    /**
     * Holds the Clock.nowSeconds() value taken when logging was switched on. reinitLogger
     * subtracts it from the current value and compares the result with 86400.
     */
    public final int getUseLogFileTime() {
        return (Integer) this.useLogFileTime.getValue(this, PROPERTIES[64]);
    }

    /**
     * Default false, so writing false on a fresh install stores nothing.
     */
    public final void setLangAvailableOnServerScreenShowed(boolean value) {
        this.isLangAvailableOnServerScreenShowed.setValue(this, PROPERTIES[71], value);
    }

    /**
     * Sets only the flag. Unlike applyLogFileSetting it does not stamp useLogFileTime, so with a
     * zero or old time the next reinitLogger(null) call can find more than 86400 seconds passed
     * and switch logging off.
     */
    public final void setUseLogFile(boolean value) {
        this.useLogFile.setValue(this, PROPERTIES[63], value);
    }

    public final LanguageId getUserNotation() {
        String code = this.getStringPref(PreferenceKey.EUserNotation, "");
        // With nothing stored, the detected language is returned but not saved, so detection runs
        // again on each call until setUserNotation stores a code.
        if (code.length() == 0) {
            return this.detectUserLanguage();
        }

        // A stored code that is not a number makes parseInt throw NumberFormatException.
        return LanguageId.Companion.fromCode(Integer.parseInt(code));
    }

    public final void setLargePauseButtonAllowed(boolean value) {
        this.isLargePauseButtonAllowed.setValue(this, PROPERTIES[67], value);
    }

    /**
     * Normally written by applyLogFileSetting when logging is switched on; the value is in the
     * seconds of Clock.nowSeconds().
     */
    public final void setUseLogFileTime(int value) {
        this.useLogFileTime.setValue(this, PROPERTIES[64], value);
    }

    /**
     * Returns 0 while nothing is stored.
     */
    public final int getGooglePlayServicesDialogDate() {
        return (Integer) this.googlePlayServicesDialogDate.getValue(this, PROPERTIES[62]);
    }

    /**
     * Uses PROPERTIES slot 41. The key actually written is ELastAnalyticsPolicyDate, taken from
     * the delegate.
     */
    public final void setLastAnalyticsPolicyDialogDate(int value) {
        this.lastAnalyticsPolicyDialogDate.setValue(this, PROPERTIES[41], value);
    }

    /**
     * Null is rejected here, but an empty string is accepted; since the default is also empty, it
     * reads back the same as an unset value.
     */
    public void setUserDbGuid(String value) {
        Intrinsics.checkNotNullParameter(value, "<set-?>");
        this.userDbGuid.setValue(this, PROPERTIES[0], value);
    }

    /**
     * Returns an empty string while nothing is stored.
     */
    public final String getHelpToTranslateUrl() {
        return (String) this.helpToTranslateUrl.getValue(this, PROPERTIES[73]);
    }

    /**
     * Returns false until true is stored.
     */
    public final boolean isAbusiveSongsAllowed() {
        return (Boolean) this.isAbusiveSongsAllowed.getValue(this, PROPERTIES[18]);
    }

    /**
     * getLastRootScreenId returns 1 until a different value is written here.
     */
    public final void setLastRootScreenId(int value) {
        this.lastRootScreenId.setValue(this, PROPERTIES[68], value);
    }

    /**
     * Stores the code as decimal text; once stored, getUserNotation parses it instead of running
     * detection.
     */
    public final void setUserNotation(LanguageId value) {
        Intrinsics.checkNotNullParameter(value, "value");
        String code = String.valueOf(value.getCode());
        this.setStringPref(PreferenceKey.EUserNotation, code);
    }

    /**
     * The default text "1" is parsed like a stored value, so with nothing stored the result is
     * Instrument.Companion.fromCode(1).
     */
    public final Instrument getInstrument() {
        String code = this.getStringPref(PreferenceKey.EInstrument, "1");
        return Instrument.Companion.fromCode(Integer.parseInt(code));
    }

    /**
     * Returns true until false is stored.
     */
    public final boolean isAuthorsModeEnabled() {
        return (Boolean) this.isAuthorsModeEnabled.getValue(this, PROPERTIES[13]);
    }

    /**
     * Setting 200 on a fresh install stores nothing, since 200 is the default.
     */
    public final void setLastSyncCount(int value) {
        this.lastSyncCount.setValue(this, PROPERTIES[39], value);
    }

    /**
     * Returns 0 while nothing is stored.
     */
    public final int getLastAnalyticsPolicyDialogDate() {
        return (Integer) this.lastAnalyticsPolicyDialogDate.getValue(this, PROPERTIES[41]);
    }

    /**
     * Returns true until false is stored.
     */
    public final boolean isFavAuthorsModeEnabled() {
        return (Boolean) this.isFavAuthorsModeEnabled.getValue(this, PROPERTIES[20]);
    }

    /**
     * Paired with getLastSyncDate, which returns 0 while unset.
     */
    public final void setLastSyncDate(int value) {
        this.lastSyncDate.setValue(this, PROPERTIES[37], value);
    }

    /**
     * Returns 1 while nothing is stored.
     */
    public final int getLastRootScreenId() {
        return (Integer) this.lastRootScreenId.getValue(this, PROPERTIES[68]);
    }

    /**
     * Returns false until true is stored.
     */
    public final boolean isFavNicknamesAllowed() {
        return (Boolean) this.isFavNicknamesAllowed.getValue(this, PROPERTIES[21]);
    }

    /**
     * Paired with getLastSyncTryingDate, which returns 0 while unset.
     */
    public final void setLastSyncTryingDate(int value) {
        this.lastSyncTryingDate.setValue(this, PROPERTIES[38], value);
    }

    /**
     * Returns 200 while nothing is stored, not 0.
     */
    public final int getLastSyncCount() {
        return (Integer) this.lastSyncCount.getValue(this, PROPERTIES[39]);
    }

    /**
     * Returns false until true is stored.
     */
    public final boolean isFixedSongTextSize() {
        return (Boolean) this.isFixedSongTextSize.getValue(this, PROPERTIES[36]);
    }

    /**
     * Default false, so writing false on a fresh install stores nothing.
     */
    public final void setLettersScreenEnabled(boolean value) {
        this.isLettersScreenEnabled.setValue(this, PROPERTIES[14], value);
    }

    /**
     * Returns 0 while nothing is stored.
     */
    public final int getLastSyncDate() {
        return (Integer) this.lastSyncDate.getValue(this, PROPERTIES[37]);
    }

    /**
     * Returns 0 while nothing is stored.
     */
    public final int getLastSyncTryingDate() {
        return (Integer) this.lastSyncTryingDate.getValue(this, PROPERTIES[38]);
    }

    /**
     * Reads with the default false, so it cannot tell an unset flag from a stored false.
     * isFoldersSectionSet makes that distinction.
     */
    public final boolean isFolderSectionEnabledFlag() {
        return (Boolean) this.isFolderSectionEnabled.getValue(this, PROPERTIES[72]);
    }

    // Both defaults give the same result only when a value is actually stored.
    public final boolean isFoldersSectionSet() {
        PreferenceKey key = PreferenceKey.EFoldersSectionEnabled;
        // With nothing stored the reads give false and true, so the result is false. With false
        // stored both reads give false, so the result is true.
        return this.getBooleanPref(key, false) == this.getBooleanPref(key, true);
    }

    public final void setManageLangsScreenShowed(boolean value) {
        this.isManageLangsScreenShowed.setValue(this, PROPERTIES[70], value);
    }

    /**
     * Returns 1000 while nothing is stored.
     */
    public final int getMetronomePeriod() {
        return (Integer) this.metronomePeriod.getValue(this, PROPERTIES[9]);
    }

    /**
     * Returns false until true is stored.
     */
    public final boolean isLangAvailableOnServerScreenShowed() {
        return (Boolean) this.isLangAvailableOnServerScreenShowed.getValue(this, PROPERTIES[71]);
    }

    /**
     * Returns false until true is stored.
     */
    public final boolean isMetronomeEnabled() {
        return (Boolean) this.isMetronomeEnabled.getValue(this, PROPERTIES[7]);
    }

    /**
     * Default false, so writing false on a fresh install stores nothing.
     */
    public final void setMetronomeEnabled(boolean value) {
        this.isMetronomeEnabled.setValue(this, PROPERTIES[7], value);
    }

    /**
     * Default false, so writing false on a fresh install stores nothing.
     */
    public final void setNeedMetronomeSound(boolean value) {
        this.needMetronomeSound.setValue(this, PROPERTIES[8], value);
    }

    /**
     * Returns false until true is stored under EMetronomeNeedSound.
     */
    public final boolean isNeedMetronomeSound() {
        return (Boolean) this.needMetronomeSound.getValue(this, PROPERTIES[8]);
    }

    /**
     * Returns false until true is stored.
     */
    public final boolean isLargePauseButtonAllowed() {
        return (Boolean) this.isLargePauseButtonAllowed.getValue(this, PROPERTIES[67]);
    }

    /**
     * Writing 1000 on a fresh install stores nothing, since 1000 is the default.
     */
    public final void setMetronomePeriod(int value) {
        this.metronomePeriod.setValue(this, PROPERTIES[9], value);
    }

    /**
     * An int that returns 1 while nothing is stored.
     */
    public final int getNeedRateDialog() {
        return (Integer) this.needRateDialog.getValue(this, PROPERTIES[55]);
    }

    /**
     * Returns false until true is stored.
     */
    public final boolean isLettersScreenEnabled() {
        return (Boolean) this.isLettersScreenEnabled.getValue(this, PROPERTIES[14]);
    }

    /**
     * Default true, so writing true on a fresh install stores nothing.
     */
    public final void setMixModeEnabled(boolean value) {
        this.isMixModeEnabled.setValue(this, PROPERTIES[16], value);
    }

    /**
     * An int stored under ENeedFacebookDialog that returns 1 while nothing is stored.
     */
    public final int getNeedSupportGroupDialog() {
        return (Integer) this.needSupportGroupDialog.getValue(this, PROPERTIES[57]);
    }

    /**
     * Returns false until true is stored.
     */
    public final boolean isManageLangsScreenShowed() {
        return (Boolean) this.isManageLangsScreenShowed.getValue(this, PROPERTIES[70]);
    }

    /**
     * Default true, so writing true on a fresh install stores nothing.
     */
    public final void setMyAuthorsModeEnabled(boolean value) {
        this.isMyAuthorsModeEnabled.setValue(this, PROPERTIES[19], value);
    }

    /**
     * Returns true while nothing is stored.
     */
    public final boolean isNeedSyncWithServerDialog() {
        return (Boolean) this.needSyncWithServerDialog.getValue(this, PROPERTIES[43]);
    }

    /**
     * Returns 0 while nothing is stored.
     */
    public final int getNewsDialogDate() {
        return (Integer) this.newsDialogDate.getValue(this, PROPERTIES[59]);
    }

    /**
     * Returns true while nothing is stored.
     */
    public final boolean isMixModeEnabled() {
        return (Boolean) this.isMixModeEnabled.getValue(this, PROPERTIES[16]);
    }

    /**
     * Writing 1 on a fresh install stores nothing, since 1 is the default.
     */
    public final void setNeedRateDialog(int value) {
        this.needRateDialog.setValue(this, PROPERTIES[55], value);
    }

    /**
     * Gives callers direct access to the store, which bypasses the delegates' write-only-on-change
     * check.
     */
    public final PrefManager getPrefManager() {
        return this.prefManager;
    }

    /**
     * Returns true while nothing is stored.
     */
    public final boolean isMyAuthorsModeEnabled() {
        return (Boolean) this.isMyAuthorsModeEnabled.getValue(this, PROPERTIES[19]);
    }

    /**
     * Writing 1 on a fresh install stores nothing, since 1 is the default.
     */
    public final void setNeedSupportGroupDialog(int value) {
        this.needSupportGroupDialog.setValue(this, PROPERTIES[57], value);
    }

    /**
     * Returns true while nothing is stored.
     */
    public final boolean isMyMixModeEnabled() {
        return (Boolean) this.isMyMixModeEnabled.getValue(this, PROPERTIES[17]);
    }

    /**
     * Default true, so writing true on a fresh install stores nothing.
     */
    public final void setNeedSyncWithServerDialog(boolean value) {
        this.needSyncWithServerDialog.setValue(this, PROPERTIES[43], value);
    }

    public final List<String> getLanguagesListOrDefault(boolean defaultValue) {
        // Parses whichever text getSongsLanguagesOrDefault returns. For example, with nothing
        // stored, a default requested and the number 7, the result is ["2", "7"].
        return this.parseLanguagesList(this.getSongsLanguagesOrDefault(defaultValue));
    }

    // With nothing stored and a default requested, the app language id is used (prefixed by "2," unless it is 1 or 2).
    public final String getSongsLanguagesOrDefault(boolean withDefault) {
        String languages = this.getSongsLanguagesListStr();
        if (languages.length() == 0 && withDefault) {
            int languageId = this.appContext.getRetryCount();
            // The number 7 gives "2,7", while 1 or 2 gives just "1" or "2". This text is computed
            // on each call and never stored.
            return languageId != 1 && languageId != 2 ? "2," + languageId : String.valueOf(languageId);
        }
        return languages;
    }

    // True when a languages list is stored and it holds no "-1" entry.
    public final boolean hasSelectedSongsLanguages() {
        boolean result = false;
        // Passes false, so the computed default never counts as a selection; with nothing stored
        // the list is empty and the result is false.
        List<String> languages = this.getLanguagesListOrDefault(false);
        if (!languages.isEmpty()) {
            Iterator<String> iterator = languages.iterator();
            String found;
            // Scans for the first "-1", and found stays null only when the scan ends without one.
            // For example, "3,5" gives true and "3,-1" gives false.
            do {
                if (!iterator.hasNext()) {
                    found = null;
                    break;
                }
                found = iterator.next();
            } while (!Intrinsics.areEqual(found, "-1"));
            if (found == null) {
                result = true;
            }
        }
        return result;
    }

    /**
     * Returns true while nothing is stored under ENickanamesAllowed.
     */
    public final boolean isNicknamesAllowed() {
        return (Boolean) this.isNicknamesAllowed.getValue(this, PROPERTIES[15]);
    }

    /**
     * Default true, so writing true on a fresh install stores nothing.
     */
    public final void setNicknamesAllowed(boolean value) {
        this.isNicknamesAllowed.setValue(this, PROPERTIES[15], value);
    }

    /**
     * Paired with getNewsDialogDate, which returns 0 while unset.
     */
    public final void setNewsDialogDate(int value) {
        this.newsDialogDate.setValue(this, PROPERTIES[59], value);
    }

    /**
     * Every IntPrefDelegate read ends here, so a change to how ints are read applies to all int
     * settings.
     */
    public int getIntPref(PreferenceKey preference, int defaultValue) {
        Intrinsics.checkNotNullParameter(preference, "preference");
        return this.prefManager.getInt(preference.getKey(), defaultValue);
    }

    /**
     * EAdsFreeWeek is active for seven days after its start time. The other three features are
     * active for any positive start time and do not expire. A start time of 0, as left by
     * recordFeatureUsage, makes a feature inactive.
     */
    public boolean isFeatureFreeActive(PaidFeature type) {
        Intrinsics.checkNotNullParameter(type, "type");
        boolean active = false;
        switch (type) {
            case EAdsFreeWeek:
                long weekStartTime = this.getLongPref(PreferenceKey.EDisableAdsStartTime, 0L);
                // Clock.nowSeconds() is multiplied by 1000L so the product is a long; an int
                // product would overflow once the seconds value passes about 2,147,483. The
                // comparison is therefore in milliseconds.
                long currentTime = Clock.nowSeconds() * 1000L;
                // 604800000 ms is seven days. A start 3 days ago gives 259200000, so the feature
                // is active; a start 8 days ago gives 691200000, so it is not.
                if (weekStartTime > 0L && currentTime - weekStartTime < 604800000L)
                    active = true;
                break;

            case EPrint:
                long printStartTime = AppPreferences2.this.getLongPref(PreferenceKey.EEnablePrintFeatureStartTime, 0L);
                if (printStartTime > 0L)
                    active = true;

                break;

            case EGoogleDrive:
                long googleDriveStartTime = AppPreferences2.this.getLongPref(PreferenceKey.EEnableGoogleDriveFeatureStartTime, 0L);
                if (googleDriveStartTime > 0L)
                    active = true;

                break;

            case EDropbox:
                long dropboxStartTime = AppPreferences2.this.getLongPref(PreferenceKey.EEnableDropboxFeatureStartTime, 0L);
                if (dropboxStartTime > 0L)
                    active = true;

                break;

            default:
                // Reached only for a PaidFeature constant without a case here, so a new constant
                // needs a branch here and in recordFeatureUsage.
                throw new NoWhenBranchMatchedException();
        }

        return active;
    }

    /**
     * Writes unconditionally; the int delegate does its own change check before calling this.
     */
    public final void setIntPref(PreferenceKey preference, int value) {
        Intrinsics.checkNotNullParameter(preference, "preference");
        this.prefManager.putInt(preference.getKey(), value);
    }

    /**
     * Returns true while nothing is stored.
     */
    public final boolean isSmartBannerAllowed() {
        return (Boolean) this.isSmartBannerAllowed.getValue(this, PROPERTIES[80]);
    }

    /**
     * All string delegates, and the parsed settings such as notation, instrument, design, layouts,
     * share items, sync email and user guid, read through here.
     */
    public String getStringPref(PreferenceKey preference, String defaultValue) {
        Intrinsics.checkNotNullParameter(preference, "preference");
        Intrinsics.checkNotNullParameter(defaultValue, "defaultValue");
        return this.prefManager.getString(preference.getKey(), defaultValue);
    }

    /**
     * Returns false until true is stored.
     */
    public final boolean isSongTextBold() {
        return (Boolean) this.isSongTextBold.getValue(this, PROPERTIES[4]);
    }

    /**
     * The value is not null-checked here, unlike the preference. The string delegate checks the
     * value before calling.
     */
    public final void setStringPref(PreferenceKey preference, String value) {
        Intrinsics.checkNotNullParameter(preference, "preference");
        this.prefManager.putString(preference.getKey(), value);
    }

    /**
     * Returns an empty string while nothing is stored.
     */
    @Override
    public String getUserDbGuid() {
        return (String) this.userDbGuid.getValue(this, PROPERTIES[0]);
    }

    /**
     * isFoldersSectionSet also calls this twice, with opposite defaults, to detect whether a value
     * is stored.
     */
    public boolean getBooleanPref(PreferenceKey preference, boolean defaultValue) {
        Intrinsics.checkNotNullParameter(preference, "preference");
        return this.prefManager.getBoolean(preference.getKey(), defaultValue);
    }

    /**
     * Returns false until true is stored.
     */
    public final boolean isSpeedButtonsSwapped() {
        return (Boolean) this.isSpeedButtonsSwapped.getValue(this, PROPERTIES[66]);
    }

    /**
     * Writes unconditionally; the boolean delegate skips a call that would not change the value.
     */
    public final void setBooleanPref(PreferenceKey preference, boolean value) {
        Intrinsics.checkNotNullParameter(preference, "preference");
        this.prefManager.putBoolean(preference.getKey(), value);
    }

    /**
     * An empty string is accepted. Because the default is also empty, storing "" over an absent
     * key is skipped by the delegate.
     */
    @Override
    public void setDropboxCredential(String value) {
        Intrinsics.checkNotNullParameter(value, "<set-?>");
        this.dropboxCredential.setValue(this, PROPERTIES[31], value);
    }

    public final LabelPlacement getPrintAccordsLayout() {
        // The default text "2" is parsed like a stored value, so with nothing stored the result is
        // LabelPlacement.Companion.fromValue(2).
        String code = this.getStringPref(PreferenceKey.EPrintAccordsLayouts, "2");
        return LabelPlacement.Companion.fromValue(Integer.parseInt(code));
    }

    // needLog == null keeps the current setting but switches file logging off after one day.
    public final void reinitLogger(DelegatingLogger2 logger, Boolean needLog) {
        Intrinsics.checkNotNullParameter(logger, "logger");
        // Starts from the stored flag; each branch below sets useLog to match what it stored.
        boolean useLog = this.isUseLogFile();
        if (needLog == null) {
            if (useLog) {
                int time = this.getUseLogFileTime();
                int curTime = Clock.nowSeconds();
                // 86400 is one day in seconds. Logging enabled at t and this call made at t +
                // 86401 switches logging off and deletes the temp directory that FileLogTree
                // writes into.
                if (curTime - time > 86400) {
                    this.applyLogFileSetting(false);
                    this.appContext.getTempDir().deleteRecursively();
                    useLog = false;
                }
            }
        } else {
            if (needLog) {
                // An explicit true keeps the earlier timestamp if logging is already on, because
                // applyLogFileSetting stamps only on a change. The one-day limit therefore counts
                // from the first switch-on.
                this.applyLogFileSetting(true);
                useLog = true;
            } else {
                this.applyLogFileSetting(false);
                useLog = false;
            }
        }
        if (useLog) {
            try {
                // If the file logger cannot be created, the code falls back to DelegatingLogger
                // and reports the exception through that new delegate.
                logger.setDelegate(new FileLogTree(this.appContext.getTempDir()));
            } catch (Exception e) {
                logger.setDelegate(new DelegatingLogger());
                LogExtensionsKt.debug(logger, "Can't create FileLogger: " + e);
            }
        } else {
            // Without file logging, a premium user still gets DelegatingLogger and anyone else
            // gets NoOpLogger.
            if (this.appContext.isPremiumUser())
                logger.setDelegate(new DelegatingLogger());
            else
                logger.setDelegate(new NoOpLogger());
        }
        // Written after the delegate is set, so this message goes to whichever logger was just
        // chosen.
        LogExtensionsKt.debug(logger, "app reinit log");
    }

    public final void setPrintAccordsLayout(LabelPlacement value) {
        Intrinsics.checkNotNullParameter(value, "value");
        // Stored as decimal text, which getPrintAccordsLayout parses back.
        String code = String.valueOf(value.getValue());
        this.setStringPref(PreferenceKey.EPrintAccordsLayouts, code);
    }

    @Override
    public String getDropboxCredential() {
        // Returns an empty string while nothing is stored.
        return (String) this.dropboxCredential.getValue(this, PROPERTIES[31]);
    }

    public final int getPrintFeatureFreeUsagesCount() {
        // Incremented by recordFeatureUsage(EPrint).
        return (Integer) this.printFeatureFreeUsagesCount.getValue(this, PROPERTIES[50]);
    }

    public final void setAbusiveSongsAllowed(boolean value) {
        // Default false, so writing false on a fresh install stores nothing.
        this.isAbusiveSongsAllowed.setValue(this, PROPERTIES[18], value);
    }

    public final void setPrintFeatureFreeUsagesCount(int value) {
        // recordFeatureUsage calls this with the old count plus one.
        this.printFeatureFreeUsagesCount.setValue(this, PROPERTIES[50], value);
    }

    @Override
    public String getUserGuid() {
        PreferenceKey key = PreferenceKey.EUserGuid;
        String guid = this.getStringPref(key, "");
        // The first call creates and stores a new Guid, so later calls return the same text. If an
        // empty string is ever stored under EUserGuid, the next call makes a fresh id.
        if (guid.length() == 0) {
            guid = new Guid().toString();
            this.setStringPref(key, guid);
        }

        return guid;
    }

    public final boolean isQuickEditSongAllowed() {
        return (Boolean) this.quickEditSongAllowed.getValue(this, PROPERTIES[65]);
    }

    public final void setAcceptedPrivacyPolicies(Set<? extends PolicyPage> value) {
        Intrinsics.checkNotNullParameter(value, "value");
        // Each page is written as "type|version" by PolicyFormatter, with "%" between pages. The
        // limit -1 means no truncation, so the "..." marker never appears; pages (1,2) and (3,1)
        // give "1|2%3|1".
        this.setAcceptedPrivacyPoliciesStr(
                CollectionsKt.joinToString(
                        value, (CharSequence) "%", "", "", -1, "...", PolicyFormatter.INSTANCE));
    }

    public final void setQuickEditSongAllowed(boolean value) {
        // Default true, so writing true on a fresh install stores nothing.
        this.quickEditSongAllowed.setValue(this, PROPERTIES[65], value);
    }

    @Override
    public void setOldDropboxToken(String value) {
        Intrinsics.checkNotNullParameter(value, "<set-?>");
        // Null is rejected; an empty string reads back the same as an unset value.
        this.oldDropboxToken.setValue(this, PROPERTIES[30], value);
    }

    public final int getRateDialogDate() {
        // Returns 0 while nothing is stored.
        return (Integer) this.rateDialogDate.getValue(this, PROPERTIES[56]);
    }

    public final void setRateDialogDate(int value) {
        // Paired with getRateDialogDate; writing the current value is skipped.
        this.rateDialogDate.setValue(this, PROPERTIES[56], value);
    }

    @Override
    public int getInstallDate() {
        // Returns 0 while nothing is stored.
        return (Integer) this.installDate.getValue(this, PROPERTIES[45]);
    }

    // Stored as "afv", "pls,<ids>" or "csa,<guid>,<guid>,..." (the first guid of a pair may be "null").
    public final ShareEntity getShareItems() {
        String s = this.getStringPref(PreferenceKey.EShareItems, "");
        int index = 1;
        // split never returns an empty list here. An empty stored string gives [""], which matches
        // no type and ends at the final Empty.
        List parts = StringsKt.split(s, new String[]{","}, false, 0);
        if (parts.isEmpty()) {
            return ShareEntity.Empty.INSTANCE;
        }
        String type = (String) parts.get(0);
        // Switches on the hash first and then confirms with equals, as a string switch does. Any
        // other type text, or a hash collision that fails equals, falls through to Empty.
        switch (type.hashCode()) {
            case 96497:
                if (type.equals("afv")) {
                    return ShareEntity.Favourites.INSTANCE;
                }
                break;
            case 98801:
                if (type.equals("csa")) {
                    List guids = new ArrayList();
                    int size = parts.size();
                    // last is the largest odd index not above size - 1, so pairs start at 1, 3, 5
                    // and so on. For "csa,null,A,B,C" size is 5 and last is 3, giving the pairs
                    // (null, A) and (B, C). For "csa" alone last is 0 and the list stays empty.
                    int last = ProgressionUtilKt.getProgressionLastElement(1, size - 1, 2);
                    if (size != Integer.MIN_VALUE && 1 <= last) {
                        while (true) {
                            int next = index + 2;
                            // The text "null" marks a missing first guid. setShareItems produces
                            // it when it appends a null first value.
                            Guid first = Intrinsics.areEqual(parts.get(index), "null") ? null : new Guid((String) parts.get(index));
                            Guid second = new Guid((String) parts.get(index + 1));
                            guids.add(new Pair(first, second));
                            if (index == last) {
                                break;
                            }
                            index = next;
                        }
                    }
                    return new ShareEntity.Sas(guids);
                }
                break;
            case 111095:
                if (type.equals("pls")) {
                    List ids = new ArrayList();
                    // Iterates over all parts, including the leading "pls", which toIntOrNull
                    // turns into null and so skips. "pls,3,x,7" gives [3, 7].
                    Iterator iterator = parts.iterator();

                    while (iterator.hasNext()) {
                        Integer id = StringsKt.toIntOrNull((String) iterator.next());
                        if (id != null) {
                            ids.add(id);
                        }
                    }

                    return new ShareEntity.Playlists(ids);
                }
                break;
        }

        return ShareEntity.Empty.INSTANCE;
    }

    public final void setAdKeywords(String value) {
        Intrinsics.checkNotNullParameter(value, "<set-?>");
        // Null is rejected; an empty string matches the default and reads back as unset.
        this.adKeywords.setValue(this, PROPERTIES[76], value);
    }

    public final void setShareItems(ShareEntity value) {
        String serialized;
        Intrinsics.checkNotNullParameter(value, "value");
        // Each ShareEntity subtype maps to a prefix. Sas appends ",first,second" for each pair, so
        // a null first value becomes the text "null", which getShareItems reads back as null.
        if (value instanceof ShareEntity.Sas) {
            StringBuilder builder = new StringBuilder("csa");
            Iterable guids = (Iterable) ((ShareEntity.Sas) value).getGuids();
            Iterator iterator = guids.iterator();

            while (iterator.hasNext()) {
                Pair pair = (Pair) iterator.next();
                builder.append(",");
                builder.append(pair.getFirst());
                builder.append(",");
                builder.append(pair.getSecond());
            }

            serialized = builder.toString();
        } else if (value instanceof ShareEntity.Playlists) {
            // Ids [3, 7] give "pls,3,7". An empty list gives "pls,", which getShareItems reads
            // back as Playlists with no ids.
            String ids = CollectionsKt.joinToString((Iterable) ((ShareEntity.Playlists) value).getIds(), (CharSequence) ",", "", "", -1, "...", null);
            serialized = "pls," + ids;
        } else if (value instanceof ShareEntity.Favourites) {
            serialized = "afv";
        } else if (value instanceof ShareEntity.MyAuthors) {
            serialized = "mas";
        } else {
            if (!(value instanceof ShareEntity.Empty)) {
                // Thrown only for a ShareEntity subtype not listed above.
                throw new NoWhenBranchMatchedException();
            }

            // An empty string reads back as Empty in getShareItems.
            serialized = "";
        }
        Intrinsics.checkNotNullExpressionValue(serialized, "when (value) {\n\t\t\t\tis ShareItems.Sas -> {\n\t\t\t\t\tval str = StringBuilder(\"csa\")\n\t\t\t\t\tvalue.guids.forEach {\n\t\t\t\t\t\tstr.append(\",\")\n\t\t\t\t\t\tstr.append(it.first)\n\t\t\t\t\t\tstr.append(\",\")\n\t\t\t\t\t\tstr.append(it.second)\n\t\t\t\t\t}\n\t\t\t\t\tstr.toString()\n\t\t\t\t}\n\n\t\t\t\tis ShareItems.Playlists -> {\n\t\t\t\t\tval ids = value.ids.joinToString(separator = \",\")\n\t\t\t\t\t\"pls,$ids\"\n\t\t\t\t}\n\n\t\t\t\tis ShareItems.Favourites -> \"afv\"\n\n\t\t\t\tis ShareItems.MyAuthors -> \"mas\"\n\n\t\t\t\tis ShareItems.Empty -> \"\"\n\t\t\t}");

        this.setStringPref(PreferenceKey.EShareItems, serialized);
    }

    @Override
    public String getDatabasePath() {
        // Returns an empty string while nothing is stored.
        return (String) this.databasePath.getValue(this, PROPERTIES[27]);
    }

    public final boolean isShouldAutoSyncWithServer() {
        // Returns false while nothing is stored.
        return (Boolean) this.shouldAutoSyncWithServer.getValue(this, PROPERTIES[42]);
    }

    public final void setAdsPriorityList(List<String> value) {
        Intrinsics.checkNotNullParameter(value, "value");
        // Joined with "%". An entry that itself contains "%" splits apart on read, empty entries
        // are dropped by getAdsPriorityList, and adsPriorityListConst is not refreshed once
        // computed.
        this.setAdsPriorityListStr(
                CollectionsKt.joinToString(value, (CharSequence) "%", "", "", -1, "...", null));
    }

    public final void setAutoplayAudio(boolean value) {
        // Default false, so writing false on a fresh install stores nothing.
        this.shouldAutoplayAudio.setValue(this, PROPERTIES[12], value);
    }

    @Override
    public String getOldDropboxToken() {
        // Returns an empty string while nothing is stored.
        return (String) this.oldDropboxToken.getValue(this, PROPERTIES[30]);
    }

    public final boolean isShouldAutoplayAudio() {
        // Returns false while nothing is stored.
        return (Boolean) this.shouldAutoplayAudio.getValue(this, PROPERTIES[12]);
    }

    public final void setShouldBlockCrackedVersions(boolean value) {
        // Default false, so writing false on a fresh install stores nothing.
        this.shouldBlockCrackedVersions.setValue(this, PROPERTIES[78], value);
    }

    public final boolean isShouldBlockCrackedVersions() {
        // Returns false while nothing is stored.
        return (Boolean) this.shouldBlockCrackedVersions.getValue(this, PROPERTIES[78]);
    }

    public final void setAppIsExpiredDialogDate(int value) {
        // Paired with getAppIsExpiredDialogDate, which returns 0 while unset.
        this.appIsExpiredDialogDate.setValue(this, PROPERTIES[61], value);
    }

    public final void setShouldDrawButtonsOnCanvas(boolean value) {
        // Default true, so writing true on a fresh install stores nothing.
        this.shouldDrawButtonsOnCanvas.setValue(this, PROPERTIES[2], value);
    }

    public final boolean shouldDrawButtonsOnCanvas() {
        // Returns true while nothing is stored.
        return (Boolean) this.shouldDrawButtonsOnCanvas.getValue(this, PROPERTIES[2]);
    }

    public final void setAppLanguage(String value) {
        Intrinsics.checkNotNullParameter(value, "<set-?>");
        // Writing text equal to the computed default over an absent key is skipped, so the key
        // stays absent.
        this.appLanguage.setValue(this, PROPERTIES[29], value);
    }

    public final void setShouldDrawNotesOnCanvas(boolean value) {
        // Default true, so writing true on a fresh install stores nothing.
        this.shouldDrawNotesOnCanvas.setValue(this, PROPERTIES[5], value);
    }

    public final boolean shouldDrawNotesOnCanvas() {
        // Returns true while nothing is stored.
        return (Boolean) this.shouldDrawNotesOnCanvas.getValue(this, PROPERTIES[5]);
    }

    public void setAppStartCount(int value) {
        // Writing 0 over an absent key stores nothing, since 0 is the default.
        this.appStartCount.setValue(this, PROPERTIES[47], value);
    }

    public final void setShouldHideAccords(boolean value) {
        // Default false, so writing false on a fresh install stores nothing.
        this.shouldHideAccords.setValue(this, PROPERTIES[69], value);
    }

    public final boolean shouldHideAccords() {
        // Returns false while nothing is stored.
        return (Boolean) this.shouldHideAccords.getValue(this, PROPERTIES[69]);
    }

    public final void setAudioFolderPath(String value) {
        Intrinsics.checkNotNullParameter(value, "<set-?>");
        // Null is rejected; an empty string reads back the same as unset.
        this.audioFolderPath.setValue(this, PROPERTIES[28], value);
    }

    public final void setShouldHideActionBar(boolean value) {
        // Default false, so writing false on a fresh install stores nothing.
        this.shouldHideActionBar.setValue(this, PROPERTIES[6], value);
    }

    public void recordFeatureUsage(PaidFeature type) {
        Intrinsics.checkNotNullParameter(type, "type");
        // Counts one use and resets the feature's start time to 0, which makes isFeatureFreeActive
        // false for that feature right after. For example, a print count of 2 becomes 3 and
        // EEnablePrintFeatureStartTime becomes 0.
        switch (type) {
            case EAdsFreeWeek:
                int usages = AppPreferences2.this.getDisableAdsFeatureForFreeUsagesCount();
                AppPreferences2.this.setDisableAdsFeatureForFreeUsagesCount(usages + 1);
                AppPreferences2.this.setLongPref(PreferenceKey.EDisableAdsStartTime, 0L);
                break;

            case EPrint:
                usages = AppPreferences2.this.getPrintFeatureFreeUsagesCount();
                AppPreferences2.this.setPrintFeatureFreeUsagesCount(usages + 1);
                AppPreferences2.this.setLongPref(PreferenceKey.EEnablePrintFeatureStartTime, 0L);
                break;

            case EGoogleDrive:
                usages = AppPreferences2.this.getGoogleDriveFeatureFreeUsagesCount();
                AppPreferences2.this.setGoogleDriveFeatureFreeUsagesCount(usages + 1);
                AppPreferences2.this.setLongPref(PreferenceKey.EEnableGoogleDriveFeatureStartTime, 0L);
                break;

            case EDropbox:
                usages = AppPreferences2.this.getDropboxFeatureFreeUsagesCount();
                AppPreferences2.this.setDropboxFeatureFreeUsagesCount(usages + 1);
                AppPreferences2.this.setLongPref(PreferenceKey.EEnableDropboxFeatureStartTime, 0L);
                break;

            default:
                // Reached only for a PaidFeature constant without a case, matching the default
                // branch of isFeatureFreeActive.
                throw new NoWhenBranchMatchedException();
        }

    }

    public final boolean shouldHideActionBar() {
        // Returns false while nothing is stored.
        return (Boolean) this.shouldHideActionBar.getValue(this, PROPERTIES[6]);
    }

    public final void setAuthorsModeEnabled(boolean value) {
        // Default true, so writing true on a fresh install stores nothing.
        this.isAuthorsModeEnabled.setValue(this, PROPERTIES[13], value);
    }

    public final void setShouldShowScrollSpeedButtons(boolean value) {
        // Default false, so writing false on a fresh install stores nothing.
        this.shouldShowScrollSpeedButtons.setValue(this, PROPERTIES[11], value);
    }

    // Stored as "type|version" entries separated by "%".
    public final Set<PolicyPage> getAcceptedPrivacyPolicies() {
        CharSequence privacyPolicies = this.getAcceptedPrivacyPoliciesStr();
        // Empty text returns early because splitting "" would give one empty entry, which parseInt
        // would reject.
        if (privacyPolicies.length() == 0) {
            return SetsKt.emptySet();
        }
        List entries = StringsKt.split(privacyPolicies,
                new String[]{"%"}, false, 0);
        Collection privacyPoliciesList = new ArrayList();
        Iterator iterator = ((Iterable) entries).iterator();

        while (iterator.hasNext()) {
            String entry = (String) iterator.next();
            List subEntries = StringsKt.split(entry,
                    new String[]{"|"}, false, 0);
            // An entry without "|" makes get(1) throw IndexOutOfBoundsException, and a non-numeric
            // part makes parseInt throw; either one aborts the whole read.
            int type = Integer.parseInt((String) subEntries.get(0));
            int ver = Integer.parseInt((String) subEntries.get(1));
            PolicyPage page = PolicyPage.Companion.create(type, ver);
            // Pages for which create returns null are dropped. toSet then merges entries that are
            // equal by PolicyPage's equals.
            if (page != null) {
                privacyPoliciesList.add(page);
            }
        }

        return CollectionsKt.toSet(privacyPoliciesList);
    }

    public final boolean isShouldShowScrollSpeedButtons() {
        // Returns false while nothing is stored.
        return (Boolean) this.shouldShowScrollSpeedButtons.getValue(this, PROPERTIES[11]);
    }

    public final void setBuildVersion(int value) {
        // Writing 0 over an absent key stores nothing, since 0 is the default.
        this.buildVersion.setValue(this, PROPERTIES[44], value);
    }

    public final void setShouldShowSongPaused(boolean value) {
        // Default false, so writing false on a fresh install stores nothing.
        this.shouldShowSongPaused.setValue(this, PROPERTIES[10], value);
    }

    public final String getAdKeywords() {
        // Returns an empty string while nothing is stored.
        return (String) this.adKeywords.getValue(this, PROPERTIES[76]);
    }

    public final boolean shouldShowSongPaused() {
        // Returns false while nothing is stored.
        return (Boolean) this.shouldShowSongPaused.getValue(this, PROPERTIES[10]);
    }

    public void setDatabasePath(String value) {
        Intrinsics.checkNotNullParameter(value, "<set-?>");
        // Null is rejected; an empty string reads back the same as unset.
        this.databasePath.setValue(this, PROPERTIES[27], value);
    }

    public final void setShouldSyncAccords(boolean value) {
        // Default true, so writing true on a fresh install stores nothing.
        this.shouldSyncAccords.setValue(this, PROPERTIES[24], value);
    }

    public final boolean shouldSyncAccords() {
        // Returns true while nothing is stored.
        return (Boolean) this.shouldSyncAccords.getValue(this, PROPERTIES[24]);
    }

    public final void setDesign(GuitarFinish value) {
        Intrinsics.checkNotNullParameter(value, "value");
        // Stored as decimal text, which getDesign parses back.
        String code = String.valueOf(value.getCode());
        this.setStringPref(PreferenceKey.EDesign, code);
    }

    public final void setShouldSyncMsds(boolean value) {
        // getEmailForSync also sets this to false when it discards a stored address without "@".
        this.shouldSyncMsds.setValue(this, PROPERTIES[26], value);
    }

    public final int getAdsClicksCount() {
        // Returns 0 while nothing is stored.
        return (Integer) this.adsClicksCount.getValue(this, PROPERTIES[52]);
    }

    public final boolean shouldSyncMsds() {
        // Returns false while nothing is stored.
        return (Boolean) this.shouldSyncMsds.getValue(this, PROPERTIES[26]);
    }

    public final void setDisableAdsFeatureForFreeUsagesCount(int value) {
        // recordFeatureUsage calls this with the old count plus one.
        this.disableAdsFeatureForFreeUsagesCount.setValue(this, PROPERTIES[51], value);
    }

    public final void setShouldSyncSeds(boolean value) {
        // getEmailForSync also sets this to false when it discards a stored address without "@".
        this.shouldSyncSeds.setValue(this, PROPERTIES[25], value);
    }

    public final List<String> getAdsPriorityList() {
        // Splits on "%" and keeps only non-empty entries: "YB%%AI%" gives [YB, AI], and an empty
        // stored string gives an empty list. Each call builds a new list.
        Iterable entries = StringsKt.split(this.getAdsPriorityListStr(), new String[]{"%"}, false, 0);
        ArrayList<String> list = new ArrayList<>();
        Iterator iterator = entries.iterator();

        while (iterator.hasNext()) {
            String entry = (String) iterator.next();
            if (entry.length() > 0) {
                list.add(entry);
            }
        }
        return list;
    }

    public final boolean shouldSyncSeds() {
        // Returns false while nothing is stored.
        return (Boolean) this.shouldSyncSeds.getValue(this, PROPERTIES[25]);
    }

    public final void setDropboxFeatureFreeUsagesCount(int value) {
        // recordFeatureUsage calls this with the old count plus one.
        this.dropboxFeatureFreeUsagesCount.setValue(this, PROPERTIES[49], value);
    }

    public final void setShouldSyncSongs(boolean value) {
        // Default true, so writing true on a fresh install stores nothing.
        this.shouldSyncSongs.setValue(this, PROPERTIES[23], value);
    }

    public final boolean shouldSyncSongs() {
        // Returns true while nothing is stored.
        return (Boolean) this.shouldSyncSongs.getValue(this, PROPERTIES[23]);
    }

    public final void setEmailForSync(String value) {
        Intrinsics.checkNotNullParameter(value, "value");
        // Stored exactly as given. The "@" check happens on read, in getEmailForSync, not here.
        this.setStringPref(PreferenceKey.EEmailForSync, value);
    }

    public final void setShouldUseStrictAdShowMode(boolean value) {
        // Default true, so writing true on a fresh install stores nothing.
        this.shouldUseStrictAdShowMode.setValue(this, PROPERTIES[79], value);
    }

    public final int getAppIsExpiredDialogDate() {
        // Returns 0 while nothing is stored.
        return (Integer) this.appIsExpiredDialogDate.getValue(this, PROPERTIES[61]);
    }

    public final boolean shouldUseStrictAdShowMode() {
        // Returns true while nothing is stored.
        return (Boolean) this.shouldUseStrictAdShowMode.getValue(this, PROPERTIES[79]);
    }

    public final void setFavAuthorsModeEnabled(boolean value) {
        // Default true, so writing true on a fresh install stores nothing.
        this.isFavAuthorsModeEnabled.setValue(this, PROPERTIES[20], value);
    }

    public final void setShowAccordsLayout(LabelPlacement value) {
        Intrinsics.checkNotNullParameter(value, "value");
        // Stored as decimal text, which getShowAccordsLayout parses back.
        String code = String.valueOf(value.getValue());
        this.setStringPref(PreferenceKey.EShowAccordsLayouts, code);
    }

    public final String getAppLanguage() {
        return (String) this.appLanguage.getValue(this, PROPERTIES[29]);
    }

    public final LabelPlacement getShowAccordsLayout() {
        // The default text "2" is parsed like a stored value, so with nothing stored the result is
        // LabelPlacement.Companion.fromValue(2).
        String code = this.getStringPref(PreferenceKey.EShowAccordsLayouts, "2");
        return LabelPlacement.Companion.fromValue(Integer.parseInt(code));
    }

    public final void setFavNicknamesAllowed(boolean value) {
        // Default false, so writing false on a fresh install stores nothing.
        this.isFavNicknamesAllowed.setValue(this, PROPERTIES[21], value);
    }

    public final void setSmartBannerAllowed(boolean value) {
        // Default true, so writing true on a fresh install stores nothing.
        this.isSmartBannerAllowed.setValue(this, PROPERTIES[80], value);
    }

    public int getAppStartCount() {
        // Returns 0 while nothing is stored.
        return (Integer) this.appStartCount.getValue(this, PROPERTIES[47]);
    }

    public final List<String> getLanguagesList() {
        // Uses no computed default, so with nothing stored this returns an empty list.
        return this.getLanguagesListOrDefault(false);
    }

    public final void setFirebaseAccount(String value) {
        Intrinsics.checkNotNullParameter(value, "<set-?>");
        // Null is rejected; an empty string reads back the same as unset.
        this.firebaseAccount.setValue(this, PROPERTIES[33], value);
    }

    public final void setSongTextBold(boolean value) {
        // Default false, so writing false on a fresh install stores nothing.
        this.isSongTextBold.setValue(this, PROPERTIES[4], value);
    }

    public final String getAudioFolderPath() {
        // Returns an empty string while nothing is stored.
        return (String) this.audioFolderPath.getValue(this, PROPERTIES[28]);
    }

    public final String getSongsLanguagesListStr() {
        // Returns the raw comma-joined text with no default applied; getSongsLanguagesOrDefault
        // adds the computed default.
        return (String) this.songsLanguagesListStr.getValue(this, PROPERTIES[22]);
    }

    public final void setSongTextSize(int value) {
        // Stored as decimal text rather than through an int delegate, so getSongTextSize parses it
        // back.
        String size = String.valueOf(value);
        this.setStringPref(PreferenceKey.ESongTextSize, size);
    }

    public final void setSongsLanguagesList(List<String> value) {
        Intrinsics.checkNotNullParameter(value, "value");
        // Joined with commas and no truncation. ["1", "", ""] becomes "1,,", and
        // parseLanguagesList drops the trailing empty entries on read, so it reads back as ["1"].
        this.setSongsLanguagesListStr(CollectionsKt.joinToString(value, (CharSequence) ",",
                "", "", -1, "...", null));
    }

    public final boolean isBlankSongsScreenBackground() {
        // Its PROPERTIES slot is a read-only reference. It returns false until true is stored
        // under EUseBlankSongsScreenBackground.
        return (Boolean) this.blankSongsScreenBackground.getValue(this, PROPERTIES[35]);
    }

    public final String getSpecialOfferCode() {
        // Returns an empty string while nothing is stored.
        return (String) this.specialOfferCode.getValue(this, PROPERTIES[77]);
    }

    public final void setFolderSectionEnabled(boolean value) {
        // The delegate skips a write that matches the current read. Setting false on a fresh
        // install therefore stores nothing and isFoldersSectionSet stays false, while setting true
        // stores the key.
        this.isFolderSectionEnabled.setValue(this, PROPERTIES[72], value);
    }

    public final void setSongsLanguagesListStr(String value) {
        Intrinsics.checkNotNullParameter(value, "<set-?>");
        // Null is rejected. getSongsLanguagesOrDefault treats a stored empty string as unset.
        this.songsLanguagesListStr.setValue(this, PROPERTIES[22], value);
    }

    public final int getBuildVersion() {
        // Returns 0 while nothing is stored.
        return (Integer) this.buildVersion.getValue(this, PROPERTIES[44]);
    }

    public final int getSpecialOfferDialogDate() {
        // Returns 0 while nothing is stored.
        return (Integer) this.specialOfferDialogDate.getValue(this, PROPERTIES[60]);
    }

    public final void setGoogleAccount(String value) {
        Intrinsics.checkNotNullParameter(value, "<set-?>");
        // Null is rejected; an empty string reads back the same as unset.
        this.googleAccount.setValue(this, PROPERTIES[32], value);
    }

    public final void setSpecialOfferCode(String value) {
        Intrinsics.checkNotNullParameter(value, "<set-?>");
        // Null is rejected; an empty string reads back the same as unset.
        this.specialOfferCode.setValue(this, PROPERTIES[77], value);
    }

    public final GuitarFinish getDesign() {
        // The default text "1" is parsed like a stored value, so with nothing stored the result is
        // GuitarFinish.Companion.fromCode(1).
        String code = this.getStringPref(PreferenceKey.EDesign, "1");
        return GuitarFinish.Companion.fromCode(Integer.parseInt(code));
    }

    public final int getSupportGroupDialogDate() {
        // Returns 0 while nothing is stored under EFacebookDialogDate.
        return (Integer) this.supportGroupDialogDate.getValue(this, PROPERTIES[58]);
    }

    public final void setGoogleDriveFeatureFreeUsagesCount(int value) {
        // recordFeatureUsage calls this with the old count plus one.
        this.googleDriveFeatureFreeUsagesCount.setValue(this, PROPERTIES[48], value);
    }

    public final int getGoogleDriveFeatureFreeUsagesCount() {
        // Incremented by recordFeatureUsage(EGoogleDrive), which also clears that feature's start
        // time.
        return (Integer) this.googleDriveFeatureFreeUsagesCount.getValue(this, PROPERTIES[48]);
    }

    public final void setSpecialOfferDialogDate(int value) {
        // Paired with getSpecialOfferDialogDate, which returns 0 while unset.
        this.specialOfferDialogDate.setValue(this, PROPERTIES[60], value);
    }
}
