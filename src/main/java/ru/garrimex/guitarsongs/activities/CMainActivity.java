/*
 * Hosts every root screen of the app as fragments behind a navigation drawer, and acts as the
 * single observer for all the list, folder, letter, chord and top-list fragments it shows. Drawer
 * clicks go through selectItem, which opens a fragment or an activity and stores the last root
 * screen so onCreate can restore it. Fragments ask for data through the load methods, which pick
 * numeric loader ids from the current view-mode objects and either reuse or restart loaders.
 * Finished main-list loads trigger readyToCheckDialogs, which shows at most one prompt per call,
 * guarded by the shared mDialogShowed flag. Results of background work arrive through newEvent and
 * reload the current fragment.
 */
package ru.garrimex.guitarsongs.activities;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.ActivityCompat;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.content.Loader;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.View;
import android.widget.CheckBox;
import android.widget.RadioButton;
import android.widget.TextView;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.mikepenz.fontawesome_typeface_library.FontAwesome;
import com.mikepenz.materialdrawer.Drawer;
import com.mikepenz.materialdrawer.DrawerBuilder;
import com.mikepenz.materialdrawer.model.DividerDrawerItem;
import com.mikepenz.materialdrawer.model.PrimaryDrawerItem;
import com.mikepenz.materialdrawer.model.interfaces.IDrawerItem;

import java.util.ArrayList;
import java.util.List;

import ru.garrimex.common.error.CDisplayError;
import ru.garrimex.common.error.CException;
import ru.garrimex.common.prefs.CSettings;
import ru.garrimex.common.prefs.TSettings;
import ru.garrimex.common.utils.CAUtils;
import ru.garrimex.guitarsongs.CAApplication;
import ru.garrimex.guitarsongs.activities.dialogs.CChooseLanguageDialogFragment;
import ru.garrimex.guitarsongs.activities.dialogs.IChooseLanguageDialogObserver;
import ru.garrimex.guitarsongs.activities.filemanager.CAFileManagerActivity;
import ru.garrimex.guitarsongs.activities.fragments.accords.CAccordInfoFragment;
import ru.garrimex.guitarsongs.activities.fragments.accords.CAccordTypeListFragment;
import ru.garrimex.guitarsongs.activities.fragments.accords.IAccordListFragmentObserver;
import ru.garrimex.guitarsongs.activities.fragments.authors.CAuthorListFragment;
import ru.garrimex.guitarsongs.activities.fragments.authors.CAuthorListFragmentBase;
import ru.garrimex.guitarsongs.activities.fragments.authors.CFavAuthorListFragment;
import ru.garrimex.guitarsongs.activities.fragments.authors.CMyAuthorListFragment;
import ru.garrimex.guitarsongs.activities.fragments.authors.IAuthorListFragmentObserver;
import ru.garrimex.guitarsongs.activities.fragments.authors.IFavAuthorListFragmentObserver;
import ru.garrimex.guitarsongs.activities.fragments.authors.IMyAuthorListFragmentObserver;
import ru.garrimex.guitarsongs.activities.fragments.base.ICanReload;
import ru.garrimex.guitarsongs.activities.fragments.base.IOnBackPressedListener;
import ru.garrimex.guitarsongs.activities.fragments.faq.CFaqFragment;
import ru.garrimex.guitarsongs.activities.fragments.folders.CFolderListFragment;
import ru.garrimex.guitarsongs.activities.fragments.folders.CPlaylistFolderListFragment;
import ru.garrimex.guitarsongs.activities.fragments.folders.CVirtFolderListFragment;
import ru.garrimex.guitarsongs.activities.fragments.folders.IFolderListFragmentObserver;
import ru.garrimex.guitarsongs.activities.fragments.folders.ILastUpdatedSongsFragmentObserver;
import ru.garrimex.guitarsongs.activities.fragments.folders.IVirtFolderListFragmentObserver;
import ru.garrimex.guitarsongs.activities.fragments.letters.CAuthorLetterListFragment;
import ru.garrimex.guitarsongs.activities.fragments.letters.CLetterListFragmentBase;
import ru.garrimex.guitarsongs.activities.fragments.letters.CSongLetterListFragment;
import ru.garrimex.guitarsongs.activities.fragments.letters.ILetterListFragmentBaseObserver;
import ru.garrimex.guitarsongs.activities.fragments.songs.CHistoryTopPagerFragment;
import ru.garrimex.guitarsongs.activities.fragments.songs.CMainFavSongListFragment;
import ru.garrimex.guitarsongs.activities.fragments.songs.CMainMySongListFragment;
import ru.garrimex.guitarsongs.activities.fragments.songs.CMainSongListFragment;
import ru.garrimex.guitarsongs.activities.fragments.songs.CMyAuthorPagerFragment;
import ru.garrimex.guitarsongs.activities.fragments.songs.CSongListFragmentBase;
import ru.garrimex.guitarsongs.activities.fragments.songs.IHistorySongListFragmentObserver;
import ru.garrimex.guitarsongs.activities.fragments.songs.IMainFavSongListFragmentObserver;
import ru.garrimex.guitarsongs.activities.fragments.songs.IMainMySongListFragmentObserver;
import ru.garrimex.guitarsongs.activities.fragments.songs.IMainSongListFragmentObserver;
import ru.garrimex.guitarsongs.activities.fragments.topsongs.ITopSongsFragmentObserver;
import ru.garrimex.guitarsongs.activities.fragments.topusers.ITopUserListFragmentObserver;
import ru.garrimex.guitarsongs.activities.utils.Chord;
import ru.garrimex.guitarsongs.dbengine.CADbEngine;
import ru.garrimex.guitarsongs.dbengine.entities.CAuthorData;
import ru.garrimex.guitarsongs.dbengine.entities.CFolderData;
import ru.garrimex.guitarsongs.dbengine.entities.CNewsData;
import ru.garrimex.guitarsongs.dbengine.entities.IHasName;
import ru.garrimex.guitarsongs.dbengine.tables.CADbTableNews;
import ru.garrimex.guitarsongs.donate.R;

/**
 * Implements one observer interface per fragment family, so each fragment calls back into this
 * activity. Navigation to deeper screens is done by starting CActionActivity with a numeric action
 * code, and data for lists comes from loaders keyed by numeric ids chosen here.
 */
