/*
 * Routes the app's navigation, billing, sign-in, file-picking, sharing and permission requests to
 * whichever screen activity is currently held, turning each request into a fragment change, an
 * activity start, or a call on a billing, ads or storage helper. The held activity comes from the
 * screen lifecycle callbacks: started and resumed set it, paused clears it, and every route that
 * uses it does nothing while it is null. Results travel the other way: activity results and
 * permission replies are mapped from their request codes to a screen or permission code and
 * broadcast to every registered presenter. Preferences, billing and ads helpers are read through
 * h8 holders that the constructor builds from provider objects.
 */
package unnamed;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;

import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Set;

import kotlin.Unit;
import ru.garrimex.guitarsongs.GsApplication;
import ru.garrimex.guitarsongs.activities.MainBaseActivity;
import ru.garrimex.guitarsongs.activities.action.ActionActivity;
import ru.garrimex.guitarsongs.activities.main.MainActivity;

public final class ActivityNavigator implements MainRouter, ScreenViewCallbacks, ActivityRouter, SongRepository.SongListener {
   /**
    * Holder for the app preferences; they choose the home fragment in start and whether
    * openMyMusic and openFavorites show an author list or a song list.
    */
   private final h8 appPreferencesLazy;
   /**
    * Holder for the ads interactor, read only by the ads helper provider when it builds the
    * AdsRouterHelper.
    */
   private final h8 adsInteractorLazy;
   /**
    * Holder for the billing interactor behind the purchase, restore, pay and trial routes; the
    * 12346 branch of onResultBundle asks the application for its billing interactor instead.
    */
   private final h8 billingInteractorLazy;
   /**
    * Holder for the strict ad show flag, computed from the app preferences by
    * StrictAdShowModeProvider and handed to the AdsRouterHelper when that helper is built.
    */
   private final h8 strictAdShowModeLazy;
   /**
    * Holder for the AdsRouterHelper that most screen launches go through and that receives the
    * screen lifecycle steps; its provider reads both the ads interactor and strict mode holders.
    */
   private final h8 adsHelperLazy;
   /**
    * Presenters registered by showItem and removed by showOption; the LinkedHashSet keeps
    * registration order for the broadcasts in onStateChanged, onPermissionsResult and
    * onResultBundle and holds a presenter only once even if it is added twice.
    */
   private final Set<Presenter> presenters;
   /**
    * Set from the screen in onScreenResumed and set to null in onScreenPaused.
    */
   private Activity activity;
   /**
    * Property descriptors in a fixed order that the getters index: 0 preferences, 1 ads
    * interactor, 2 billing interactor, 3 strict mode flag, 4 ads helper.
    */
   static final md<Object>[] $$delegatedProperties;

   static {
      md[] properties = new md[5];
      fc appPreferencesProperty = new fc(kc.b(ActivityNavigator.class), "appPreferences",
            "getAppPreferences()Lru/garrimex/guitarsongs/core/model/AppPreferences;");
      kc.g(appPreferencesProperty);
      properties[0] = appPreferencesProperty;
      fc adsInteractorProperty = new fc(kc.b(ActivityNavigator.class), "adsInteractor",
            "getAdsInteractor()Lru/garrimex/guitarsongs/core/screens/interactors/AdsInteractor;");
      kc.g(adsInteractorProperty);
      properties[1] = adsInteractorProperty;
      fc billingInteractorProperty = new fc(kc.b(ActivityNavigator.class), "billingInteractor",
            "getBillingInteractor()Lru/garrimex/guitarsongs/screens/delegates/BillingInteractor;");
      kc.g(billingInteractorProperty);
      properties[2] = billingInteractorProperty;
      fc strictAdShowModeProperty = new fc(kc.b(ActivityNavigator.class), "shouldUseStrictAdShowMode", "getShouldUseStrictAdShowMode()Z");
      kc.g(strictAdShowModeProperty);
      properties[3] = strictAdShowModeProperty;
      fc adsHelperProperty = new fc(kc.b(ActivityNavigator.class), "adsHelper",
            "getAdsHelper()Lru/garrimex/guitarsongs/screens/main/AdsRouterHelper;");
      kc.g(adsHelperProperty);
      properties[4] = adsHelperProperty;
      $$delegatedProperties = properties;
   }

   /**
    * Returns the ads interactor from its holder; AdsHelperProvider reaches it through
    * access$getAdsInteractor$p.
    */
   private final BannerAdController getAdsInteractor() {
      h8 lazy = this.adsInteractorLazy;
      md<Object> property = $$delegatedProperties[1];
      return (BannerAdController)lazy.getValue();
   }

   private final AppPreferences2 getAppPreferences() {
      h8 lazy = this.appPreferencesLazy;
      md<Object> property = $$delegatedProperties[0];
      return (AppPreferences2)lazy.getValue();
   }

   private final BillingInteractor getBillingInteractor() {
      h8 lazy = this.billingInteractorLazy;
      md<Object> property = $$delegatedProperties[2];
      return (BillingInteractor)lazy.getValue();
   }

   /**
    * Unboxes the Boolean held for the strict ad show mode, which StrictAdShowModeProvider reads
    * from the app preferences.
    */
   private final boolean getShouldUseStrictAdShowMode() {
      h8 lazy = this.strictAdShowModeLazy;
      md<Object> property = $$delegatedProperties[3];
      return (Boolean)lazy.getValue();
   }

   /**
    * Home fragment for authors mode with the letters screen on: a letters fragment of authors.
    * Like the other open helpers below, it acts only when the held activity is a MainActivity; any
    * other activity, or none, is ignored.
    */
   private final void openAuthorScreen() {
      Object current = this.activity;
      if(!(current instanceof MainActivity)) {
         current = null;
      }

      MainActivity mainActivity = (MainActivity)current;
      if(mainActivity != null) {
         mainActivity.openFragment(LettersFragment.Companion.newInstance(PresenterFactory2.PresenterType.Author), false);
      }

   }

