package unnamed;

/**
 * The program's texts, each in the language of the device: AppStrings reads them from the string
 * resources, AndroidStringProvider fills in those that take arguments.
 */
public interface Localizer {
    String getVerifyCodeSent();

    String getSignIn();

    String getSignUp();

    String getSignOut();

    String getSignUpInstructions();

    String getSignUpSuccess();

    String getSignInWithGoogle();

    String getSyncData();

    String getSyncedDataWillPublicWarning();

    String getCurrentLoginInfo();

    String getFileSaved();

    String getRestartRequired();

    String getCreatingBackup();

    String getInetReceiveMessage();

    String getInetReceiveAccordsMessage();

    String getInetReceivePlaylistsMessage();

    String getFavourites();

    String getRemove();

    String getRemoveFromFavourites();

    String getGuitarSongs();

    String getInstrument();

    String getInstrumentGuitar();

    String getInstrumentUkulele();

    String getInstrumentBalalaikaEea();

    String getInstrumentBalalaikaCeg();

    String getInstrumentBalalaikaDFdA();

    String getLoadingInProgress();

    String getInputArtistName();

    String getInputPosition();

    String getOutOfRangeError();

    String getNotEnoughFreeSpaceError();

    String getRemovedAuthors();

    String getSyncDialogMessage();

    String getSyncNow();

    String getRemindLater();

    String getNeverRemind();

    String getSpecialPriceDialogTitle();

    String getSpecialPriceDialogText();

    String getRateDialogTitle();

    String getRateDialogMessage();

    String getRateNow();

    String getRateSongUnauthorized();

    String getRestoreAuthorDialogTitle();

    String getRestoreAuthorDialogMessage();

    String getMySongs();

    String getUnknown();

    String getAccords();

    String getAccordNotFound();

    String getDrawAccordsLayouts();

    String getDrawAccordsLayoutsAboveText();

    String getDrawAccordsLayoutsBelowText();

    String getDrawAccordsLayoutsHide();

    String getDisableAdsFreeInstruction();

    String getChooseLang();

    String getChoosePlaylist();

    String getNewPlaylist();

    String getInputFolderName();

    String getNoLangsDialogMessage();

    String getLangId();

    String getLangsManage();

    String getRootMenuSongs();

    String getRootMenuFaq();

    String getRootMenuHistory();

    String getRootMenuFolders();

    String getRootMenuPlaylists();

    String getRootMenuInfo();

    String getPreferences();

    String getExecutingInProgress();

    String getSpeedDown();

    String getSpeedUp();

    String getSelectFolder();

    String getSelectFile();

    String getHaventAccessPrivileges();

    String getAreYouSureToDelete();

    String getDownloadAndRemoveLangDialogMessage();

    String getExportDialogMessage();

    String getChooseBackupMethod();

    String getChooseRestoreMethod();

    String getBackupRestoreFromFile();

    String getBackupRestoreFromDropbox();

    String getBackupRestoreFromGoogleDrive();

    String getChooseKey();

    String getAreYouSureToExit();

    String getAppVersionIsExpired();

    String getProFeatureOnly();

    String getActivatePremiumFeatureTitle();

    String getActivatePremiumFeaturePaid();

    String getActivatePremiumFeatureFree();

    String getDisableAds();

    String getDisableAdsPaid();

    String getDisableAdsFree();

    String getSongLanguage();

    String getAreYouSureToRemoveLang();

    String getActivatePremiumFeatureFreeInstruction();

    String getRemovingInProgress();

    String getRestoring();

    String getRestoreCompleted();

    String getComplain();

    String getMessageHasBeenSent();

    String getAverageRating();

    String getSongInfo();

    String getSender();

    String getUrl();

    String getSongTextSize();

    String getSongComments();

    String getUserComments();

    String getAppLanguage();

    String getDesign();

    String getNotation();

    String getNotationUnknown();

    String getNotationB();

    String getNotationH();

    String getNotationSi();

    String getNotationP();

    String getNotationPro();

    String getSearchResultAbusive();

    String getSearchResultAbusiveSummary();

    String getDesignWood();

    String getDesignBlack();

    String getDesignWhite();

    String getOk();

    String getNa();

    String getYes();

    String getNo();

    String getCancel();

    String getFunctionNotAllowed();

    String getIncorrectField();

    String getProperties();

    String getAccordInfoTitle();

    String getAnonymous();

    String getSortMode();

    String getSaveChanges();

    String getDiscardChanges();

    String getFaqTextAnswer0();

    String getFaqTextQuestion0();

    String getFaqTextAnswer1();

    String getFaqTextQuestion1();

    String getFaqTextAnswer3();

    String getFaqTextQuestion3();

    String getFaqTextAnswer4();

    String getFaqTextQuestion4();

    String getFaqTextAnswer5();

    String getFaqTextQuestion5();

    String getFaqTextAnswer7();

    String getFaqTextQuestion7();

    String getFaqTextAnswer8();

    String getFaqTextQuestion8();

    String getFaqTextAnswer9();

    String getFaqTextQuestion9();

    String getFaqTextAnswer10();

    String getFaqTextQuestion10();

    String getFaqTextAnswer11();

    String getFaqTextQuestion11();

    String getFaqTextQuestion12();

    String getFaqTextQuestion13();

    String getFaqTextQuestion14();

    String getFaqTextQuestion15();

    String getFaqTextQuestion16();

    String getFaqTextQuestion17();

    String getBadVersionError();

    String getServerUnderConstructionError();

    String getEmpty();

    String getAppend();

    String getEdit();

    String getSyncWithServer();

    String getAutoSyncWithServer();

    String getRemindDbSyncDate();

    String getAccountForSyncFavsSummary();

    String getViewSettingsTitle();

    String getSynchronizationSettingsTitle();

    String getSystemSettingsTitle();

    String getBackupSettingTitle();

    String getRestoreSettingTitle();

    String getDatabaseIsEmpty();

    String getContinueWithEmptyDb();

    String getRestoreFromDropbox();

    String getAppendToFavourites();

    String getGoToAuthor();

    String getFixedSongTextSize();

    String getFixedSongTextSizeSummary();

    String getAllowAbusive();

    String getAllowAbusiveSummary();

    String getDontShowChords();

    String getDontShowChordsSummary();

    String getUploadingInProgress();

    String getScrollSpeed();

    String getTranspose();

    String getSelect();

    String getFileName_();

    String getAreYouSure();

    String getSongName();

    String getSongDelay();

    String getSongDuration();

    String getSongText();

    String getEditOwnSongWarning();

    String getVersionInfo();

    String getDbInfo();

    String getDbLastSyncDate();

    String getBillingPurchasingFeatureSuccess();

    String getBillingPurchasingDisableAdsSuccess();

    String getAnalyticsOptOutMessage();

    String loadedSongsText(int count);

    String dbAccordsCountText(int count);

    String copiedSongsText(int count);

    String backupCreatedText(String filepath);

    String readingServerDataProgressText(int percent);

    String inetReceiveErrorText(int code);

    String inviteFriendText(String freeLink, String proLink);

    String dbServerSongsCountText(int count);

    String songsAddedToPlaylistText(String playlist);

    String downloadAvailableLangMessageText(String lang);

    String appendingText(String text);

    String overwriteFileMessageText(String filename);

    String errorHappenedText(int code);

    String formatFileSize(float value, ByteSizeUnit unit);
}
