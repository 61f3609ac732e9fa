/*
 * Shows a swipeable pager of songs built from a list of song–author connections, taken from saved
 * state or from the launching intent. A view intent whose link ends in a numeric song id logs
 * where it came from and asks the application to fetch that song. The later receive-complete event
 * either fills an empty pager or refreshes the current page, or closes the screen on failure. The
 * edit and properties screens are started for result with codes 1000 and 1001, and what they
 * return is passed to the current page fragment. Song ratings are edited in a dialog and written
 * to the song extension table.
 */
package ru.garrimex.guitarsongs.activities;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.widget.RatingBar;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.google.android.gms.appindexing.AndroidAppUri;

import java.util.ArrayList;
import java.util.UUID;

import ru.garrimex.common.billing.CBillingHelper;
import ru.garrimex.common.error.CDisplayError;
import ru.garrimex.common.error.CException;
import ru.garrimex.guitarsongs.CAApplication;
import ru.garrimex.guitarsongs.activities.fragments.songtext.CControlSongTextFragment;
import ru.garrimex.guitarsongs.activities.fragments.songtext.adapter.CSongsPagerAdapter;
import ru.garrimex.guitarsongs.activities.helper.CSongTextActivityHelper;
import ru.garrimex.guitarsongs.activities.views.viewpager.CViewPager;
import ru.garrimex.guitarsongs.dbengine.entities.CAuthorData;
import ru.garrimex.guitarsongs.dbengine.entities.CFolderData;
import ru.garrimex.guitarsongs.dbengine.entities.CSAConnection;
import ru.garrimex.guitarsongs.dbengine.entities.CSongData;
import ru.garrimex.guitarsongs.dbengine.tables.CADbTableAuthor;
import ru.garrimex.guitarsongs.dbengine.tables.CADbTableSongExt;
import ru.garrimex.guitarsongs.donate.R;