   /**
    * Opens the author list for the given tab; start passes Main, openMyMusic My and openFavorites
    * Fav when the matching authors mode is on.
    */
   private final void openCategoryScreen(ListTab tab) {
      Object current = this.activity;
      if(!(current instanceof MainActivity)) {
         current = null;
      }

      MainActivity mainActivity = (MainActivity)current;
      if(mainActivity != null) {
         mainActivity.openFragment(AuthorListFragment.Companion.newInstance(tab), false);
      }

   }

   /**
    * Home fragment when authors mode is off and the letters screen is on: a letters fragment of
    * songs.
    */
   private final void openSongsScreen() {
      Object current = this.activity;
      if(!(current instanceof MainActivity)) {
         current = null;
      }

      MainActivity mainActivity = (MainActivity)current;
      if(mainActivity != null) {
         mainActivity.openFragment(LettersFragment.Companion.newInstance(PresenterFactory2.PresenterType.Song), false);
      }

   }

   /**
    * Song list counterpart of openCategoryScreen, used for the same three tabs when the matching
    * authors mode is off.
    */
   private final void openListScreen(SongListTab tab) {
      Object current = this.activity;
      if(!(current instanceof MainActivity)) {
         current = null;
      }

      MainActivity mainActivity = (MainActivity)current;
      if(mainActivity != null) {
         mainActivity.openFragment(SongListFragment.factory.create(tab), false);
      }

   }

   private final AdsRouterHelper getAdsHelper() {
      h8 lazy = this.adsHelperLazy;
      md<Object> property = $$delegatedProperties[4];
      return (AdsRouterHelper)lazy.getValue();
   }

   @Override
   public void onClose() {
      // Recreates whatever activity is held; with none held the call is dropped.
      Activity current = this.activity;
      if(current != null) {
         current.recreate();
      }

   }

   /**
    * Launches through the ads helper rather than startActivity; the routes that call startActivity
    * or startActivityForResult directly bypass that helper.
    */
   @Override
   public void navigateToLetter(char letter) {
      Activity current = this.activity;
      if(current != null) {
         Intent intent = ActionActivity.Companion.createLetterIntent(current, letter);
         AdsRouterHelper.launch$default(this.getAdsHelper(), intent, 0, 2, null);
      }

   }

   @Override
   public void openAboutScreen() {
      Object current = this.activity;
      if(!(current instanceof MainActivity)) {
         current = null;
      }

      MainActivity mainActivity = (MainActivity)current;
      if(mainActivity != null) {
         mainActivity.openFragment(new AboutFragment(), false);
      }

   }

   /**
    * Billing calls take the activity wrapped in ActivityWrapper; an ErrorCodeException from
    * restoreScreen passes straight to the caller.
    */
   @Override
   public void showStoreDialog() throws ErrorCodeException {
      Activity current = this.activity;
      if(current != null) {
         ActivityWrapper wrapper = new ActivityWrapper(current);
         this.getBillingInteractor().restoreScreen(wrapper);
      }

   }

   /**
    * Needs a FragmentActivity. Sign-in is started with 10008, which onResultBundle hands to
    * GoogleSignInHelper and broadcasts as GoogleAuthScreen; when sign-in is not available a
    * services error is shown instead.
    */
   @Override
   public void openGoogleSignIn() {
      Object current = this.activity;
      if(!(current instanceof FragmentActivity)) {
         current = null;
      }

      FragmentActivity fragmentActivity = (FragmentActivity)current;
      if(fragmentActivity != null) {
         GoogleSignInHelper signInHelper = new GoogleSignInHelper(fragmentActivity);
         if(signInHelper.isSignInAvailable()) {
            signInHelper.startSignIn(10008);
         } else {
            signInHelper.showPlayServicesError();
         }
      }

   }

   /**
    * Started for result with 10009, which onResultBundle reports to the presenters as
    * SignInScreen.
    */
   @Override
   public void refresh() {
      Activity current = this.activity;
      if(current != null) {
         Intent intent = ActionActivity.Companion.createNoArgIntent(current);
         current.startActivityForResult(intent, 10009);
      }

   }

   @Override
   public void openRefreshScreen() {
      Activity current = this.activity;
      if(current != null) {
         Intent intent = ActionActivity.Companion.createDbInitIntent(current);
         AdsRouterHelper.launch$default(this.getAdsHelper(), intent, 0, 2, null);
      }

   }

   /**
    * Two outcomes: inside MainActivity the text goes to a new ActionActivity screen started for
    * result 120, which onResultBundle reports as UnknownScreen; inside any other MainBaseActivity
    * a search results fragment opens in place. Other activities are ignored.
    */
   @Override
   public void showMessage(String text) {
      wb.e(text, "text");
      Object current = this.activity;
      if(!(current instanceof MainBaseActivity)) {
         current = null;
      }

      MainBaseActivity baseActivity = (MainBaseActivity)current;
      if(baseActivity != null) {
         if(baseActivity instanceof MainActivity) {
            baseActivity.startActivityForResult(ActionActivity.Companion.createTextIntent(baseActivity, text), 120);
         } else {
            baseActivity.openFragment(SearchResultsFragment.Companion.newInstance(text), false);
         }
      }

   }

   /**
    * Builds a list from the author with e9.b and opens the player on the Main tab at position 0.
    */
   @Override
   public void onItemSelected(Author author) {
      wb.e(author, "author");
      List authors = e9.b(author);
      this.navigateToPlayer(SongListTab.Main, authors, 0);
   }

   @Override
   public void openFeedbackScreen() {
      Object current = this.activity;
      if(!(current instanceof MainActivity)) {
         current = null;
      }

      MainActivity mainActivity = (MainActivity)current;
      if(mainActivity != null) {
         mainActivity.openFragment(new LinkListFragment(), false);
      }

   }

   /**
    * Gives openUrl a store-app address and a web store address, both built from this app's package
    * name.
    */
   @Override
   public void openStorePage() {
      Activity current = this.activity;
      if(current != null) {
         String packageName = current.getPackageName();
         AndroidExtensionsKt.openUrl(current, wb.k("market://details?id=", packageName),
               wb.k("http://play.google.com/store/apps/details?id=", packageName));
      }

   }