public class CMainActivity extends CCommonActivity implements IChooseLanguageDialogObserver,
        IAccordListFragmentObserver, IAuthorListFragmentObserver, IFavAuthorListFragmentObserver,
        IMyAuthorListFragmentObserver, IFolderListFragmentObserver, ILastUpdatedSongsFragmentObserver,
        IVirtFolderListFragmentObserver, ILetterListFragmentBaseObserver, IHistorySongListFragmentObserver,
        IMainFavSongListFragmentObserver, IMainMySongListFragmentObserver, IMainSongListFragmentObserver,
        ITopSongsFragmentObserver, ITopUserListFragmentObserver {

    /**
     * Builds the drawer, reads the view-mode preferences into the mode objects and, on a fresh
     * start only, selects the last root screen. The mode objects must be filled before the drawer
     * selection, because selecting an item opens the main fragment, and that fragment's choice
     * depends on mCurrentViewMode.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_fragment_holder);

        // All three mode preferences default to true, so a first run shows authors rather than
        // songs in the main, favourites and my-songs sections.
        boolean isAuthorsModeEnabled = CSettings.getPreference(this, TSettings.EAuthorsModeEnabled, true);
        boolean isFavAuthorsModeEnabled = CSettings.getPreference(this, TSettings.EFavAuthorsModeEnabled, true);
        boolean isMyAuthorsModeEnabled = CSettings.getPreference(this, TSettings.EMyAuthorsModeEnabled, true);

        // The chained assignment gives the authors and songs mode objects the same starting flags,
        // so switching between authors and songs keeps the letters, mix and abusive settings. Only
        // the authors object carries the nickname flag. The fav and my mode objects are compared
        // only by identity in this class, so their flags are never set here.
        mAuthorsViewMode.mLettersScreenEnabled = mSongsViewMode.mLettersScreenEnabled =
                CSettings.getPreference(this, TSettings.ELettersScreenEnabled, false);
        //With/without
        mAuthorsViewMode.mIsMixModeEnabled = mSongsViewMode.mIsMixModeEnabled = CSettings.getPreference(this, TSettings.EMixModeEnabled, true);
        //Abusive
        mAuthorsViewMode.mIsAbusiveSongsEnabled = mSongsViewMode.mIsAbusiveSongsEnabled =
                CSettings.getPreference(this, TSettings.EIsAbusiveAllowed, false);
        //Nicknames for authors
        mAuthorsViewMode.mIsNicknamesEnabled = CSettings.getPreference(this, TSettings.ENickanamesAllowed, false);

        // The current-mode fields hold references to one of two fixed objects, and later code
        // tests identity (for example mCurrentViewMode == mAuthorsViewMode) to choose loader ids
        // and fragments.
        mCurrentViewMode = isAuthorsModeEnabled ? mAuthorsViewMode : mSongsViewMode;
        mCurrentFavViewMode = isFavAuthorsModeEnabled ? mFavAuthorsViewMode : mFavSongsViewMode;
        mCurrentMyViewMode = isMyAuthorsModeEnabled ? mMyAuthorsViewMode : mMySongsViewMode;

        // A boxed Boolean is used because getBoolPreferenceOrNull can return null, which the else
        // branch treats as "not yet decided".
        Boolean isFoldersSectionEnabled;
        if ("pro".equals("pro")) {
            isFoldersSectionEnabled = true;
        } else {
            // When no value is stored, the section is enabled only if the database holds at least
            // one folder, and the answer is saved so the query runs once. On any exception the
            // section is disabled and nothing is stored, so the check is tried again on the next
            // launch.
            isFoldersSectionEnabled = CSettings.getBoolPreferenceOrNull(this, TSettings.EFoldersSectionEnabled);
            if (isFoldersSectionEnabled == null) {
                try {
                    CADbEngine dbEngine = CAApplication.getInstance().getDbHolder().acquireDbEngine();
                    ArrayList<CFolderData> folders = dbEngine.getTableFolder().getAllFoldersForView();
                    isFoldersSectionEnabled = (folders.size() > 0);
                    CSettings.setPreference(this, TSettings.EFoldersSectionEnabled, isFoldersSectionEnabled);
                } catch (Exception e) {
                    mAnalytics.createErrorEvent("CMA::onCreate", e.toString());
                    isFoldersSectionEnabled = false;
                } finally {
                    // The release in finally pairs with acquireDbEngine, so the engine is handed
                    // back even when the folder query throws.
                    CAApplication.getInstance().getDbHolder().releaseDbEngine();
                }
            }
        }

        // The item identifiers 1 to 8 and 10 are the values that selectItem switches on and that
        // ELastRootScreenId stores. The divider carries no identifier.
        DrawerBuilder drawerBuilder = new DrawerBuilder()
                .withActivity(this)
                .withToolbar(mToolbar)
                .withActionBarDrawerToggle(true)
                .withHeader(R.layout.drawer_header)
                .addDrawerItems(
                        new PrimaryDrawerItem().withName(ru.garrimex.common.R.string.root_menu_songs).withIcon(FontAwesome.Icon.faw_list).withIdentifier(1),
                        new PrimaryDrawerItem().withName(ru.garrimex.common.R.string.favourites).withIcon(FontAwesome.Icon.faw_heart).withIdentifier(2),
                        new PrimaryDrawerItem().withName(ru.garrimex.common.R.string.my_songs).withIcon(FontAwesome.Icon.faw_archive).withIdentifier(3),
                        new PrimaryDrawerItem().withName(ru.garrimex.common.R.string.root_menu_playlists).withIcon(FontAwesome.Icon.faw_play).withIdentifier(4),
                        new PrimaryDrawerItem().withName(ru.garrimex.common.R.string.root_menu_history).withIcon(FontAwesome.Icon.faw_history).withIdentifier(5)
                );
        // The folders entry (id 6) is added only when the section is enabled. That is why the
        // restore code below maps a saved 6 back to 1 when folders are off.
        if (isFoldersSectionEnabled) {
            drawerBuilder.addDrawerItems(
                    new PrimaryDrawerItem().withName(ru.garrimex.common.R.string.root_menu_folders).withIcon(FontAwesome.Icon.faw_hdd_o).withIdentifier(6)
            );
        }
        drawerBuilder.addDrawerItems(
                new PrimaryDrawerItem().withName(ru.garrimex.common.R.string.accords).withIcon(FontAwesome.Icon.faw_music).withIdentifier(7),
                new DividerDrawerItem(),
                new PrimaryDrawerItem().withName(ru.garrimex.common.R.string.preferences).withIcon(FontAwesome.Icon.faw_cog).withIdentifier(10),
                new PrimaryDrawerItem().withName(ru.garrimex.common.R.string.root_menu_faq).withIcon(FontAwesome.Icon.faw_question).withIdentifier(8)
        )
        .withOnDrawerListener(new Drawer.OnDrawerListener() {
            @Override
            public void onDrawerSlide(View drawerView, float slideOffset) {
            }

            // Hides the soft keyboard when the drawer opens, so a keyboard left open by the
            // current screen does not stay on top of the drawer.
            @Override
            public void onDrawerOpened(View drawerView) {
                CAUtils.hideSoftKeyboard(CMainActivity.this);
            }

            @Override
            public void onDrawerClosed(View drawerView) {
            }
        });

        mDrawer = drawerBuilder.build();

        // Resolves the theme attribute to a drawable resource id. Turning the drawer indicator off
        // makes the toggle show that themed icon as the home button. Its taps then reach
        // onSupportNavigateUp, which opens or closes the drawer itself.
        TypedValue tv = new TypedValue();
        getTheme().resolveAttribute(R.attr.ic_drawer_icon, tv, true);
        mDrawer.getActionBarDrawerToggle().setDrawerIndicatorEnabled(false);
        mDrawer.getActionBarDrawerToggle().setHomeAsUpIndicator(tv.resourceId);

        // A click on an item with an identifier is routed to selectItem and reported as handled. A
        // null item returns false so the library keeps its default handling.
        mDrawer.setOnDrawerItemClickListener(new Drawer.OnDrawerItemClickListener() {
            @Override
            public boolean onItemClick(View view, int position, IDrawerItem iDrawerItem) {
                boolean handled = false;
                if (iDrawerItem != null) {
                    selectItem((int) iDrawerItem.getIdentifier());
                    handled = true;
                }
                return handled;
            }
        });

        mDrawer.getRecyclerView().setVerticalScrollBarEnabled(false);

        //Analitycs
        createStringPrefAnayticsEvent(TSettings.EDesign, "1");
        createStringPrefAnayticsEvent(TSettings.EInstrument, "0");
        createStringPrefAnayticsEvent(TSettings.EUserNotation, "0");
        // Each call reports the current value of one boolean preference to analytics. The string
        // variants above pass the default used when nothing is stored ("1" for design, "0" for
        // instrument and notation).
        createBoolPrefAnayticsEvent(TSettings.EIsFixedSongTextSize);
        createBoolPrefAnayticsEvent(TSettings.EIsAbusiveAllowed);
        createBoolPrefAnayticsEvent(TSettings.EShowSongPaused);
        createBoolPrefAnayticsEvent(TSettings.EMetronomeEnabled);

        // Only on a fresh start. After a recreation the fragment manager restores the shown
        // fragment, so selecting again would replace it. For example, a saved id of 6 with the
        // folders section disabled falls back to 1, the songs screen.
        if (savedInstanceState == null) {
            //on first time display view
            int id = CSettings.getPreference(this, TSettings.ELastRootScreenId, 1);
            if (id == 6 && !isFoldersSectionEnabled) {
                id = 1;//default position
            }
            mDrawer.setSelection(id);
        }
    }

    /**
     * The main song list may always check its list. Every other song-list fragment gets false
     * during the first 400 ms after mCreatedTime. For example, a nanoTime difference of
     * 250,000,000 ns is 250 ms and gives false, while 500,000,000 ns is 500 ms and gives true.
     */
    @Override
    public boolean shouldCheckList(CSongListFragmentBase fragment) {
        boolean result = true;
        if (!(fragment instanceof CMainSongListFragment)) {
            long curTime = System.nanoTime();
            long diff = (curTime - mCreatedTime) / 1000000L;
            if (diff <= 400) {
                result = false;
            }
        }

        return result;
    }

    /**
     * Tries the prompts in a fixed priority order: the social-group dialog, the rating dialog,
     * auto-sync or the out-of-date dialog, the special offer, then news. It stops at the first one
     * shown or started and returns true. All dates are Unix seconds, so 86400 is one day. Nothing
     * is checked while a dialog is already up or the activity is finishing.
     */
    private boolean readyToCheckDialogs() {
        boolean checkNews = false;
        if (!mDialogShowed && !isFinishing()) {
            int now = (int) (System.currentTimeMillis() / 1000);
            int appStartCount = CSettings.getPreference(this, TSettings.EAppStartCount, 0);
            // The install date defaults to now, so with no stored install date the age tests below
            // fail and neither the social nor the rating dialog can appear.
            int installDate = CSettings.getPreference(this, TSettings.EInstallDate, now);

            // For example, with 4 starts, an install 3 days ago and no stored dialog date (0), all
            // tests pass and showFacebookDialog runs. After "later" or "cancel" stores a date, it
            // waits at least one more day.
            if (CSettings.getPreference(this, TSettings.ENeedFacebookDialog, 1) > 0
                    && appStartCount > 3 && now - installDate > 2 * 86400) {
                int rateDialogDate = CSettings.getPreference(this, TSettings.EFacebookDialogDate, 0);
                if (now - rateDialogDate > 86400) {
                    showFacebookDialog(this);
                    return true;
                }
            }

            // The rating prompt needs more than 10 starts and an install older than 14 days, plus
            // the same one-day gap since its last "later" or "cancel". A stored 0 in
            // ENeedRateDialog turns it off for good.
            if (CSettings.getPreference(this, TSettings.ENeedRateDialog, 1) > 0
                    && appStartCount > 10 && now - installDate > 14 * 86400) {
                int rateDialogDate = CSettings.getPreference(this, TSettings.ERateDialogDate, 0);
                if (now - rateDialogDate > 86400) {
                    showRateDialog(this);
                    return true;
                }
            }

            // Silent auto-sync runs when the app has started more than twice, the last attempt is
            // over an hour old, the last sync is over 6 hours old and the user enabled auto-sync.
            // The else branch applies whenever any of those four tests fails.
            int lastSyncDate = CSettings.getIntPreference(this, TSettings.ELastSyncDate);
            int lastSyncTryingDate = CSettings.getIntPreference(this, TSettings.ELastSyncTryingDate);
            if (appStartCount > 2 && now - lastSyncTryingDate > 3600 && now - lastSyncDate > 6 * 3600
                    && CSettings.getPreference(this, TSettings.EAutoSyncWithServer, false)) {
                try {
                    // Auto-sync starts only when the song table holds more than 500 rows. A
                    // CException is logged, and the method goes on to the special offer and news
                    // checks.
                    if (mDbEngine != null && mDbEngine.getTableSong().getRowCount(true) > 500) {
                        startSyncWithServerTask(true);
                        return true;
                    }
                } catch (CException e) {
                    createErrorEvent("MScr::startSyncWithServerTask", e.toString());
                }
            } else if (now - lastSyncDate > 12 * 86400
                    && CSettings.getPreference(this, TSettings.ENeedSyncDbDialog, true)) {
                // The dialog date is stored before the dialog is shown, so the one-day gap applies
                // whatever button the user presses. The branch needs a last sync older than 12
                // days.
                int syncDialogDate = CSettings.getIntPreference(this, TSettings.ESyncDialogDate);
                if (now - syncDialogDate > 86400) {
                    CSettings.setPreference(this, TSettings.ESyncDialogDate, now);
                    showDbIsOutOfDateDialog(this);
                    return true;
                }
            }

            // The special offer is considered only after the ads controller has finished its
            // inventory and ads are still on. When no offer date is stored, the install date is
            // used as the starting point.
            if (mAdsController.isInventoryFinished() && !mAdsController.isAdsDisabled()) {
                int lastDialogDate = CSettings.getPreference(this, TSettings.ESpecialOfferDialogDate, 0);
                if (lastDialogDate == 0) {
                    lastDialogDate = CSettings.getPreference(this, TSettings.EInstallDate, 0);
                }
                // For example, with no offer shown yet, an install 121 days ago and 2 ad clicks,
                // the interval exceeds 120 days, the click count is under 4, and the offer is
                // shown. Its date is then stored so the next offer waits another 120 days.
                int interval = (int) (System.currentTimeMillis() / 1000 - lastDialogDate);
                int clickCount = CSettings.getIntPreference(this, TSettings.EAdsClickCount);
                if (interval > 120 * 86400 && clickCount < 4) {
                    showSpecialOfferDialog();
                    CSettings.setPreference(this, TSettings.ESpecialOfferDialogDate, (int) (System.currentTimeMillis() / 1000));
                    // showSpecialOfferDialog does not set the guard flag itself, so it is set
                    // here. Its dismiss listener clears it again.
                    mDialogShowed = true;
                    return true;
                }
            }

            // News is the last fallback. Its result is what the method returns when nothing above
            // fired.
            checkNews = checkNews();
        }

        return checkNews;
    }

    /**
     * Does nothing while another prompt is up. "Yes" starts the purchase of the ads-disable
     * feature through mAdsController. Every button and cancel is reported to analytics, and
     * dismissal frees the guard flag.
     */
    private void showSpecialOfferDialog() {
        if (!mDialogShowed) {
            new MaterialDialog.Builder(this)
                    .title(ru.garrimex.common.R.string.special_price_dialog_title)
                    .content(ru.garrimex.common.R.string.special_price_dialog_text)
                    .positiveText(ru.garrimex.common.R.string.yes)
                    .negativeText(ru.garrimex.common.R.string.no)
                    .onPositive(new MaterialDialog.SingleButtonCallback() {
                        @Override
                        public void onClick(MaterialDialog materialDialog, DialogAction dialogAction) {
                            eventSpecialOfferDialog("Yes");
                            mAdsController.buyAdsDisableFeature(CMainActivity.this, true);
                        }
                    })
                    .onNegative(new MaterialDialog.SingleButtonCallback() {
                        @Override
                        public void onClick(MaterialDialog materialDialog, DialogAction dialogAction) {
                            eventSpecialOfferDialog("No");
                        }
                    })
                    .cancelListener(new DialogInterface.OnCancelListener() {
                        @Override
                        public void onCancel(DialogInterface dialog) {
                            eventSpecialOfferDialog("Cancel");
                        }
                    })
                    .dismissListener(new DialogInterface.OnDismissListener() {
                        @Override
                        public void onDismiss(DialogInterface dialog) {
                            mDialogShowed = false;
                        }
                    })
                    .show();
        }
    }

    /**
     * Hands the sync to the application object. newEvent later handles the sync-complete action,
     * whose silent flag decides whether the user sees the result.
     */
    @Override
    public void startSyncWithServerTask(boolean isSilentMode) {
        CAApplication.getInstance().startSyncWithServerTask(isSilentMode);
    }

    @Override
    public String getName() {
        return "Main";
    }

    /**
     * The options menu is rebuilt on every resume. When the model reports changed languages, the
     * language dialog is shown once and the flag is cleared so the next resume does not repeat it.
     */
    @Override
    protected void onResume() {
        super.onResume();
        supportInvalidateOptionsMenu();

        if (getModel().isLanguagesChanged()) {
            showChooseLangDialog();
            getModel().clearLanguagesChangedFlag();
        }
    }

    /**
     * Takes the pending news item from the application through getAndNullNewsItem, which both
     * returns and clears it, and shows it in a dialog. "Show" and "Close" mark the item read and
     * write it back through the news table, and "Show" also opens its two URLs. "Later" and cancel
     * only log, leaving the stored row unread. Returns true when a dialog was shown.
     */
    private boolean checkNews() {
        try {
            final CNewsData newsItem = CAApplication.getInstance().getAndNullNewsItem();
            if (newsItem != null) {
                eventNewsDialog("Shown");
                new MaterialDialog.Builder(this)
                        .content(newsItem.getText())
                        .positiveText(ru.garrimex.common.R.string.news_dialog_show)
                        .neutralText(ru.garrimex.common.R.string.news_dialog_later)
                        .negativeText(ru.garrimex.common.R.string.news_dialog_close)
                        .onPositive(new MaterialDialog.SingleButtonCallback() {
                            @Override
                            public void onClick(MaterialDialog dialog, DialogAction which) {
                                // The update runs inside the click callback and uses mDbEngine at
                                // that moment, so any failure there is logged rather than thrown
                                // out of the dialog.
                                try {
                                    eventNewsDialog("Download now");
                                    newsItem.setReaded(true);
                                    CADbTableNews newsTable = mDbEngine.getTableNews();
                                    newsTable.update(newsItem);
                                    showUrl(newsItem.getUrl1(), newsItem.getUrl2());
                                } catch (Exception e) {
                                    createErrorEvent("checkNews::Download now", e.toString());
                                }
                            }
                        })
                        .onNeutral(new MaterialDialog.SingleButtonCallback() {
                            @Override
                            public void onClick(MaterialDialog dialog, DialogAction which) {
                                eventNewsDialog("Remind later");
                            }
                        })
                        .onNegative(new MaterialDialog.SingleButtonCallback() {
                            @Override
                            public void onClick(MaterialDialog dialog, DialogAction which) {
                                try {
                                    eventNewsDialog("Close");
                                    newsItem.setReaded(true);
                                    CADbTableNews newsTable = mDbEngine.getTableNews();
                                    newsTable.update(newsItem);
                                } catch (CException e) {
                                    createErrorEvent("checkNews::Close", e.toString());
                                }
                            }
                        })
                        .cancelListener(new DialogInterface.OnCancelListener() {
                            @Override
                            public void onCancel(DialogInterface dialog) {
                                eventNewsDialog("Cancel");
                            }
                        })
                        .show();
                return true;
            }
        } catch (Exception e) {
            createErrorEvent("checkNews", e.toString());
        }

        return false;
    }

    /**
     * Offers a manual sync. "Sync now" starts a non-silent sync, whose result newEvent reports to
     * the user. "Never" clears ENeedSyncDbDialog, which stops the out-of-date branch of
     * readyToCheckDialogs. The guard flag is set after show() and cleared on dismiss.
     */
    private void showDbIsOutOfDateDialog(final Context context) {
        if (!mDialogShowed) {
            eventDbIsOutOfDateDialog("Shown");
            new MaterialDialog.Builder(this)
                .content(ru.garrimex.common.R.string.sync_dialog_message)
                .positiveText(ru.garrimex.common.R.string.sync_dialog_yes)
                .neutralText(ru.garrimex.common.R.string.sync_dialog_later)
                .negativeText(ru.garrimex.common.R.string.sync_dialog_never)
                .onPositive(new MaterialDialog.SingleButtonCallback() {
                    @Override
                    public void onClick(MaterialDialog dialog, DialogAction which) {
                        eventDbIsOutOfDateDialog("Sync now");
                        startSyncWithServerTask(false);
                    }
                })
                .onNeutral(new MaterialDialog.SingleButtonCallback() {
                    @Override
                    public void onClick(MaterialDialog dialog, DialogAction which) {
                        eventDbIsOutOfDateDialog("Remind later");
                    }
                })
                .onNegative(new MaterialDialog.SingleButtonCallback() {
                    @Override
                    public void onClick(MaterialDialog dialog, DialogAction which) {
                        eventDbIsOutOfDateDialog("Never remind");
                        CSettings.setPreference(context, TSettings.ENeedSyncDbDialog, false);
                    }
                })
                .dismissListener(new DialogInterface.OnDismissListener() {
                    @Override
                    public void onDismiss(DialogInterface dialog) {
                        mDialogShowed = false;
                    }
                })
                .cancelListener(new DialogInterface.OnCancelListener() {
                    @Override
                    public void onCancel(DialogInterface dialog) {
                        eventDbIsOutOfDateDialog("Cancel");
                    }
                })
                .show();
            mDialogShowed = true;
        }
    }

    /**
     * Rating or refusing sets ENeedRateDialog to 0, so readyToCheckDialogs never offers it again.
     * "Later" and cancel store the current time, which starts the one-day wait before the next
     * offer.
     */
    public void showRateDialog(final Context context) {
        if (!mDialogShowed) {
            eventRateDialog("Shown");
            new MaterialDialog.Builder(this)
                    .title(ru.garrimex.common.R.string.rate_dialog_title)
                    .content(ru.garrimex.common.R.string.rate_dialog_message)
                    .positiveText(ru.garrimex.common.R.string.rate_dialog_ok)
                    .neutralText(ru.garrimex.common.R.string.rate_dialog_later)
                    .negativeText(ru.garrimex.common.R.string.rate_dialog_no)
                    .onPositive(new MaterialDialog.SingleButtonCallback() {
                        @Override
                        public void onClick(MaterialDialog dialog, DialogAction which) {
                            eventRateDialog("Rate now");
                            rateApp();
                            CSettings.setPreference(context, TSettings.ENeedRateDialog, 0);
                        }
                    })
                    .onNeutral(new MaterialDialog.SingleButtonCallback() {
                        @Override
                        public void onClick(MaterialDialog dialog, DialogAction which) {
                            eventRateDialog("Remind later");
                            CSettings.setPreference(context, TSettings.ERateDialogDate, (int) (System.currentTimeMillis() / 1000));
                        }
                    })
                    .onNegative(new MaterialDialog.SingleButtonCallback() {
                        @Override
                        public void onClick(MaterialDialog dialog, DialogAction which) {
                            eventRateDialog("No, thanks");
                            CSettings.setPreference(context, TSettings.ENeedRateDialog, 0);
                        }
                    })
                    .dismissListener(new DialogInterface.OnDismissListener() {
                        @Override
                        public void onDismiss(DialogInterface dialog) {
                            mDialogShowed = false;
                        }
                    })
                    .cancelListener(new DialogInterface.OnCancelListener() {
                        @Override
                        public void onCancel(DialogInterface dialog) {
                            eventRateDialog("Cancel");
                            CSettings.setPreference(context, TSettings.ERateDialogDate, (int) (System.currentTimeMillis() / 1000));
                        }
                    })
                    .show();
            mDialogShowed = true;
        }
    }

    /**
     * The language id comes from a string resource parsed as an integer. It selects the message
     * text and whether the second group button is shown, and it also picks which group link the
     * first button opens.
     */
    public void showFacebookDialog(final Context context) {
        if (!mDialogShowed) {
            final Integer langId = Integer.valueOf(getString(R.string.lang_id));
            String text;
            final boolean needVkButton;
            // Ids 1, 4, 12, 22, 38 and 46 get the first text with the second button visible. Id 19
            // gets its own text with that button hidden. Every other id gets the default text with
            // the button visible.
            switch (langId) {
                case 1:
                case 4:
                case 12:
                case 22:
                case 38:
                case 46:
                    text = "Есть вопрос по программе или предложения по ее улучшению?\nДобро пожаловать в официальные группы поддержки:";
                    needVkButton = true;
                    break;
                case 19:
                    text = "Join our community on Facebook! Here you can discuss any themes related to playing the guitar.";
                    needVkButton = false;
                    break;
                default:
                    text = "Do you have a question about the application or suggestions for improvements?\nJoin our official support groups:";
                    needVkButton = true;
            }

            eventFacebookDialog("Shown");
            // The dialog is built and not yet shown, so its custom view can be filled and its
            // buttons wired before show() is called below.
            MaterialDialog dialog = new MaterialDialog.Builder(this)
                    .title(ru.garrimex.common.R.string.feedback)
                    .customView(R.layout.dialog_facebook, false)
                    .neutralText(ru.garrimex.common.R.string.news_dialog_later)
                    .negativeText(ru.garrimex.common.R.string.news_dialog_close)
                    .onNeutral(new MaterialDialog.SingleButtonCallback() {
                        @Override
                        public void onClick(MaterialDialog dialog, DialogAction which) {
                            eventFacebookDialog("Remind later");
                            CSettings.setPreference(context, TSettings.EFacebookDialogDate, (int) (System.currentTimeMillis() / 1000));
                        }
                    })
                    .onNegative(new MaterialDialog.SingleButtonCallback() {
                        @Override
                        public void onClick(MaterialDialog dialog, DialogAction which) {
                            eventFacebookDialog("Close");
                            CSettings.setPreference(context, TSettings.ENeedFacebookDialog, 0);
                        }
                    })
                    .dismissListener(new DialogInterface.OnDismissListener() {
                        @Override
                        public void onDismiss(DialogInterface dialog) {
                            mDialogShowed = false;
                        }
                    })
                    .cancelListener(new DialogInterface.OnCancelListener() {
                        @Override
                        public void onCancel(DialogInterface dialog) {
                            eventFacebookDialog("Cancel");
                            CSettings.setPreference(context, TSettings.EFacebookDialogDate, (int) (System.currentTimeMillis() / 1000));
                        }
                    })
                    .build();

            View view = dialog.getCustomView();
            TextView textView = (TextView)view.findViewById(android.support.design.R.id.text);
            textView.setText(text);

            // Opening either group sets ENeedFacebookDialog to 0, which stops the dialog for good,
            // as "Close" does. "Later" and cancel only store the date for the one-day wait.
            view.findViewById(R.id.bFacebook).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    eventFacebookDialog("Facebook");
                    if (langId == 19) {
                        showUrl("https://www.facebook.example/groups/example-songbook-intl/", null);
                    } else {
                        showUrl("https://www.facebook.example/groups/example-songbook/", null);
                    }
                    CSettings.setPreference(context, TSettings.ENeedFacebookDialog, 0);
                }
            });
            View vkButton = view.findViewById(R.id.bVk);
            vkButton.setVisibility(needVkButton ? View.VISIBLE : View.GONE);
            vkButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    eventFacebookDialog("Vk");
                    showUrl("http://vk.example/example-songbook", null);
                    CSettings.setPreference(context, TSettings.ENeedFacebookDialog, 0);
                }
            });
            dialog.show();
            // The guard is set after show(), and the dismiss listener above clears it when the
            // dialog closes by any route.
            mDialogShowed = true;
        }
    }

    /**
     * Passes two store URLs for this package to showUrl, the app-scheme one first and the web one
     * second.
     */
    private void rateApp() {
        String pname = getPackageName();
        showUrl("market://details?id=" + pname, "http://play.google.com/store/apps/details?id=" + pname);
    }

    /**
     * Asks before finishing. Confirming clears the stored author scroll position before the
     * activity finishes. Failures to show the dialog are only logged as warnings.
     */
    private void showExitDialog() {
        try {
            new MaterialDialog.Builder(this)
                    .content(ru.garrimex.common.R.string.areYouSureToExit)
                    .positiveText(ru.garrimex.common.R.string.yes)
                    .negativeText(ru.garrimex.common.R.string.no)
                    .onPositive(new MaterialDialog.SingleButtonCallback() {
                        @Override
                        public void onClick(MaterialDialog materialDialog, DialogAction dialogAction) {
                            CSettings.setPreference(getApplicationContext(), TSettings.EAuthorScrollPos, "");
                            completeExitAction();
                        }
                    })
                    .show();
        } catch (Exception e) {
            mAnalytics.eventWarning("showExitDialog: " + e.toString());
        }
    }

    /**
     * The current fragment gets the first chance to consume Back through IOnBackPressedListener.
     * After that, an open drawer is closed. On a top-level screen, the four main-list variants ask
     * to exit and every other root screen returns to the songs screen (id 1). Deeper screens pop
     * the back stack.
     */
    @Override
    public void onBackPressed() {
        try {
            Fragment fragment = getCurrentFragment();
            boolean res = false;
            if (fragment != null && fragment instanceof IOnBackPressedListener) {
                res = ((IOnBackPressedListener) fragment).onBackPressed();
            }

            if (!res) {
                // The fragment is fetched again because the listener call above may have changed
                // what is shown.
                Fragment currentFragment = getCurrentFragment();

                if (isSideBarExistsAndOpened()) {
                    closeSideBar();
                } else if (isTopLevelFragment(currentFragment)) {
                    if (currentFragment instanceof CAuthorListFragment ||
                            currentFragment instanceof CMainSongListFragment ||
                            currentFragment instanceof CSongLetterListFragment ||
                            currentFragment instanceof CAuthorLetterListFragment) {
                        showExitDialog();
                    } else {
                        mDrawer.setSelection(1);
                    }
                } else {
                    if (currentFragment instanceof CAccordInfoFragment) {
                        // Pops every entry above the one named "ACCORD_FRAGMENT_TYPE" and that
                        // entry as well, so all chord-info screens opened from the type list close
                        // in one step.
                        getSupportFragmentManager().popBackStack("ACCORD_FRAGMENT_TYPE", FragmentManager.POP_BACK_STACK_INCLUSIVE);
                    } else {
                        super.onBackPressed();
                    }
                }
            }
        } catch (Exception e) {
            //errors during back navigation are ignored
        }
    }

    private Drawer mDrawer;
    /**
     * Each of the three current-mode fields points to one of the two final objects below it. Code
     * compares these references, never the flags, to tell the authors view from the songs view.
     */
    private TViewMode mCurrentViewMode;
    private TViewMode mCurrentFavViewMode;
    private TViewMode mCurrentMyViewMode;
    private final TAuthorsViewMode mAuthorsViewMode = new TAuthorsViewMode();
    private final TSongsViewMode mSongsViewMode = new TSongsViewMode();
    private final TAuthorsViewMode mFavAuthorsViewMode = new TAuthorsViewMode();
    private final TSongsViewMode mFavSongsViewMode = new TSongsViewMode();
    private final TAuthorsViewMode mMyAuthorsViewMode = new TAuthorsViewMode();
    private final TSongsViewMode mMySongsViewMode = new TSongsViewMode();
    /**
     * Shared guard that keeps two prompts from being shown at once. Each show method sets it, each
     * dismiss listener clears it, and readyToCheckDialogs checks it first.
     */
    private boolean mDialogShowed = false;

    /**
     * Only ids up to 6 are saved as the last root screen, so chords, FAQ and settings are never
     * restored on the next launch. Every branch, the default included, closes the drawer
     * afterwards.
     */
    private void selectItem(int position) {
        if (position <= 6) {
            CSettings.setPreference(this, TSettings.ELastRootScreenId, position);
        }

        switch (position) {
            case 1:
                //songs
                openMainFragment();
                mAnalytics.createUsageEvent(this, "rm_songs");
                break;
            case 2:
                //favourites
                openMainFavFragment();
                mAnalytics.createUsageEvent(this, "rm_favs");
                break;
            case 3:
                //my songs
                openMainMyFragment();
                mAnalytics.createUsageEvent(this, "rm_my_songs");
                break;
            case 4://Playlists
                setTitle(ru.garrimex.common.R.string.root_menu_playlists);
                openFragment(new CPlaylistFolderListFragment());
                mAnalytics.createUsageEvent(this, "rm_playlists");
                break;
            case 5://History
                setTitle(ru.garrimex.common.R.string.root_menu_history);
                openFragment(new CHistoryTopPagerFragment());
                mAnalytics.createUsageEvent(this, "rm_history");
                break;
            case 6://Folders
                setTitle(ru.garrimex.common.R.string.root_menu_folders);
                openFragment(new CFolderListFragment());
                mAnalytics.createUsageEvent(this, "rm_folders");
                break;
            case 7://Accord types
                setTitle(ru.garrimex.common.R.string.accords);
                openFragment(new CAccordTypeListFragment());
                mAnalytics.createUsageEvent(this, "rm_accords");
                break;
            case 8://FAQ
                setTitle(ru.garrimex.common.R.string.root_menu_faq);
                openFragment(new CFaqFragment());
                mAnalytics.createUsageEvent(this, "rm_faq");
                break;
            case 10://Settings
                startPreferenceActivity();
                mAnalytics.createUsageEvent(this, "rm_settings");
                break;
            default:
                break;
        }
        mDrawer.closeDrawer();
    }

    /**
     * Secondary root screens go through this overload with true. openMainFragment,
     * openMainFavFragment and openMainMyFragment call the two-argument form with false.
     */
    private void openFragment(Fragment fragment) {
        openFragment(fragment, true);
    }

    /**
     * Opens or closes the drawer on each press of the home icon set up in onCreate, and always
     * reports the event as handled.
     */
    @Override
    public boolean onSupportNavigateUp() {
        if (isSideBarExistsAndOpened()) {
            closeSideBar();
        } else {
            openSideBar();
        }
        return true;
    }

    private boolean isSideBarExistsAndOpened() {
        return mDrawer.isDrawerOpen();
    }

    private void openSideBar() {
        mDrawer.openDrawer();
    }

    private void closeSideBar() {
        mDrawer.closeDrawer();
    }

    private void completeExitAction() {
        finish();
    }

    //CFolderListFragment
    @Override
    public void onFolderClicked(CFolderData folder) {
        // Virtual folders open a nested list fragment inside this activity. Real folders are
        // handed to CActionActivity with action 8.
        if (folder.isVirtual()) {
            Fragment fragment = CVirtFolderListFragment.newInstance(folder.getName());
            openFragment(fragment, true);
        } else {
            startActivity(CActionActivity.newInstance(this, 8, folder));
        }
    }
    //CFolderListFragment//

    //alphabetic filter
    @Override
    public void onLetterClicked(CLetterListFragmentBase sender, List<IHasName> list, char ch) {
        // Keeps the items whose name starts with the clicked character, with '#' matching any name
        // starting with a digit. For example, '#' keeps "5nizza" but not "Abba". A name of length
        // 0 would make charAt(0) throw. Song letters go to action 12 and author letters to action
        // 11. Other senders are ignored.
        if (sender instanceof CSongLetterListFragment) {
            ArrayList<IHasName> data = new ArrayList<>();
            char c;
            for (IHasName item : list) {
                c = item.getName().charAt(0);
                if (c == ch || (ch == '#' && Character.isDigit(c))) {
                    data.add(item);
                }
            }
            startActivity(CActionActivity.newInstance(this, 12, data));
        } else {
            if (sender instanceof CAuthorLetterListFragment) {
                ArrayList<IHasName> data = new ArrayList<>();
                char c;
                for (IHasName item : list) {
                    c = item.getName().charAt(0);
                    if (c == ch || (ch == '#' && Character.isDigit(c))) {
                        data.add(item);
                    }
                }
                startActivity(CActionActivity.newInstance(this, 11, data));
            }
        }
    }
    //alphabetic filter//

    //author filter
    @Override
    public void onAuthorClicked(CAuthorListFragmentBase sender, ArrayList<CAuthorData> authors, int position) {
        // Passes a window of up to 40 authors on each side of the clicked one, together with the
        // clicked index inside that window. For example, position 100 in a list of 500 gives start
        // 60, end 140 and index 40. Position 10 gives start 0 and index 10.
        if (authors != null) {
            int start = 0;
            int end = 0;
            int dStep = 40;

            //get right part of list
            start = Math.max(0, position - dStep);
            end = Math.min(authors.size() - 1, position + dStep);

            //skip null authors
            while (start < authors.size() && authors.get(start) == null) {
                start++;
            }
            //skip null authors
            while (end >= 0 && authors.get(end) == null) {
                end--;
            }

            if (start <= end) {
                ArrayList<CAuthorData> arr = new ArrayList<>(end - start);
                for (int i = start; i <= end; i++) {
                    CAuthorData author = authors.get(i);
                    if (author == null) {
                        mAnalytics.eventWarning("CMA::author==null");
                    }
                    arr.add(author);
                }

                int action;
                // The action code depends on the sender: favourites use 6, my authors use 7, and
                // every other author list uses 5.
                if (sender instanceof CFavAuthorListFragment) {
                    action = 6;
                } else if (sender instanceof CMyAuthorListFragment) {
                    action = 7;
                } else {
                    action = 5;
                }

                startActivity(CActionActivity.newInstance(this, action, arr, position - start));
            }
        }
    }
    //author filter//

    @Override
    public void onVirtSongClicked(String path) {
        startActivity(CVirtSongTextActivity.newInstance(this, path));
    }

    //click on accord name (Em, F, C, etc..)
    @Override
    public void onAccordNameClicked(Chord accord) {
    }

    //click on accord type name (A, Am, A7, Ades, etc. ...)
    @Override
    public void onAccordTypeNameClicked(String accordTypeName) {
        // A null type name means the chord type was not found, and the user gets an error toast
        // instead of a new screen.
        if (accordTypeName == null) {
            CDisplayError.showText(this, ru.garrimex.common.R.string.accordNotFound);
        } else {
            startActivity(CActionActivity.newInstance(this, 9, accordTypeName));
        }
    }

    /**
     * Lists the fragments that count as root screens for onBackPressed. Any fragment not named
     * here is treated as a deeper screen and handled by popping the back stack.
     */
    private boolean isTopLevelFragment(Fragment fragment) {
        return fragment instanceof CAuthorListFragment || fragment instanceof CMainSongListFragment
                || fragment instanceof CSongLetterListFragment || fragment instanceof CAuthorLetterListFragment
                || fragment instanceof CFavAuthorListFragment || fragment instanceof CMainFavSongListFragment
                || fragment instanceof CMainMySongListFragment || fragment instanceof CMyAuthorListFragment
                || fragment instanceof CPlaylistFolderListFragment || fragment instanceof CHistoryTopPagerFragment
                || fragment instanceof CFolderListFragment || fragment instanceof CAccordTypeListFragment;
    }

    /**
     * Snapshot of the list preferences that shape the main list. It lets the load code tell
     * whether the stored preferences changed since the last load.
     */
    private static class TViewMode {

        boolean mLettersScreenEnabled;
        boolean mIsMixModeEnabled;
        boolean mIsAbusiveSongsEnabled;

        /**
         * Re-reads the three preferences with the same defaults as onCreate. If any differs from
         * the snapshot, the snapshot takes the new values and the method returns true. Because it
         * updates itself, a second call with unchanged preferences returns false.
         */
        public boolean checkChanged(Context context) {
            boolean changed = false;

            boolean lettersScreenEnabled = CSettings.getPreference(context, TSettings.ELettersScreenEnabled, false);
            boolean isMixModeEnabled = CSettings.getPreference(context, TSettings.EMixModeEnabled, true);
            boolean isAbusiveSongsEnabled = CSettings.getPreference(context, TSettings.EIsAbusiveAllowed, false);

            if (lettersScreenEnabled != mLettersScreenEnabled ||
                    isMixModeEnabled != mIsMixModeEnabled ||
                    isAbusiveSongsEnabled != mIsAbusiveSongsEnabled) {
                mLettersScreenEnabled = lettersScreenEnabled;
                mIsMixModeEnabled = isMixModeEnabled;
                mIsAbusiveSongsEnabled = isAbusiveSongsEnabled;
                changed = true;
            }

            return changed;
        }
    }

    private static class TAuthorsViewMode extends TViewMode {
        boolean mIsNicknamesEnabled;

        /**
         * Runs the base comparison first, so all four fields are refreshed, then adds the nickname
         * preference. A change in any of them returns true.
         */
        @Override
        public boolean checkChanged(Context context) {
            boolean changed = super.checkChanged(context);
            boolean isNicknamesEnabled = CSettings.getPreference(context, TSettings.ENickanamesAllowed, false);
            if (isNicknamesEnabled != mIsNicknamesEnabled) {
                mIsNicknamesEnabled = isNicknamesEnabled;
                changed = true;
            }

            return changed;
        }
    }

    /**
     * Adds no fields. Its separate type keeps the songs mode objects apart from the authors ones,
     * which carry the nickname flag.
     */
    private static class TSongsViewMode extends TViewMode {
    }

    /**
     * Opens the file manager in directory-pick mode. The chosen path comes back to
     * onActivityResult under the same request code 10003.
     */
    @Override
    public void onAppendVirtualFolderAction() {
        Intent intent = new Intent(this, CAFileManagerActivity.class);
        intent.setAction("action_pick_dir");

        startActivityForResult(intent, 10003);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // The path is handed on only when the pick succeeded, the first entry is non-empty, and
        // the folder list is still the current fragment. Otherwise the result is dropped.
        if (requestCode == 10003 && resultCode == Activity.RESULT_OK) {
            Bundle bdl = data.getExtras();
            ArrayList<String> arr = bdl.getStringArrayList("result_path");

            if (arr != null && arr.size() > 0 && !TextUtils.isEmpty(arr.get(0))) {
                Fragment fragment = getCurrentFragment();

                if (fragment instanceof CFolderListFragment) {
                    ((CFolderListFragment)fragment).completeAppendVirtualFolderAction(arr.get(0));
                }
            }
        }
    }

    /**
     * Resets any existing loader through onLoaderReset, then restarts it, so these lists are
     * always reloaded rather than served from a cached result.
     */
    private void startLoader(final int loaderId) {
        Loader<Object> loader = getSupportLoaderManager().getLoader(loaderId);
        onLoaderReset(loader);
        getSupportLoaderManager().restartLoader(loaderId, null, this);
    }

    /**
     * The top users, last updated songs, top songs and history lists each use a fixed loader id
     * (7, 12, 16 and 14) through startLoader.
     */
    @Override
    public void loadTopUsersList() {
        startLoader(7);
    }

    @Override
    public void loadLastUpdatedSongs() {
        startLoader(12);
    }

    @Override
    public void loadTopSongs() {
        startLoader(16);
    }

    @Override
    public void loadHistorySongsList() {
        startLoader(14);
    }
    @Override
    public void loadSongsList(boolean force) {
        loadMainList(force);
    }

    /**
     * Uses loader 2 in the authors view and 11 in the songs view. Loader data is reused unless the
     * model flags favourite authors as changed. That flag is raised when showFavViewDialog
     * switches the view.
     */
    @Override
    public void loadMainFavSongsList() {
        int loaderId;
        if (mCurrentFavViewMode == mFavAuthorsViewMode) {
            loaderId = 2;
        } else {
            loaderId = 11;
        }

        Loader<Object> loader = getSupportLoaderManager().getLoader(loaderId);
        onLoaderReset(loader);

        if (getModel().isFavAuthorsChanged()) {
            getSupportLoaderManager().restartLoader(loaderId, null, this);
        } else {
            getSupportLoaderManager().initLoader(loaderId, null, this);
        }
    }

    /**
     * Mirrors loadMainFavSongsList with loader 8 for the authors view and 15 for the songs view,
     * restarting only when the model flags my authors as changed.
     */
    @Override
    public void loadMainMySongsList() {
        int loaderId;
        if (mCurrentMyViewMode == mMyAuthorsViewMode) {
            loaderId = 8;
        } else {
            loaderId = 15;
        }

        Loader<Object> loader = getSupportLoaderManager().getLoader(loaderId);
        onLoaderReset(loader);

        if (getModel().isMyAuthorsChanged()) {
            getSupportLoaderManager().restartLoader(loaderId, null, this);
        } else {
            getSupportLoaderManager().initLoader(loaderId, null, this);
        }
    }

    /**
     * With no song languages chosen, shows the language dialog instead of loading. Otherwise it
     * picks loader 1 for the authors view or 10 for the songs view. It restarts that loader when
     * the view preferences changed, when forced, or when the model flags authors as changed. In
     * all other cases initLoader reuses the existing loader.
     */
    private void loadMainList(boolean force) {
        String langsStr = CSettings.getPrefSongLangsStr(this, false);
        String[] langs = CSettings.getPrefSongLangs(langsStr);
        if (langs.length > 0) {
            int loaderId;

            if (mCurrentViewMode == mAuthorsViewMode) {
                loaderId = 1;
            } else {
                loaderId = 10;
            }

            // checkChanged runs before the force test on purpose: it also refreshes the snapshot,
            // so a forced load still picks up new preference values.
            boolean deviation = mCurrentViewMode.checkChanged(this);

            if (deviation || force) {
                Loader<Object> loader = getSupportLoaderManager().getLoader(loaderId);
                onLoaderReset(loader);
                getSupportLoaderManager().restartLoader(loaderId, null, this);
            } else {
                if (getModel().isAuthorsChanged()) {
                    Loader<Object> loader = getSupportLoaderManager().getLoader(loaderId);
                    onLoaderReset(loader);
                    getSupportLoaderManager().restartLoader(loaderId, null, this);
                } else {
                    getSupportLoaderManager().initLoader(loaderId, null, this);
                }
            }
        } else {
            showChooseLangDialog();
        }
    }

    @Override
    public void loadAuthorsList(ILoaderObserver sender, boolean force) {
        // Sender ids 2 and 8 are the favourite and my author lists, each restarted when forced or
        // flagged as changed by the model. Id 1 goes through loadMainList so the language and
        // view-mode checks apply. Any other id loads nothing.
        if (sender.getLoaderId() == 2) {
            Loader<Object> loader = getSupportLoaderManager().getLoader(2);
            if (force || getModel().isFavAuthorsChanged()) {
                onLoaderReset(loader);
                getSupportLoaderManager().restartLoader(2, null, this);
            } else {
                getSupportLoaderManager().initLoader(2, null, this);
            }
        } else if (sender.getLoaderId() == 8) {
            Loader<Object> loader = getSupportLoaderManager().getLoader(8);
            if (force || getModel().isMyAuthorsChanged()) {
                onLoaderReset(loader);
                getSupportLoaderManager().restartLoader(8, null, this);
            } else {
                getSupportLoaderManager().initLoader(8, null, this);
            }
        } else if (sender.getLoaderId() == 1) {
            loadMainList(force);
        }
    }

    /**
     * Only the two main-list loaders continue. Loader 1 clears the authors-changed flag, so the
     * next loadMainList reuses its data. Both then run the prompt checks, so prompts appear only
     * after the main list has loaded.
     */
    @Override
    public void onLoadFinished(Loader<Object> loader, Object data) {
        super.onLoadFinished(loader, data);

        if (loader.getId() == 1 ||
                loader.getId() == 10) {
            if (loader.getId() == 1) {
                getModel().clearAuthorsChangedFlag();
            }
            readyToCheckDialogs();
        }
    }

    /**
     * Shows the language dialog under a fixed tag. Any exception, for example one thrown when the
     * activity state is already saved, is only logged.
     */
    @Override
    public void showChooseLangDialog() {
        try {
            CChooseLanguageDialogFragment.newInstance().show(getSupportFragmentManager(), "CHOOSE_LANG_DIALOG_TAG");
        } catch (Exception e) {
            mAnalytics.createErrorEvent("onStart", e.toString());
        }
    }

    /**
     * A confirmed language choice forces a main-list reload and rebuilds the menu. The passed
     * languages string is not used here.
     */
    @Override
    public void chooseLanguageDialogSuccess(String langs) {
        loadMainList(true);
        supportInvalidateOptionsMenu();
    }

    /**
     * The manage button in the language dialog opens CActionActivity with action 10.
     */
    @Override
    public void chooseLanguageDialogManage() {
        startActivity(CActionActivity.newInstance(this, 10));
    }

    /**
     * Shows the view options for the main list. On OK the preferences are written first, and then
     * updateMainListScreen compares the new values with the mode objects, which still hold the old
     * values. The controls are filled in after show(), further down.
     */
    @Override
    public void showViewDialog() {
        MaterialDialog dialog = new MaterialDialog.Builder(getActivity())
                .title(ru.garrimex.common.R.string.view)
                .customView(R.layout.dialog_view, true)
                .positiveText(ru.garrimex.common.R.string.ok)
                .onPositive(new MaterialDialog.SingleButtonCallback() {
                    @Override
                    public void onClick(MaterialDialog materialDialog, DialogAction dialogAction) {
                        View view = materialDialog.getCustomView();
                        RadioButton rbAuthorMode = (RadioButton)view.findViewById(R.id.rbAuthorsMode);
                        CheckBox showLettersView = (CheckBox)view.findViewById(R.id.cbLettersScreen);
                        CheckBox hideMySongsView = (CheckBox)view.findViewById(R.id.cbHideMySongs);
                        CheckBox hideNicknamesView = (CheckBox)view.findViewById(R.id.cbHideNicknames);
                        CheckBox showAbusiveSongsView = (CheckBox)view.findViewById(R.id.cbShowAbusiveSongs);

                        boolean authorsModeEnabled = rbAuthorMode.isChecked();
                        boolean lettersScreenEnabled = showLettersView.isChecked();
                        boolean mixModeEnabled = !hideMySongsView.isChecked();
                        // The two hide checkboxes are inverted, so a checked "hide my songs"
                        // stores mix mode as false, and a checked "hide nicknames" stores
                        // nicknames as false.
                        boolean nicknamesEnabled = !hideNicknamesView.isChecked();
                        boolean abusiveSongsEnabled = showAbusiveSongsView.isChecked();

                        CSettings.setPreference(CMainActivity.this, TSettings.ELettersScreenEnabled, lettersScreenEnabled);
                        CSettings.setPreference(CMainActivity.this, TSettings.EAuthorsModeEnabled, authorsModeEnabled);
                        CSettings.setPreference(CMainActivity.this, TSettings.EMixModeEnabled, mixModeEnabled);
                        CSettings.setPreference(CMainActivity.this, TSettings.EIsAbusiveAllowed, abusiveSongsEnabled);
                        // The nickname preference is written only in the authors view, because the
                        // songs view hides that checkbox.
                        if (mCurrentViewMode == mAuthorsViewMode) {
                            CSettings.setPreference(CMainActivity.this, TSettings.ENickanamesAllowed, nicknamesEnabled);
                        }

                        updateMainListScreen(authorsModeEnabled, lettersScreenEnabled, mixModeEnabled, nicknamesEnabled, abusiveSongsEnabled);
                    }
                })
                .show();

        // Fills the controls from the current mode after the dialog is shown, because the custom
        // view exists only then. The nickname checkbox is hidden in the songs view.
        View view = dialog.getCustomView();
        RadioButton currentRb;
        CheckBox hideNicknamesView = (CheckBox)view.findViewById(R.id.cbHideNicknames);
        if (mCurrentViewMode == mAuthorsViewMode) {
            currentRb = (RadioButton) view.findViewById(R.id.rbAuthorsMode);
        } else {
            currentRb = (RadioButton) view.findViewById(R.id.rbSongsMode);
            hideNicknamesView.setVisibility(View.GONE);
        }
        currentRb.setChecked(true);
        if (mCurrentViewMode.mLettersScreenEnabled) {
            CheckBox showLettersView = (CheckBox)view.findViewById(R.id.cbLettersScreen);
            showLettersView.setChecked(true);
        }
        if (!mCurrentViewMode.mIsMixModeEnabled) {
            CheckBox hideMySongsView = (CheckBox)view.findViewById(R.id.cbHideMySongs);
            hideMySongsView.setChecked(true);
        }
        if (mCurrentViewMode.mIsAbusiveSongsEnabled) {
            CheckBox showAbusiveSongsView = (CheckBox)view.findViewById(R.id.cbShowAbusiveSongs);
            showAbusiveSongsView.setChecked(true);
        }
        // Nicknames are always read from the authors object, since only it holds that flag.
        if (!mAuthorsViewMode.mIsNicknamesEnabled) {
            hideNicknamesView.setChecked(true);
        }
    }

    /**
     * Reacts to at most one change, in priority order. A change of view mode or letters screen
     * switches mCurrentViewMode, copies the letters flag and reopens the main fragment. Otherwise
     * a change of mix, abusive or nickname setting casts the current fragment to ICanReload and
     * asks it to reload. The remaining flags are not copied here. The next loadMainList picks them
     * up through checkChanged.
     */
    private void updateMainListScreen(boolean authorsModeEnabled, boolean lettersScreenEnabled,
                                      boolean mixModeEnabled, boolean nicknamesEnabled,
                                      boolean abusiveSongsEnabled) {
        // XOR is true exactly when the current view and the requested view differ. For example, in
        // the authors view with authorsModeEnabled false, true ^ false gives true.
        if ((mCurrentViewMode == mAuthorsViewMode) ^ authorsModeEnabled ||
                lettersScreenEnabled != mCurrentViewMode.mLettersScreenEnabled) {
            mCurrentViewMode = authorsModeEnabled ? mAuthorsViewMode : mSongsViewMode;
            mCurrentViewMode.mLettersScreenEnabled = lettersScreenEnabled;
            openMainFragment();
        } else if (mixModeEnabled != mCurrentViewMode.mIsMixModeEnabled) {
            ICanReload fragment = (ICanReload) getCurrentFragment();
            fragment.reload();
        } else if (abusiveSongsEnabled != mCurrentViewMode.mIsAbusiveSongsEnabled) {
            ICanReload fragment = (ICanReload) getCurrentFragment();
            fragment.reload();
        } else if (nicknamesEnabled != mAuthorsViewMode.mIsNicknamesEnabled) {
            ICanReload fragment = (ICanReload) getCurrentFragment();
            fragment.reload();
        }
    }

    /**
     * Chooses one of four main fragments from the view mode and the letters flag. The song list
     * receives -1 when mix mode is on and 1 when it is off.
     */
    private void openMainFragment() {
        if (mCurrentViewMode == mAuthorsViewMode) {
            if (!mCurrentViewMode.mLettersScreenEnabled) {
                openFragment(CAuthorListFragment.newInstance(), false);
            } else {
                openFragment(CAuthorLetterListFragment.newInstance(), false);
            }
        } else {
            if (!mCurrentViewMode.mLettersScreenEnabled) {
                openFragment(CMainSongListFragment.newInstance(mCurrentViewMode.mIsMixModeEnabled ? -1 : 1), false);
            } else {
                openFragment(CSongLetterListFragment.newInstance(), false);
            }
        }
    }

    /**
     * Switches the favourites section between the authors view (item 0) and the songs view (item
     * 1). Only a real change raises the model flag, which makes loadMainFavSongsList restart its
     * loader, stores the preference and reopens the section. The dialog closes after any
     * selection.
     */
    @Override
    public void showFavViewDialog() {
        String[] items = new String[] {
                getString(ru.garrimex.common.R.string.viewArtists),
                getString(ru.garrimex.common.R.string.root_menu_songs)
        };
        MaterialDialog dialog = new MaterialDialog.Builder(getActivity())
                .title(ru.garrimex.common.R.string.view)
                .items(items)
                .itemsCallbackSingleChoice(mCurrentFavViewMode == mFavAuthorsViewMode ? 0 : 1,
                        new MaterialDialog.ListCallbackSingleChoice() {
                            @Override
                            public boolean onSelection(MaterialDialog dialog, View view, int which, CharSequence text) {
                                boolean isFavAuthorsModeEnabled = which == 0;
                                if ((mCurrentFavViewMode == mFavAuthorsViewMode) ^ isFavAuthorsModeEnabled) {
                                    mCurrentFavViewMode = isFavAuthorsModeEnabled ? mFavAuthorsViewMode : mFavSongsViewMode;

                                    getModel().setupFavAuthorsChangedFlag();
                                    CSettings.setPreference(CMainActivity.this, TSettings.EFavAuthorsModeEnabled, isFavAuthorsModeEnabled);

                                    openMainFavFragment();
                                }
                                dialog.dismiss();
                                return true;
                            }
                        })
                .build();
        dialog.show();
    }

    /**
     * Same flow as showFavViewDialog, for the my-songs section, using the my-authors flag and
     * preference.
     */
    @Override
    public void showMyViewDialog() {
        String[] items = new String[] {
                getString(ru.garrimex.common.R.string.viewArtists),
                getString(ru.garrimex.common.R.string.root_menu_songs)
        };
        MaterialDialog dialog = new MaterialDialog.Builder(getActivity())
                .title(ru.garrimex.common.R.string.view)
                .items(items)
                .itemsCallbackSingleChoice(mCurrentMyViewMode == mMyAuthorsViewMode ? 0 : 1,
                        new MaterialDialog.ListCallbackSingleChoice() {
                            @Override
                            public boolean onSelection(MaterialDialog dialog, View view, int which, CharSequence text) {
                                boolean isMyAuthorsModeEnabled = which == 0;
                                if ((mCurrentMyViewMode == mMyAuthorsViewMode) ^ isMyAuthorsModeEnabled) {
                                    mCurrentMyViewMode = isMyAuthorsModeEnabled ? mMyAuthorsViewMode : mMySongsViewMode;

                                    getModel().setupMyAuthorsChangedFlag();
                                    CSettings.setPreference(CMainActivity.this, TSettings.EMyAuthorsModeEnabled, isMyAuthorsModeEnabled);

                                    openMainMyFragment();
                                }
                                dialog.dismiss();
                                return true;
                            }
                        })
                .build();
        dialog.show();
    }

    /**
     * Opens the my-songs root fragment that matches mCurrentMyViewMode, as an authors list or a
     * song list.
     */
    private void openMainMyFragment() {
        if (mCurrentMyViewMode == mMyAuthorsViewMode) {
            openFragment(new CMyAuthorListFragment(), false);
        } else {
            openFragment(new CMainMySongListFragment(), false);
        }
    }

    /**
     * Opens the favourites root fragment that matches mCurrentFavViewMode, as an authors list or a
     * song list.
     */
    private void openMainFavFragment() {
        if (mCurrentFavViewMode == mFavAuthorsViewMode) {
            openFragment(new CFavAuthorListFragment(), false);
        } else {
            openFragment(new CMainFavSongListFragment(), false);
        }
    }

    /**
     * Handles background-task actions. A sync result reloads the current screen on code 65535 or 1
     * and shows an error for any other code, but only when the sync was not silent. Removing all
     * songs reloads only on 65535. Clearing the database always reloads. The last action only
     * rebuilds the options menu.
     */
    @Override
    public void newEvent(Intent intent) {
        super.newEvent(intent);

        String action = intent.getAction();
        if ("ru.garrimex.guitarsongs.v2.syncWithServerComplete".equals(action)) {
            int code = CAApplication.getInt(intent, "DATA_RESULT_CODE");
            boolean isSilentMode = CAApplication.getBoolean(intent, "DATA_IS_SILENT_MODE");
            if (!isSilentMode) {
                if (code == 65535 || code == 1) {
                    reloadCurrentFragment();
                } else {
                    CDisplayError.showError(this, code, true);
                }
            }
        } else {
            if ("ru.garrimex.guitarsongs.v2.removeAllSongsComplete".equals(action)) {
                int code = CAApplication.getInt(intent, "DATA_RESULT_CODE");
                if (code == 65535) {
                    reloadCurrentFragment();
                } else {
                    CDisplayError.showUnknownError(this, code);
                }
            } else {
                if ("ru.garrimex.guitarsongs.v2.clearDbComplete".equals(action)) {
                    reloadCurrentFragment();
                } else {
                    if ("ru.garrimex.guitarsongs.v2.bicomplete".equals(action)) {
                        ActivityCompat.invalidateOptionsMenu(this);
                    }
                }
            }
        }
    }

    /**
     * Reloads the current fragment only if it implements ICanReload, and rebuilds the options menu
     * in every case.
     */
    private void reloadCurrentFragment() {
        Fragment fragment = getCurrentFragment();

        if (fragment instanceof ICanReload) {
            ICanReload reloadable = (ICanReload)fragment;
            reloadable.reload();
        }
        supportInvalidateOptionsMenu();
    }

    /**
     * Refreshes only the my-songs screens: the my-authors list through a forced loadAuthorsList,
     * and the pager and song list through their own reload methods. Any other current fragment is
     * left as it is.
     */
    @Override
    protected void updateCurrentFragment() {
        Fragment fragment = getCurrentFragment();

        if (fragment instanceof CMyAuthorListFragment) {
            loadAuthorsList((CMyAuthorListFragment)fragment, true);
        } else {
            if (fragment instanceof CMyAuthorPagerFragment) {
                ((CMyAuthorPagerFragment) fragment).reloadCurrentSongsList();
            } else {
                if (fragment instanceof CMainMySongListFragment) {
                    ((CMainMySongListFragment) fragment).reloadList();
                }
            }
        }
    }
}