public class CSongTextActivity
        extends CBaseSongTextActivity
{
    private CSongTextActivityHelper mHelper;
    /**
     * Owns the list of connections shown; newEvent may swap in a new adapter, so read the list and
     * current page through this field rather than caching them.
     */
    private CSongsPagerAdapter mPagerAdapter;
    private CViewPager mPager;

    public static Intent newInstance(Context context,
                                     ArrayList<CSAConnection> saList,
                                     int pos)
    {
        // The same two extra keys are used for saved state, so onCreate can read both sources the
        // same way.
        Intent intent = new Intent(context, CSongTextActivity.class);
        intent.putExtra("EXTRA_SA_LIST", saList);
        intent.putExtra("EXTRA_DEFAULT_POS", pos);
        return intent;
    }

    @Override
    public void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_song_text);
        mHelper = new CSongTextActivityHelper(this);

        ArrayList<CSAConnection> saList = null;
        int pos = 0;
        // Saved state wins over the intent, so a recreated screen keeps the pages and position it
        // had rather than the ones it was opened with.
        if (savedInstanceState != null){
            saList = savedInstanceState.getParcelableArrayList("EXTRA_SA_LIST");
            pos = savedInstanceState.getInt("EXTRA_DEFAULT_POS", 0);
        }
        // If the bundle held no list, the position is also re-read from the intent so list and
        // position always come from one source.
        if (saList == null)
        {
            saList = getIntent().getParcelableArrayListExtra("EXTRA_SA_LIST");
            pos = getIntent().getIntExtra("EXTRA_DEFAULT_POS", 0);
        }

        mPager = (CViewPager)findViewById(R.id.pager);
        mPagerAdapter = new CSongsPagerAdapter(getSupportFragmentManager(), saList);
        mPager.setAdapter(mPagerAdapter);
        mPager.setCurrentItem(pos);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        // Only on first creation, so recreating the screen does not start the song fetch again or
        // reopen a browser.
        if (savedInstanceState == null) {
            onNewIntent(getIntent());
        }

    }

    @Override
    protected void onSaveInstanceState(Bundle outState)
    {
        super.onSaveInstanceState(outState);
        // The current page is saved, so after recreation the pager opens on the page the user was
        // viewing, not the original position.
        outState.putParcelableArrayList("EXTRA_SA_LIST", mPagerAdapter.getSAList());
        outState.putInt("EXTRA_DEFAULT_POS", mPagerAdapter.getCurrentFragmentPos());
    }

    @Override
    public String getName()
    {
        return "SongText";
    }

    @Override
    protected void onNewIntent(Intent intent) {
        String action = intent.getAction();
        String data = intent.getDataString();
        if (Intent.ACTION_VIEW.equals(action) && data!=null){
            // Takes the text after the last slash, so a path ending in "/123" gives "123"; with no
            // slash, lastIndexOf returns -1 and the whole string is used.
            String songIdStr = data.substring(data.lastIndexOf("/")+1);
            try{
                // A non-numeric id throws here and takes the fallback below; an exception from
                // checkReferer or the task start takes the same path.
                int songId = Integer.valueOf(songIdStr);
                this.checkReferer();
                CAApplication.getInstance().startReceiveSongGuidTask(songId);

            }catch (Exception e){
                // Not a song link: hand it back to the calling browser, or let the user choose one
                mAnalytics.eventWarning("onNewIntent:;1 "+e.toString());
                Intent viewIntent =
                        new Intent("android.intent.action.VIEW",
                                Uri.parse(data));
                viewIntent.addCategory("android.intent.category.BROWSABLE");
                viewIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);

                // When this extra is missing, split throws on null and the catch below opens a
                // chooser instead.
                String stringExtra =
                        intent.getStringExtra("com.android.browser.application_id");

                try {
                    // The package is the part of the browser id before the first dash, so the link
                    // reopens in the browser it came from.
                    String appId = stringExtra.split("-")[0];
                    viewIntent.setPackage(appId);
                    startActivity(viewIntent);
                } catch (Exception ex2){
                    mAnalytics.eventWarning("onNewIntent::2 "+ex2.toString());
                    // Clearing the package lets the chooser list every app that can open the link.
                    viewIntent.setPackage(null);
                    Intent openInChooser = Intent.createChooser(viewIntent, null);
                    startActivity(openInChooser);
                }
                // The screen was opened only for the link, so it closes either way.
                this.finish();
            }
        }
    }

    @Override
    public Uri getReferrer() {
        // API 22 and later have a platform referrer; older versions read the referrer from the
        // intent extras.
        return android.os.Build.VERSION.SDK_INT >= 22
                ? super.getReferrer()
                : getReferrerCompatible();
    }

    private Uri getReferrerCompatible() {
        Intent intent = getIntent();
        Uri referrer = null;
        // EXTRA_REFERRER exists from API 17; if it is absent, or the version is older, the
        // referrer name string is parsed instead, and a parse failure leaves null.
        if (android.os.Build.VERSION.SDK_INT >= 17) {
            referrer = intent.getParcelableExtra(Intent.EXTRA_REFERRER);
            if (referrer != null) return referrer;
        }
        String referrerName = intent.getStringExtra(Intent.EXTRA_REFERRER_NAME);
        if (referrerName != null) {
            try {
                referrer = Uri.parse(referrerName);
            } catch (Exception e) {}
        }
        return referrer;
    }

    /**
     * Logs one statistics event for the referrer host: RefererHost for web links, RefererGoogleApp
     * for the Google search app, RefererApp for any other app except the app crawler, which is not
     * logged.
     */
    private void checkReferer(){
        Uri referrerUri = getReferrer();
        if (referrerUri==null) return;
        if(referrerUri.getScheme().equals("http") ||
                referrerUri.getScheme().equals("https")){
            String host = referrerUri.getHost();
            mAnalytics.createStatisticEvent("RefererHost", host);
        }else
            if(referrerUri.getScheme().equals("android-app")){
            AndroidAppUri androidAppUri = AndroidAppUri.newAndroidAppUri(referrerUri);
            String referrerPackage = androidAppUri.getPackageName();
            // A referrer that names only the package has no deep link, so there is no host to log.
            if (androidAppUri.getDeepLinkUri() == null) return;
            if ("com.google.android.googlequicksearchbox".equals(referrerPackage)){
                String host = androidAppUri.getDeepLinkUri().getHost();
                mAnalytics.createStatisticEvent("RefererGoogleApp", host);
            }else if (!"com.google.appcrawler".equals(referrerPackage)){
                String host = androidAppUri.getDeepLinkUri().getHost();
                mAnalytics.createStatisticEvent("RefererApp", host);
            }
        }
    }
    
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data)
    {
        super.onActivityResult(requestCode, resultCode, data);
        switch (requestCode)
        {
            case 1000:
                if (resultCode == RESULT_OK)
                {
                    CControlSongTextFragment fragment = getCurrentFragment();
                    if (fragment != null)
                    {
                        // The edit screen returns the changed connection under DATA_SA, and the
                        // current page shows it directly.
                        CSAConnection sa = (CSAConnection) CAApplication.getParcelable(data, "DATA_SA");
                        fragment.onSongDataChanged(sa);
                    }
                }
                break;

            case 1001:
                if (resultCode == RESULT_OK)
                {
                    CControlSongTextFragment fragment = getCurrentFragment();
                    if (fragment != null)
                    {
                        // The properties screen returns no data, so the song is reloaded from the
                        // database by its guid and placed into the current connection before the
                        // page refreshes.
                        CSAConnection sa = fragment.getCurrentSA();
                        CSongData song = getModel().getSongByGuid(mDbEngine, sa.getSongGuidNotNull());
                        sa.setSong(song);
                        fragment.onSongDataChanged(sa);
                    }
                }
                break;
        }

    }

    @Override
    protected void onArrowLeftKeyPressed(){
        // canScrollHorizontally(-1) is false on the first page, so the arrow key does nothing
        // there; the right arrow below stops the same way on the last page.
        if (mPager.canScrollHorizontally(-1)){
            mPager.setCurrentItem(mPager.getCurrentItem()-1);
        }
    }

    @Override
    protected void onArrowRightKeyPressed(){
        if (mPager.canScrollHorizontally(1)){
            mPager.setCurrentItem(mPager.getCurrentItem()+1);
        }
    }

    @Override
    public CControlSongTextFragment getCurrentFragment()
    {
        return mPagerAdapter.getCurrentFragment();
    }

    @Override
    public void showSongRatingBar(final CSongData song)
    {
        if (song==null) {
            mAnalytics.eventWarning("showSongRatingBar:: song==null");
            return;
        }
        // An empty sync email means no account is signed in, so the dialog offers a sign-in that
        // opens the settings screen instead of the rating bar.
        String email = CBillingHelper.getEmailForSyncFavourites(this);
        if (TextUtils.isEmpty(email)){
            new MaterialDialog.Builder(getActivity())
                    .content(ru.garrimex.common.R.string.estimateSongUnauthorized)
                    .positiveText(ru.garrimex.common.R.string.signin)
                    .negativeText(ru.garrimex.common.R.string.cancel)
                    .onPositive(new MaterialDialog.SingleButtonCallback(){
                        @Override
                        public void onClick(MaterialDialog dialog, DialogAction which){
                            startActivity(CPreferenceActivityNew.createIntent(getApplicationContext(), "SYNC_ACCOUNT_DIALOG_KEY"));
                        }
                    }).show();
        }else{
            new MaterialDialog.Builder(getActivity())
                    .customView(R.layout.fragment_songratingbar, true)
                    .positiveText(ru.garrimex.common.R.string.ok)
                    .negativeText(ru.garrimex.common.R.string.cancel)
                    .onPositive(new MaterialDialog.SingleButtonCallback(){
                        @Override
                        public void onClick(MaterialDialog dialog, DialogAction which){
                            RatingBar ratingBar = (RatingBar)dialog.getCustomView()
                                    .findViewById(R.id.ratingBar);
                            // Stars are stored as tenths: 3.5 stars becomes 35.
                            onEstimateChanged(song, (int)(ratingBar.getRating()*10));
                        }
                    })
                    .showListener(new DialogInterface.OnShowListener()
                    {
                        @Override
                        public void onShow(DialogInterface dialogInterface)
                        {
                            RatingBar ratingBar = (RatingBar)((MaterialDialog)dialogInterface).getCustomView()
                                    .findViewById(R.id.ratingBar);
                            // Inverse of the save step: 35 shows as 3.5 stars.
                            ratingBar.setRating(getRatingFromSong(song)/10f);
                        }
                    })
                    .show();
        }
    }
    
    // Ratings above 1000 carry an offset of 1000 that is stripped here
    private int getRatingFromSong(CSongData song){
        int rating = song.getMyRating();
        // For example 1040 gives 40, while exactly 1000 is left as 1000.
        if (rating>1000) rating -= 1000;
        return rating;
    }
    
    private void onEstimateChanged(CSongData song, int newRating)
    {
        // Comparison uses the value without the offset, so choosing the same stars writes nothing;
        // a new value is stored without the 1000 offset.
        if (getRatingFromSong(song) != newRating){
            song.setMyRating(newRating);
            updateSongMyRating(song);
        }
    }

    /**
     * Returns false if the table update throws; the in-memory song keeps the new rating either
     * way.
     */
    private boolean updateSongMyRating(CSongData song) {
        boolean updated = false;
        try{
            CADbTableSongExt sedTable = mDbEngine.getTableSongExt();
            sedTable.updateMyRating(song.getGuid(), song.getMyRating());
            updated = true;
        }catch(Exception e){
        }

        return updated;
    }

    @Override
    public void onEditSongAction(CSAConnection sa, CAuthorData author, int requestCode){
        // The result always comes back under request code 1000, which onActivityResult handles,
        // whatever requestCode was passed in.
        Intent intent = CEditSongActivityNew.newInstance(this, sa, author);
        this.startActivityForResult(intent,
                1000);
    }

    @Override
    public void showSongCommentsFragment(CSAConnection sa){
        if (sa==null) {
            mAnalytics.eventWarning("STA.showSongCommentsFragment:: song==null");
            return;
        }
        CAuthorData author = null;
        // If the author lookup fails, the comments screen is opened with a null author.
        try{
            CADbTableAuthor authorTable = mDbEngine.getTableAuthor();
            author = authorTable.getByGuid(sa.getGuidAuthor());
        }catch (CException e){}
        startActivity(CSongCommentsActivity.newInstance(this, author, sa));
    }

    @Override
    public void showSongPropertiesScreen(CSAConnection sa)
    {
        if (sa==null) {
            mAnalytics.eventWarning("STA.showSongPropertiesScreen:: song==null");
            return;
        }
        // Returns under request code 1001, where the song is reloaded from the database.
        startActivityForResult(CSongPropertiesActivity.newInstance(this,
                        sa.getSongGuidNotNull()),
                1001);
    }

    @Override
    public ArrayList<CSAConnection> getSAList()
    {
        return mPagerAdapter.getSAList();
    }

    @Override
    public void showChooseFolderDialog(ArrayList<CFolderData> folders, ArrayList<Boolean> checkedFolders)
    {
        mHelper.showChooseFolderDialog(folders, checkedFolders);
    }

    @Override
    public boolean isSongReadOnly(){
        return false;
    }
    
    @Override
    public void newEvent(Intent intent) {
        super.newEvent(intent);
        String action = intent.getAction();
        if ("ru.garrimex.guitarsongs.v2.receiveSongFromServerComplete".equals(action)){
            int code = CAApplication.getInt(intent, "DATA_RESULT_CODE");
            // Only code 65535 loads the song; the screen shows a single page for it, with the
            // first author found or none.
            if (code == 65535){
                UUID guid = UUID.fromString(intent.getStringExtra("DATA_SONG_GUID"));
                CSongData song;
                try {
                    song = mDbEngine.getTableSong().getByGuid(guid);
                    ArrayList<CAuthorData> authors = mDbEngine.getTableSAConnection().getAuthorsBySong(song);
                    ArrayList<CSAConnection> saList = new ArrayList<>();
                    CSAConnection sa = new CSAConnection();
                    sa.setSong(song);
                    if (authors.size()>0)
                        sa.setAuthor(authors.get(0));
                    saList.add(sa);
                    CControlSongTextFragment fragment = this.getCurrentFragment();
                    // With no current fragment the pager has nothing to show, so a new adapter is
                    // built; otherwise the visible page is refreshed in place.
                    if (fragment==null){
                        mPagerAdapter = new CSongsPagerAdapter(getSupportFragmentManager(), saList);
                        mPager.setAdapter(mPagerAdapter);
                    }else{
                        fragment.onSongDataChanged(sa);
                    }
                } catch (CException e) {
                    // A load failure shows the error code and closes the screen.
                    CDisplayError.showUnknownError(getApplicationContext(), e.getErrorCode());
                    finish();
                }
                return;
            }
            // Code 1 closes the screen without a message; any other code is shown as an error
            // first.
            if (code != 1) {
                CDisplayError.showUnknownError(getApplicationContext(), code);
            }
            finish();
        }
    }
}