   @Override
   public void openSongFile(String songPath) {
      wb.e(songPath, "songPath");
      Activity current = this.activity;
      if(current != null) {
         Intent intent = ActionActivity.Companion.createSongTextIntent(current, songPath);
         AdsRouterHelper.launch$default(this.getAdsHelper(), intent, 0, 2, null);
      }

   }

   /**
    * Picks one file of fileType; the result comes back with 10005, which onResultBundle reports as
    * PickFilesScreen.
    */
   @Override
   public void showPair(String initialPath, String fileType) {
      wb.e(initialPath, "initialPath");
      wb.e(fileType, "fileType");
      Activity current = this.activity;
      if(current != null) {
         if(Build.VERSION.SDK_INT > 24 && !ee.t(initialPath, "dropbox://", false, 2, null) && !ee.t(initialPath, "gdrive://", false, 2, null)) {
            Intent intent = new Intent("android.intent.action.OPEN_DOCUMENT");
            intent.setType(fileType);
            intent.addFlags(65);
            current.startActivityForResult(Intent.createChooser(intent, "Pick file"), 10005);
         } else {
            Intent intent = ActionActivity.Companion.createTypedFileIntent(current, fileType, initialPath);
            current.startActivityForResult(intent, 10005);
         }
      }

   }

   @Override
   public void openVirtualMusicians() {
      Object current = this.activity;
      if(!(current instanceof MainActivity)) {
         current = null;
      }

      MainActivity mainActivity = (MainActivity)current;
      if(mainActivity != null) {
         mainActivity.openFragment(FolderListFragment.Companion.newInstance(PresenterFactory3.PresenterType.Virtual), false);
      }

   }

   @Override
   public void openAppSettings() {
      Activity current = this.activity;
      if(current != null) {
         Intent intent = ActionActivity.Companion.createPlainIntent(current);
         AdsRouterHelper.launch$default(this.getAdsHelper(), intent, 0, 2, null);
      }

   }

   /**
    * Broadcasts a permission change to every presenter with code 0, the slot that
    * onPermissionsResult fills with the last digit of its request code.
    */
   @Override
   public void onStateChanged(boolean granted) {
      Iterator<Presenter> iterator = this.presenters.iterator();

      while(iterator.hasNext()) {
         iterator.next().onPermissionChanged(0, granted);
      }

   }

   @Override
   public void openScreen(boolean flag) {
      Activity current = this.activity;
      if(current != null) {
         Intent intent = ActionActivity.Companion.createToggleIntent(current, flag);
         AdsRouterHelper.launch$default(this.getAdsHelper(), intent, 0, 2, null);
      }

   }

   /**
    * Registers a presenter for result and permission broadcasts; it stays until showOption removes
    * it.
    */
   @Override
   public void showItem(Presenter presenter) {
      wb.e(presenter, "presenter");
      this.presenters.add(presenter);
   }

   /**
    * Resets the ads helper; needs no held activity.
    */
   @Override
   public void showEmpty() {
      this.getAdsHelper().reset();
   }

   /**
    * Starts payForScreen for the held activity; an ErrorCodeException from billing reaches the
    * caller.
    */
   @Override
   public void connect() throws ErrorCodeException {
      Activity current = this.activity;
      if(current != null) {
         ActivityWrapper wrapper = new ActivityWrapper(current);
         this.getBillingInteractor().payForScreen(wrapper);
      }

   }

   /**
    * Only a MainActivity opens the path list, even though the cast is to its base type.
    */
   @Override
   public void openPlaylistFile(String path) {
      wb.e(path, "path");
      Object current = this.activity;
      if(!(current instanceof MainActivity)) {
         current = null;
      }

      MainBaseActivity baseActivity = (MainBaseActivity)current;
      if(baseActivity != null) {
         baseActivity.openFragment(PathListFragment.Companion.newInstance(path), true);
      }

   }

   /**
    * Calls purchaseScreen on the billing interactor; refresh4 also ends up here.
    */
   @Override
   public void restoreSubscription() throws ErrorCodeException {
      Activity current = this.activity;
      if(current != null) {
         ActivityWrapper wrapper = new ActivityWrapper(current);
         this.getBillingInteractor().purchaseScreen(wrapper);
      }

   }

   /**
    * Asked for when saving or sharing to a file is not paid for: the same purchase as the local
    * backup's.
    */
   @Override
   public void refresh4() throws ErrorCodeException {
      this.restoreSubscription();
   }

   @Override
   public void openNewsScreen() {
      Object current = this.activity;
      if(!(current instanceof MainActivity)) {
         current = null;
      }

      MainActivity mainActivity = (MainActivity)current;
      if(mainActivity != null) {
         mainActivity.openFragment(new HistoryPagerFragment(), false);
      }

   }

   /**
    * Opens the song info screen with a plain startActivity, so no result comes back and the ads
    * helper is not involved.
    */
   @Override
   public void onItemAdded(SongRecord sa) {
      wb.e(sa, "sa");
      Activity current = this.activity;
      if(current != null) {
         current.startActivity(ActionActivity.Companion.createSongInfoIntent(current, sa));
      }

   }

   /**
    * Opens a fixed community page through openUrl with no fallback address.
    */
   @Override
   public void navigateBack() {
      Activity current = this.activity;
      if(current != null) {
         AndroidExtensionsKt.openUrl(current, "http://social.example/community", null);
      }

   }

   /**
    * Back that no presenter has taken finishes the held activity.
    */
   @Override
   public void goBack() {
      Activity current = this.activity;
      if(current != null) {
         current.finish();
      }

   }

   /**
    * The language choice's "manage languages": the languages manager screen.
    */
   @Override
   public void stop() {
      Activity current = this.activity;
      if(current != null) {
         Intent intent = ActionActivity.Companion.createLangsManagerIntent(current);
         AdsRouterHelper.launch$default(this.getAdsHelper(), intent, 0, 2, null);
      }

   }

   /**
    * Returns to the home screen. Outside MainActivity a new MainActivity is started with extra
    * flags on the intent. Inside it two preferences choose the fragment: authors mode with letters
    * gives openAuthorScreen, authors mode without letters the Main author list, letters without
    * authors mode openSongsScreen, and neither the Main song list.
    */
   @Override
   public void start() {
      Activity current = this.activity;
      if(current != null) {
         if(!(current instanceof MainActivity)) {
            Intent intent = new Intent(current, MainActivity.class);
            intent.addFlags(268468224);
            current.startActivity(intent);
         } else if(this.getAppPreferences().isAuthorsModeEnabled()) {
            if(!this.getAppPreferences().isLettersScreenEnabled()) {
               this.openCategoryScreen(ListTab.Main);
            } else {
               this.openAuthorScreen();
            }
         } else if(!this.getAppPreferences().isLettersScreenEnabled()) {
            this.openListScreen(SongListTab.Main);
         } else {
            this.openSongsScreen();
         }
      }

   }

   /**
    * Starts Dropbox authorization: a DropboxStorage built from the application context and the
    * preferences authorizes against the wrapped activity. showDialogFor sends Dropbox folders
    * here.
    */
   @Override
   public void openSubscriptionScreen() {
      Activity current = this.activity;
      if(current != null) {
         Context applicationContext = current.getApplicationContext();
         wb.d(applicationContext, "activity.applicationContext");
         AndroidContext androidContext = new AndroidContext(applicationContext);
         AppPreferences2 preferences = this.getAppPreferences();
         DropboxStorage storage = new DropboxStorage(androidContext, preferences);
         storage.startAuthorization(new ActivityWrapper(current));
      }

   }

   /**
    * Forwards the screen to the ads helper; needs no held activity.
    */
   @Override
   public void hideScreen(Screen2 screen) {
      wb.e(screen, "screen");
      this.getAdsHelper().hide(screen);
   }

   @Override
   public void navigateToHome() {
      Activity current = this.activity;
      if(current != null) {
         AndroidExtensionsKt.openUrl(current, "https://social.example/groups/fan-group/", null);
      }

   }

   /**
    * The My authors mode preference decides between the author list and the song list for the My
    * tab; the helpers do the MainActivity check.
    */
   @Override
   public void openMyMusic() {
      if(this.getAppPreferences().isMyAuthorsModeEnabled()) {
         this.openCategoryScreen(ListTab.My);
      } else {
         this.openListScreen(SongListTab.My);
      }

   }

   /**
    * Shares the wrapped URI as a stream through a chooser; the intent is built before the null
    * check, so with no activity it is simply dropped.
    */
   @Override
   public void showItems(UriWrapper uri) {
      wb.e(uri, "uri");
      Intent intent = new Intent("android.intent.action.SEND");
      intent.setType("text/plain");
      intent.putExtra("android.intent.extra.STREAM", uri.getUri());
      intent.addFlags(268435456);
      Activity current = this.activity;
      if(current != null) {
         current.startActivity(Intent.createChooser(intent, null));
      }

   }

   @Override
   public void navigateToDetails(GsFolder folder) {
      wb.e(folder, "folder");
      Activity current = this.activity;
      if(current != null) {
         current.startActivity(ActionActivity.Companion.createFolderIntent(current, folder));
      }

   }

   @Override
   public void navigateToPlayer(SongListTab type, List<Author> authorList, int position) {
      wb.e(type, "type");
      wb.e(authorList, "authorList");
      Activity current = this.activity;
      if(current != null) {
         if(!authorList.isEmpty()) {
            // Only up to 40 authors on each side of the selected one are passed on
            int first = Math.max(0, position - 40);
            int last = Math.min(authorList.size() - 1, position + 40);
            // A position past the end gives first above last and nothing is launched, e.g.
            // position 200 in 100 authors gives first 160 and last 99.
            if(first <= last) {
               int index = first;
               List<Author> nearbyAuthors = new ArrayList<>();

               // Copies first through last inclusive; the break after adding last is what keeps
               // the end inclusive.
               while(true) {
                  int next = index + 1;
                  nearbyAuthors.add(authorList.get(index));
                  if(index == last) {
                     break;
                  }

                  index = next;
               }

               // The selected index is rebased onto the sublist: with 100 authors and position 50,
               // first is 10 and last 90, so 81 authors go on and the selection is index 40; at
               // position 5 first is 0 and the index stays 5.
               Intent intent = ActionActivity.Companion.createPlaylistIntent(current, type, nearbyAuthors, position - first);
               AdsRouterHelper.launch$default(this.getAdsHelper(), intent, 0, 2, null);
            }
         }
      }

   }

   @Override
   public void startTrialPurchase() {
      Activity current = this.activity;
      if(current != null) {
         ActivityWrapper wrapper = new ActivityWrapper(current);
         this.getBillingInteractor().purchaseTrial(wrapper);
      }

   }

   @Override
   public void navigateToSearch(String title, Chord chord) {
      wb.e(title, "title");
      wb.e(chord, "chord");
      Activity current = this.activity;
      if(current != null) {
         current.startActivity(ActionActivity.Companion.createChordIntent(current, title, chord));
      }

   }

   @Override
   public void setVisible(boolean flag) {
      Activity current = this.activity;
      if(current != null) {
         ActivityWrapper wrapper = new ActivityWrapper(current);
         this.getBillingInteractor().purchaseWithFlag(wrapper, flag);
      }

   }

   @Override
   public void navigateToAuthor(String name) {
      wb.e(name, "name");
      Activity current = this.activity;
      if(current != null) {
         Intent intent = ActionActivity.Companion.createAccordIntent(current, name);
         AdsRouterHelper.launch$default(this.getAdsHelper(), intent, 0, 2, null);
      }

   }

   @Override
   public void onScreenStarted(Screen2 screen) {
      wb.e(screen, "screen");
      // A screen's fragments attach their presenters before it resumes; what they ask for then
      // (e.g. a sign-in for the folder they open) goes to this screen.
      this.activity = ActivityUtil.getActivity(screen);
      // The ads helper gets each lifecycle step in turn: start here, resume in onScreenResumed and
      // pause in onScreenPaused.
      this.getAdsHelper().start(screen);
   }

   @Override
   public void navigateToPlaylist(List<SongRecord> songList, int position) {
      wb.e(songList, "songList");
      Activity current = this.activity;
      if(current != null) {
         if(!songList.isEmpty()) {
            // Start from the first song with data, at most 40 songs before the selected one
            int first;
            // Moves the start past songs without data; e.g. position 50 with songs 10 and 11
            // lacking data starts at 12. If no song from there on has data, first ends at
            // songList.size() and the copy below is skipped.
            for(first = Math.max(0, position - 40); first < songList.size() && songList.get(first).getSongData() == null; first++) {
            }

            // The window ends up to 80 songs past first, not past position, so a moved start moves
            // the end too: first 12 in a 200-song list gives last 92.
            int last = Math.min(songList.size() - 1, first + 80);
            List<SongRecord> nearbySongs = new ArrayList<>();
            if(first <= last) {
               int index = first;

               while(true) {
                  int next = index + 1;
                  Song songData = songList.get(index).getSongData();
                  // A song without data or without a guid is only recorded as the analytics screen
                  // name; it is still added below unless it is the default record.
                  if((songData == null ? null : songData.getGuid()) == null) {
                     GsApplication.Companion.getInstance().getAnalytics().setScreenName("!!! song = " + songData + ", guid = null");
                  }

                  // Records equal to the shared default instance are left out of the list passed
                  // on.
                  if(!wb.a(songList.get(index), SongRecord.Companion.getDefaultInstance())) {
                     nearbySongs.add(songList.get(index));
                  }

                  if(index == last) {
                     break;
                  }

                  index = next;
               }
            }

            // The selection is sent as position minus first; e.g. position 50 with first 12 gives
            // 38.
            Intent intent = ActionActivity.Companion.createSongTextListIntent(current, nearbySongs, position - first);
            AdsRouterHelper.launch$default(this.getAdsHelper(), intent, 0, 2, null);
         }
      }

   }

   @Override
   public void openFavorites() {
      // Same choice as openMyMusic, for the Fav tab and its own preference.
      if(this.getAppPreferences().isFavAuthorsModeEnabled()) {
         this.openCategoryScreen(ListTab.Fav);
      } else {
         this.openListScreen(SongListTab.Fav);
      }

   }

   /**
    * Opens a song text fragment in any MainBaseActivity; hideLoading pops the back stack of that
    * same activity type.
    */
   @Override
   public void showLoading() {
      Object current = this.activity;
      if(!(current instanceof MainBaseActivity)) {
         current = null;
      }

      MainBaseActivity baseActivity = (MainBaseActivity)current;
      if(baseActivity != null) {
         baseActivity.openFragment(new SongTextFragment(), true);
      }

   }

   /**
    * Picks several files: the system path uses GET_CONTENT with multiple selection allowed, the
    * other path ActionActivity's own picker; both use 10002, reported as PickFilesScreen.
    */
   @Override
   public void showTitledMessage(String initialPath, String fileType) {
      wb.e(initialPath, "initialPath");
      wb.e(fileType, "fileType");
      Activity current = this.activity;
      if(current != null) {
         if(Build.VERSION.SDK_INT > 24 && !ee.t(initialPath, "dropbox://", false, 2, null) && !ee.t(initialPath, "gdrive://", false, 2, null)) {
            Intent intent = new Intent("android.intent.action.GET_CONTENT");
            intent.setType(fileType);
            intent.putExtra("android.intent.extra.ALLOW_MULTIPLE", true);
            current.startActivityForResult(Intent.createChooser(intent, "Pick file"), 10002);
         } else {
            Intent intent = ActionActivity.Companion.createFileIntentForType(current, initialPath, fileType);
            current.startActivityForResult(intent, 10002);
         }
      }

   }

   /**
    * Searches videos for the query: the YouTube app gets a search intent if one of its activities
    * can handle it, otherwise a mobile web results page opens with the query URL-encoded as UTF-8.
    */
   @Override
   public void setTitle(String query) {
      // URLEncoder.encode declares a checked exception this interface method cannot declare; the
      // catch passes any Throwable on unchanged through rethrow.
      try {
         wb.e(query, "query");
         Activity current = this.activity;
         if(current != null) {
            Intent intent = new Intent("android.intent.action.SEARCH");
            intent.setPackage("com.google.android.youtube");
            intent.putExtra("query", query);
            intent.setFlags(268435456);
            // An empty list from queryIntentActivities means nothing in that package handles the
            // search, so the web page is used.
            if(current.getPackageManager().queryIntentActivities(intent, 0).size() > 0) {
               current.startActivity(intent);
            } else {
               String url = wb.k("http://m.youtube.com/results?q=", URLEncoder.encode(query, "UTF-8"));
               current.startActivity(new Intent("android.intent.action.VIEW", new UriWrapper(url).getUri()));
            }
         }
      } catch (Throwable thrown) {
         throw rethrow(thrown);
      }

   }

   /**
    * Asks where to save filename: CREATE_DOCUMENT with the name as title on the system path,
    * otherwise ActionActivity's save screen; both use 10003, reported as PickFolderScreen.
    */
   @Override
   public void showError(String initialPath, String filename) {
      wb.e(initialPath, "initialPath");
      wb.e(filename, "filename");
      Activity current = this.activity;
      if(current != null) {
         if(Build.VERSION.SDK_INT > 24 && !ee.t(initialPath, "dropbox://", false, 2, null) && !ee.t(initialPath, "gdrive://", false, 2, null)) {
            Intent intent = new Intent("android.intent.action.CREATE_DOCUMENT");
            intent.addCategory("android.intent.category.OPENABLE");
            intent.setType("*/*");
            intent.putExtra("android.intent.extra.TITLE", filename);
            current.startActivityForResult(Intent.createChooser(intent, "Pick folder"), 10003);
         } else {
            Intent intent = ActionActivity.Companion.createSaveFileIntent(current, initialPath, filename);
            current.startActivityForResult(intent, 10003);
         }
      }

   }

   /**
    * Gets access to a storage folder by its kind: Dropbox folders go to authorization, Drive
    * folders to Drive sign-in with result 10010, and local folders to a permission request. The
    * request code is sent as 11000 plus requestCode, so it must be 0 to 9 to reach presenters:
    * e.g. 3 becomes 11003 and comes back to them as 3.
    */
   @Override
   public void showDialogFor(int requestCode, StorageEntry dir, boolean needWrite) {
      wb.e(dir, "dir");
      Activity current = this.activity;
      if(current != null) {
         if(dir instanceof DropboxFile) {
            this.openSubscriptionScreen();
         } else if(dir instanceof DriveFile) {
            this.startPurchaseFlow();
         } else {
            String[] permissions;
            // Writing needs both read and write permission; reading needs only read.
            if(needWrite) {
               permissions = new String[]{"android.permission.READ_EXTERNAL_STORAGE", "android.permission.WRITE_EXTERNAL_STORAGE"};
            } else {
               permissions = new String[]{"android.permission.READ_EXTERNAL_STORAGE"};
            }

            // The results of these checks are not used
            ArrayList<Boolean> deniedList = new ArrayList<>(permissions.length);
            int length = permissions.length;
            for(int index = 0; index < length; index++) {
               deniedList.add(ContextCompat.checkSelfPermission(current, permissions[index]) != 0);
            }

            Iterator<Boolean> iterator = deniedList.iterator();

            while(iterator.hasNext()) {
               iterator.next().booleanValue();
            }

            // Before API level 23 there is no runtime request, so the reply is built here as one
            // granted result, which lines up with the read permission at index 0.
            if(Build.VERSION.SDK_INT >= 23) {
               current.requestPermissions(permissions, requestCode + 11000);
            } else {
               this.onPermissionsResult(requestCode + 11000, permissions, new int[]{0});
            }
         }
      }

   }

   /**
    * Only codes 11000 to 11009 are handled. Granted means the read permission is found and its
    * result is 0, the platform's granted value; the write result is not looked at, and a negative
    * readIndex counts as denied.
    */
   @Override
   public void onPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
      wb.e(permissions, "permissions");
      wb.e(grantResults, "grantResults");
      if(requestCode / 10 == 1100) {
         int readIndex = x8.o(permissions, "android.permission.READ_EXTERNAL_STORAGE");
         boolean granted;
         if(readIndex >= 0 && grantResults[readIndex] == 0) {
            granted = true;
         } else {
            granted = false;
         }

         Iterator<Presenter> iterator = this.presenters.iterator();

         while(iterator.hasNext()) {
            iterator.next().onPermissionChanged(requestCode % 10, granted);
         }
      }

   }

   /**
    * Closes the held activity with result -1 and NeedFinish set in the extras, handing that flag
    * back to whatever started it.
    */
   @Override
   public void navigateToQueue() {
      TypedBundle bundle = new TypedBundle();
      bundle.putBoolean(ExtraKey.NeedFinish, true);
      Activity current = this.activity;
      if(current != null) {
         Intent intent = new Intent();
         intent.putExtras(bundle.getBundle());
         current.setResult(-1, intent);
         current.finish();
      }

   }

   /**
    * Shares a subject and plain text through a chooser; as in showItems, the intent is built
    * before the activity check.
    */
   @Override
   public void showConfirm(String subject, String text) {
      wb.e(subject, "subject");
      wb.e(text, "text");
      Intent intent = new Intent("android.intent.action.SEND");
      intent.setType("text/plain");
      intent.putExtra("android.intent.extra.SUBJECT", subject);
      intent.putExtra("android.intent.extra.TEXT", text);
      intent.addFlags(268435456);
      Activity current = this.activity;
      if(current != null) {
         current.startActivity(Intent.createChooser(intent, null));
      }

   }

   @Override
   public void navigateToLetterSection(char letter) {
      Activity current = this.activity;
      if(current != null) {
         Intent intent = ActionActivity.Companion.createLettersSongsIntent(current, letter);
         AdsRouterHelper.launch$default(this.getAdsHelper(), intent, 0, 2, null);
      }

   }

   /**
    * Takes the resumed screen's activity as the target, replacing any activity held from an
    * earlier start or resume.
    */
   @Override
   public void onScreenResumed(Screen2 screen) {
      wb.e(screen, "screen");
      this.activity = ActivityUtil.getActivity(screen);
      this.getAdsHelper().resume(screen);
   }

   /**
    * Opens the in-app file manager fragment with pick mode, path and file name as arguments; the
    * MIME type key is present only when mimeType is not null.
    */
   @Override
   public void openFilePicker(PickMode pickType, String mimeType, String path, String filename) {
      wb.e(pickType, "pickType");
      wb.e(path, "path");
      wb.e(filename, "filename");
      Object current = this.activity;
      if(!(current instanceof MainBaseActivity)) {
         current = null;
      }

      MainBaseActivity baseActivity = (MainBaseActivity)current;
      if(baseActivity != null) {
         Fragment fragment = new FileManagerFragment();
         TypedBundle bundle = new TypedBundle();
         bundle.putSerializable(ExtraKey.PickType, pickType);
         bundle.putString(ExtraKey.Path, path);
         bundle.putString(ExtraKey.Name, filename);
         if(mimeType != null) {
            bundle.putString(ExtraKey.MimeType, mimeType);
         }

         Unit unit = Unit.INSTANCE;
         fragment.setArguments(bundle.getBundle());
         baseActivity.openFragment(fragment, false);
      }

   }

   @Override
   public void hideLoading() {
      // Pops the top back stack entry of a MainBaseActivity; other activities are ignored.
      Object current = this.activity;
      if(!(current instanceof MainBaseActivity)) {
         current = null;
      }

      FragmentActivity fragmentActivity = (MainBaseActivity)current;
      if(fragmentActivity != null) {
         fragmentActivity.getSupportFragmentManager().popBackStack();
      }

   }

   @Override
   public void navigateToWeb(String url1, String url2) {
      wb.e(url1, "url1");
      wb.e(url2, "url2");
      Activity current = this.activity;
      if(current != null) {
         AndroidExtensionsKt.openUrl(current, url1, url2);
      }

   }

   @Override
   public void onSongSelected(SongStat user) {
      wb.e(user, "user");
      Activity current = this.activity;
      if(current != null) {
         Intent intent = ActionActivity.Companion.createUserSongsIntent(current, user.getName());
         AdsRouterHelper.launch$default(this.getAdsHelper(), intent, 0, 2, null);
      }

   }

   /**
    * Started for result 10006 through the ads helper and reported back as SettingsScreen;
    * onItemChanged uses the same code.
    */
   @Override
   public void navigateToSettingScreen(SettingsScreen key, PreferenceKey preferenceKey) {
      wb.e(key, "key");
      Activity current = this.activity;
      if(current != null) {
         Intent intent = ActionActivity.Companion.createKeyIntent(current, key, preferenceKey);
         this.getAdsHelper().startForResult(intent, 10006);
      }

   }

   @Override
   public void openGeneralSettings() {
      // Opens the General settings screen, leaving the preference key to MainRouter's default.
      MainRouter.DefaultImpls.navigateToSettingScreen$default(this, SettingsScreen.General, null, 2, null);
   }

   /**
    * Routes an activity result by request code. 10008 goes through GoogleSignInHelper and its
    * result is broadcast as GoogleAuthScreen; 10010 goes to the Drive SDK's sign-in handling;
    * 12346 to the billing data dialog; every other code is mapped to a Screen and the raw data is
    * broadcast to all presenters. Nothing happens without a held activity.
    */
   @Override
   public void onResultBundle(int requestCode, TypedBundle data) {
      wb.e(data, "data");
      Activity current = this.activity;
      if(current != null) {
         if(requestCode != 10008) {
            if(requestCode != 10010) {
               if(requestCode != 12346) {
                  Screen screen;
                  // Mapping: 1000 is EditScreen from onItemOpened, 10009 SignInScreen from
                  // refresh, 10002 and 10005 PickFilesScreen, 10003 and 10004 PickFolderScreen,
                  // 10006 SettingsScreen, and any other code such as 120 UnknownScreen.
                  if(requestCode != 1000) {
                     if(requestCode != 10009) {
                        switch(requestCode) {
                        case 10002:
                        case 10005:
                           screen = Screen.PickFilesScreen;
                           break;
                        case 10003:
                        case 10004:
                           screen = Screen.PickFolderScreen;
                           break;
                        case 10006:
                           screen = Screen.SettingsScreen;
                           break;
                        default:
                           screen = Screen.UnknownScreen;
                        }
                     } else {
                        screen = Screen.SignInScreen;
                     }
                  } else {
                     screen = Screen.EditScreen;
                  }

                  Iterator<Presenter> iterator = this.presenters.iterator();

                  while(iterator.hasNext()) {
                     iterator.next().onResultReceived(screen, data);
                  }
               } else {
                  GsApplication application = GsApplication.Companion.getInstance();
                  application.getBillingInteractor().showDataDialog(new ActivityWrapper(current), data);
               }
            } else {
               GsApplication application = GsApplication.Companion.getInstance();
               application.getGoogleDriveSdk().onSignInResult(new ActivityWrapper(current), data);
            }
         } else {
            TypedBundle result = (new GoogleSignInHelper(current)).handleSignInResult(data);
            Iterator<Presenter> iterator = this.presenters.iterator();

            while(iterator.hasNext()) {
               iterator.next().onResultReceived(Screen.GoogleAuthScreen, result);
            }
         }
      }

   }

   /**
    * Uses request code 120 like showMessage, which onResultBundle reports as UnknownScreen.
    */
   @Override
   public void navigateToAbout() {
      Activity current = this.activity;
      if(current != null) {
         current.startActivityForResult(ActionActivity.Companion.createSimpleIntent(current), 120);
      }

   }

   @Override
   public void openPlaylists() {
      Object current = this.activity;
      if(!(current instanceof MainActivity)) {
         current = null;
      }

      MainActivity mainActivity = (MainActivity)current;
      if(mainActivity != null) {
         mainActivity.openFragment(FolderListFragment.Companion.newInstance(PresenterFactory3.PresenterType.Playlist), false);
      }

   }

   /**
    * Returns the data's bundle as the extras of a -1 result and finishes the held activity.
    */
   @Override
   public void onBundleReceived(TypedBundle data) {
      wb.e(data, "data");
      Activity current = this.activity;
      if(current != null) {
         Bundle bundle = data.getBundle();
         Intent intent = new Intent();
         intent.putExtras(bundle);
         current.setResult(-1, intent);
         current.finish();
      }

   }

   /**
    * Drops the held activity on pause, so requests that come before the next start or resume do
    * nothing; the pausing screen is not compared with the one held.
    */
   @Override
   public void onScreenPaused(Screen2 screen) {
      wb.e(screen, "screen");
      this.activity = null;
      this.getAdsHelper().pause(screen);
   }

   @Override
   public void navigateToSleepTimer() {
      Activity current = this.activity;
      if(current != null) {
         AndroidExtensionsKt.openUrl(current, "https://social.example/groups/fan-page/", null);
      }

   }

   /**
    * Song properties screen started for result 10006, so its result reaches presenters as
    * SettingsScreen.
    */
   @Override
   public void onItemChanged(SongRecord sa) {
      wb.e(sa, "sa");
      Activity current = this.activity;
      if(current != null) {
         current.startActivityForResult(ActionActivity.Companion.createSongPropertiesIntent(current, sa), 10006);
      }

   }

   @Override
   public void onItemDeleted(SongRecord sa) {
      wb.e(sa, "sa");
      Activity current = this.activity;
      if(current != null) {
         current.startActivity(ActionActivity.Companion.createSongIntent(current, sa));
      }

   }

   @Override
   public void openHiddenAuthors() {
      Activity current = this.activity;
      if(current != null) {
         Intent intent = ActionActivity.Companion.createHiddenIntent(current);
         AdsRouterHelper.launch$default(this.getAdsHelper(), intent, 0, 2, null);
      }

   }

   @Override
   public void hideProgress() {
      Activity current = this.activity;
      if(current != null) {
         Intent intent = ActionActivity.Companion.createDefaultIntent(current);
         AdsRouterHelper.launch$default(this.getAdsHelper(), intent, 0, 2, null);
      }

   }

   /**
    * Unregisters a presenter; removing one that is not registered changes nothing.
    */
   @Override
   public void showOption(Presenter presenter) {
      wb.e(presenter, "presenter");
      this.presenters.remove(presenter);
   }

   /**
    * Picks a folder: OPEN_DOCUMENT_TREE on the system path, otherwise ActionActivity's picker at
    * initialPath; both use 10004, reported as PickFolderScreen.
    */
   @Override
   public void showText(String initialPath) {
      wb.e(initialPath, "initialPath");
      Activity current = this.activity;
      if(current != null) {
         if(Build.VERSION.SDK_INT > 24 && !ee.t(initialPath, "dropbox://", false, 2, null) && !ee.t(initialPath, "gdrive://", false, 2, null)) {
            Intent intent = new Intent("android.intent.action.OPEN_DOCUMENT_TREE");
            intent.setFlags(65);
            current.startActivityForResult(Intent.createChooser(intent, "Pick folder"), 10004);
         } else {
            Intent intent = ActionActivity.Companion.createOpenFileIntent(current, initialPath);
            current.startActivityForResult(intent, 10004);
         }
      }

   }

   /**
    * Opens the named policy document screen with the page's file name.
    */
   @Override
   public void onScreenEvent(PolicyPage policy) {
      wb.e(policy, "policy");
      Activity current = this.activity;
      if(current != null) {
         String fileName = policy.getFileName();
         current.startActivity(ActionActivity.Companion.createNamedIntent(current, fileName));
      }

   }

   /**
    * Song editor started for result 1000, which onResultBundle reports to presenters as
    * EditScreen.
    */
   @Override
   public void onItemOpened(SongRecord sa) {
      wb.e(sa, "sa");
      Activity current = this.activity;
      if(current != null) {
         current.startActivityForResult(ActionActivity.Companion.createSongEditIntent(current, sa), 1000);
      }

   }

   /**
    * Starts Drive sign-in with code 10010, passing this navigator along; onResultBundle hands the
    * result back to the Drive SDK, and showDialogFor calls this for Drive folders.
    */
   public void startPurchaseFlow() {
      Activity current = this.activity;
      if(current != null) {
         GsApplication.Companion.getInstance().getGoogleDriveSdk().startSignIn(new ActivityWrapper(current), 10010, this);
      }

   }

   /**
    * Static accessors let the provider classes built in the constructor read the private getters.
    */
   public static final BannerAdController access$getAdsInteractor$p(ActivityNavigator navigator) {
      return navigator.getAdsInteractor();
   }

   public static final AppPreferences2 access$getAppPreferences$p(ActivityNavigator navigator) {
      return navigator.getAppPreferences();
   }

   public static final boolean access$getShouldUseStrictAdShowMode$p(ActivityNavigator navigator) {
      return navigator.getShouldUseStrictAdShowMode();
   }

   // Rethrows a checked exception without declaring it
   private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
      // The cast to T is unchecked and erased, so the original throwable is thrown as it is; the
      // return type only lets callers write throw rethrow(...).
      throw (T) thrown;
   }

   public ActivityNavigator() {
      // The three application-backed values use shared provider singletons; the two derived ones
      // need ActivityNavigator.this and so use local provider classes.
      this.appPreferencesLazy = i8.a(AppPreferencesProvider.INSTANCE);
      this.adsInteractorLazy = i8.a(AdsInteractorProvider.INSTANCE);
      this.billingInteractorLazy = i8.a(BillingInteractorProvider.INSTANCE);

      // Reads the strict ad show mode from the app preferences through their holder.
      final class StrictAdShowModeProvider extends xb implements pa<Boolean> {
         public final boolean isStrictAdShowMode() {
            return ActivityNavigator.access$getAppPreferences$p(ActivityNavigator.this).shouldUseStrictAdShowMode();
         }

         StrictAdShowModeProvider() {
            super(0);
         }

         @Override
         public Boolean b() {
            return isStrictAdShowMode();
         }
      }
      this.strictAdShowModeLazy = i8.a(new StrictAdShowModeProvider());

      // Builds the AdsRouterHelper from the ads interactor and the strict mode flag, reading both
      // holders.
      final class AdsHelperProvider extends xb implements pa<AdsRouterHelper> {
         @Override
         public final AdsRouterHelper b() {
            return new AdsRouterHelper(ActivityNavigator.access$getAdsInteractor$p(ActivityNavigator.this), ActivityNavigator.access$getShouldUseStrictAdShowMode$p(ActivityNavigator.this));
         }

         AdsHelperProvider() {
            super(0);
         }
      }
      this.adsHelperLazy = i8.a(new AdsHelperProvider());
      // Starts with no presenters; they arrive later through showItem.
      this.presenters = new LinkedHashSet<>();
   }

   /**
    * A sign-in done closes the sign-in screen with RESULT_OK; its caller hears SignInScreen (10009).
    */
   @Override
   public void onSignedIn() {
      Activity current = this.activity;
      if(current != null) {
         current.setResult(-1);
         current.finish();
      }
   }
}
