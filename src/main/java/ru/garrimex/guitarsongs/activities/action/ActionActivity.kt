/*
 * A single host activity that shows one fragment, chosen by the intent that started it. Each
 * companion factory builds an ActionActivity intent whose extras hold the target fragment's own
 * arguments plus control keys: "AA.DFC" for the fragment class, "AA.IA" to mark an inline action,
 * "AA.AT" for the banner type and "AA.KNNUA" for the up arrow. On first creation, onCreate
 * instantiates that class by reflection, gives it the entire extras bundle as arguments and opens
 * it through openFragment; on recreation only the title is restored from "AA.T". Back and up
 * presses go to the current fragment first and fall back to the default handling.
 */
package ru.garrimex.guitarsongs.activities.action

import android.content.Context
import android.content.Intent
import android.os.Bundle
import androidx.fragment.app.Fragment
import androidx.preference.PreferenceFragmentCompat
import androidx.preference.PreferenceScreen
import ru.garrimex.guitarsongs.GsApplication
import ru.garrimex.guitarsongs.R
import ru.garrimex.guitarsongs.activities.ActivityUtils
import ru.garrimex.guitarsongs.activities.MainBaseActivity
import ru.garrimex.guitarsongs.activities.dbinit.DbIsEmptyFragment
import ru.garrimex.guitarsongs.activities.songtext.SongTextFragment
import ru.garrimex.guitarsongs.activities.songtext.SongTextPagerFragment
import unnamed.AccordInfoFragment
import unnamed.AuthorData
import unnamed.Author
import unnamed.BannerType
import unnamed.BackupFragment
import unnamed.Checkable
import unnamed.FamilyListFragment
import unnamed.PlaylistFragment
import unnamed.FragmentContract
import unnamed.FileManagerFragment
import unnamed.GsFolder
import unnamed.InfoFragment
import unnamed.AuthorListFragment
import unnamed.LinkListFragment
import unnamed.ListTab
import unnamed.MainPreferencesFragment
import unnamed.PlainFragment
import unnamed.LangsManagerFragment
import unnamed.PostComplainFragment
import unnamed.PreferenceKey
import unnamed.SearchResultsFragment
import unnamed.SettingsScreen
import unnamed.SignInFragment
import unnamed.SongCommentsFragment
import unnamed.SongEditFragment
import unnamed.SongListFragment
import unnamed.SongListTab
import unnamed.SongPagerFragment
import unnamed.SongPropertiesFragment
import unnamed.SongRecord
import unnamed.AssetWebFragment
import unnamed.Chord
import unnamed.ActivityUtil

/**
 * Основная активность, в которую будут встраиваться прочие компоненты
 */
class ActionActivity: MainBaseActivity(), PreferenceFragmentCompat.OnPreferenceStartScreenCallback {
    /**
     * All factories share one shape: the target fragment's helper fills a Bundle, the fragment
     * class is stored under "AA.DFC" as a Serializable, and the bundle becomes the intent's
     * extras. They differ only in the argument helper and in which control keys they add.
     */
    companion object {
        fun createNamedIntent(context: Context, name: String): Intent {
            val ret = Intent(context, ActionActivity::class.java)
            // The name goes through AssetWebFragment's argument helper, and the screen is marked
            // inline with "AA.IA".
            val args = AssetWebFragment.Companion.createArguments(name)
            args.putSerializable("AA.DFC", AssetWebFragment::class.java)
            args.putBoolean("AA.IA", true)
            ret.putExtras(args)
            return ret
        }

        /**
         * The save, open, typed and multiple-file pickers differ only in which FileManagerFragment
         * argument builder they call, and each of them is marked inline.
         */
        fun createSaveFileIntent(context: Context, initialPath: String, defaultFilename: String): Intent {
            val ret = Intent(context, ActionActivity::class.java)
            val args = FileManagerFragment.newPickDirectoryAndFileArgs(initialPath, defaultFilename)
            args.putSerializable("AA.DFC", FileManagerFragment::class.java)
            args.putBoolean("AA.IA", true)
            ret.putExtras(args)
            return ret
        }

        fun createOpenFileIntent(context: Context, initialPath: String): Intent {
            val ret = Intent(context, ActionActivity::class.java)
            val args = FileManagerFragment.newPickDirectoryArgs(initialPath)
            args.putSerializable("AA.DFC", FileManagerFragment::class.java)
            args.putBoolean("AA.IA", true)
            ret.putExtras(args)
            return ret
        }

        fun createTypedFileIntent(context: Context, type: String, initialPath: String): Intent {
            val ret = Intent(context, ActionActivity::class.java)
            val args = FileManagerFragment.newPickFileArgs(initialPath, type)
            args.putSerializable("AA.DFC", FileManagerFragment::class.java)
            args.putBoolean("AA.IA", true)
            ret.putExtras(args)
            return ret
        }

        fun createFileIntentForType(context: Context, initialPath: String, type: String): Intent {
            val ret = Intent(context, ActionActivity::class.java)
            val args = FileManagerFragment.newPickMultipleFilesArgs(initialPath, type)
            args.putSerializable("AA.DFC", FileManagerFragment::class.java)
            args.putBoolean("AA.IA", true)
            ret.putExtras(args)
            return ret
        }

        /**
         * No "AA.IA" flag is set here, so the screen is not inline. LargeBanner is requested, but
         * getAdSize may lower it to SmallBanner.
         */
        fun createChordIntent(context: Context, title: String, chord: Chord): Intent {
            val ret = Intent(context, ActionActivity::class.java)
            val args = AccordInfoFragment.createArgs(title, chord)
            args.putSerializable("AA.DFC", AccordInfoFragment::class.java)
            args.putSerializable("AA.AT", BannerType.LargeBanner)
            ret.putExtras(args)
            return ret
        }

        fun createAccordIntent(context: Context, accordName: String): Intent {
            val ret = Intent(context, ActionActivity::class.java)
            val args = FamilyListFragment.Companion.createArgs(accordName)
            args.putSerializable("AA.DFC", FamilyListFragment::class.java)
            ret.putExtras(args)
            return ret
        }

        /**
         * Authors are converted to AuthorData so the list can be stored as a parcelable ArrayList,
         * next to the starting position under "SaPF.EDP".
         */
        fun createPlaylistIntent(context: Context, type: SongListTab, authors: List<Author>, defaultPosition: Int): Intent {
            val ret = Intent(context, ActionActivity::class.java)
            val args = SongPagerFragment.createArgs(type)
            args.putParcelableArrayList("SaPF.EAL", ArrayList(authors.map {AuthorData(it)}))
            args.putInt("SaPF.EDP", defaultPosition)
            args.putSerializable("AA.DFC", SongPagerFragment::class.java)
            ret.putExtras(args)
            return ret
        }

        fun createLetterIntent(context: Context, letter: Char): Intent {
            val ret = Intent(context, ActionActivity::class.java)
            // The letter is passed on as a one-character string.
            val args = (AuthorListFragment.Companion as AuthorListFragment.Companion).createLetterArguments(Character.toString(letter))
            args.putSerializable("AA.DFC", AuthorListFragment::class.java)
            ret.putExtras(args)
            return ret
        }

        fun createDefaultIntent(context: Context): Intent {
            val ret = Intent(context, ActionActivity::class.java)
            val args = Bundle()
            args.putSerializable("AA.DFC", InfoFragment::class.java)
            args.putBoolean("AA.IA", true)
            ret.putExtras(args)
            return ret
        }

        /**
         * Setting "AA.KNNUA" to false is what hides the up arrow; among these factories, only this
         * one sets it.
         */
        fun createDbInitIntent(context: Context): Intent {
            val ret = Intent(context, ActionActivity::class.java)
            val args = Bundle()
            args.putSerializable("AA.DFC", DbIsEmptyFragment::class.java)
            args.putBoolean("AA.IA", true)
            args.putBoolean("AA.KNNUA", false)
            ret.putExtras(args)

            return ret
        }

        fun createToggleIntent(context: Context, backup: Boolean): Intent {
            val ret = Intent(context, ActionActivity::class.java)
            val args = BackupFragment.createArgs(backup)
            args.putSerializable("AA.DFC", BackupFragment::class.java)
            args.putBoolean("AA.IA", true)
            ret.putExtras(args)
            return ret
        }

        fun createSimpleIntent(context: Context): Intent {
            val ret = Intent(context, ActionActivity::class.java)
            val args = Bundle()
            args.putSerializable("AA.DFC", LinkListFragment::class.java)
            ret.putExtras(args)
            return ret
        }

        fun createHiddenIntent(context: Context): Intent {
            val ret = Intent(context, ActionActivity::class.java)
            val args = (AuthorListFragment.Companion as AuthorListFragment.Companion).createArguments(ListTab.Hidden)
            args.putSerializable("AA.DFC", AuthorListFragment::class.java)
            ret.putExtras(args)
            return ret
        }

        fun createLangsManagerIntent(context: Context): Intent {
            val ret = Intent(context, ActionActivity::class.java)
            val args = Bundle()
            args.putSerializable("AA.DFC", LangsManagerFragment::class.java)
            ret.putExtras(args)
            return ret
        }

        fun createPlainIntent(context: Context): Intent {
            val ret = Intent(context, ActionActivity::class.java)
            val args = Bundle()
            args.putSerializable("AA.DFC", PlainFragment::class.java)
            args.putBoolean("AA.IA", true)
            ret.putExtras(args)
            return ret
        }

        fun createFolderIntent(context: Context, folder: GsFolder): Intent {
            val ret = Intent(context, ActionActivity::class.java)
            val args = (PlaylistFragment.Companion as PlaylistFragment.Companion).createArguments(folder)
            args.putSerializable("AA.DFC", PlaylistFragment::class.java)
            ret.putExtras(args)
            return ret
        }

        fun createSongIntent(context: Context, sa: SongRecord): Intent {
            val ret = Intent(context, ActionActivity::class.java)
            val args = PostComplainFragment.createArgs(sa)
            args.putSerializable("AA.DFC", PostComplainFragment::class.java)
            args.putBoolean("AA.IA", true)
            ret.putExtras(args)
            return ret
        }

        fun createTextIntent(context: Context, text: String): Intent {
            val ret = Intent(context, ActionActivity::class.java)
            val args = SearchResultsFragment.Companion.createArguments(text)
            args.putSerializable("AA.DFC", SearchResultsFragment::class.java)
            ret.putExtras(args)
            return ret
        }

        fun createKeyIntent(context: Context, key: SettingsScreen, preferenceKey: PreferenceKey?): Intent {
            val ret = Intent(context, ActionActivity::class.java)
            val args = MainPreferencesFragment.createArgs(key, preferenceKey)
            args.putSerializable("AA.DFC", MainPreferencesFragment::class.java)
            args.putBoolean("AA.IA", true)
            ret.putExtras(args)
            return ret
        }

        fun createNoArgIntent(context: Context): Intent {
            val ret = Intent(context, ActionActivity::class.java)
            val args = Bundle()
            args.putSerializable("AA.DFC", SignInFragment::class.java)
            args.putBoolean("AA.IA", true)
            ret.putExtras(args)
            return ret
        }

        fun createSongInfoIntent(context: Context, sa: SongRecord): Intent {
            val ret = Intent(context, ActionActivity::class.java)
            val args = SongCommentsFragment.createArgs(sa)
            args.putSerializable("AA.DFC", SongCommentsFragment::class.java)
            args.putBoolean("AA.IA", true)
            ret.putExtras(args)
            return ret
        }

        fun createSongEditIntent(context: Context, sa: SongRecord): Intent {
            val ret = Intent(context, ActionActivity::class.java)
            val args = SongEditFragment.createArgs(sa)
            args.putSerializable("AA.DFC", SongEditFragment::class.java)
            args.putBoolean("AA.IA", true)
            ret.putExtras(args)
            return ret
        }

        fun createSongPropertiesIntent(context: Context, sa: SongRecord): Intent {
            val ret = Intent(context, ActionActivity::class.java)
            val args = SongPropertiesFragment.createArgs(sa)
            args.putSerializable("AA.DFC", SongPropertiesFragment::class.java)
            args.putBoolean("AA.IA", true)
            ret.putExtras(args)
            return ret
        }

        fun createSongTextIntent(context: Context, path: String): Intent {
            val ret = Intent(context, ActionActivity::class.java)
            val args = SongTextFragment.createArgs(path)
            args.putSerializable("AA.DFC", SongTextFragment::class.java)
            ret.putExtras(args)
            return ret
        }

        /**
         * The banner is suppressed with NoAd, and the "KFAAS" flag is added to the same bundle.
         */
        fun createSongTextListIntent(context: Context, saList: List<SongRecord>, seek: Int): Intent {
            val ret = Intent(context, ActionActivity::class.java)
            val args = SongTextPagerFragment.createArgs(saList, seek)
            args.putSerializable("AA.DFC", SongTextPagerFragment::class.java)
            args.putSerializable("AA.AT", BannerType.NoAd)
            args.putBoolean("KFAAS", true)
            ret.putExtras(args)
            return ret
        }

        fun createLettersSongsIntent(context: Context, letter: Char): Intent {
            val ret = Intent(context, ActionActivity::class.java)
            val args = SongListFragment.factory.letterArgs(SongListTab.LettersSongs, letter.toString())
            args.putSerializable("AA.DFC", SongListFragment::class.java)
            ret.putExtras(args)
            return ret
        }

        fun createUserSongsIntent(context: Context, userName: String): Intent {
            val ret = Intent(context, ActionActivity::class.java)
            val args = SongListFragment.factory.authorArgs(SongListTab.UsersSongs, userName)
            args.putSerializable("AA.DFC", SongListFragment::class.java)
            ret.putExtras(args)
            return ret
        }
    }

    /**
     * Read once, on first access. A missing extra gives true, so the up arrow shows unless the
     * intent turns it off.
     */
    private val needNavigationUpAction: Boolean by lazy { intent.getBooleanExtra("AA.KNNUA", true)}
    /**
     * A missing or non-BannerType extra gives null, so the base class decides.
     */
    private val intentBannerAdType: BannerType? by lazy {intent.getSerializableExtra("AA.AT") as? BannerType }

    /**
     * The intent's banner type takes priority over the base class's choice. Only a LargeBanner can
     * change: it becomes SmallBanner when isSmall is false, which needs both landscape orientation
     * and a smallest width of 720dp or less. For example, 600dp in landscape gives SmallBanner,
     * while 600dp in portrait or 800dp in landscape keeps LargeBanner.
     */
    override fun getAdSize(): BannerType {
        val isSmall = resources.configuration.smallestScreenWidthDp > 720 || !ActivityUtil.isLandscape(resources)
        val ret = intentBannerAdType ?: super.getAdSize()
        return if (ret == BannerType.LargeBanner && !isSmall)
            BannerType.SmallBanner
        else
            ret
    }

    /**
     * While an interstitial ad is ready, the press is swallowed and nothing else runs. Otherwise a
     * FragmentContract fragment can consume it by returning true from its onBackPressed. In every
     * other case, the activity's default back handling runs.
     */
    override fun onBackPressed() {
        if (GsApplication.getInstance().adsInteractor.isInterstitialReady())
            return

        val cf = getCurrentFragment()
        if (cf !is FragmentContract || !cf.onBackPressed())
            super.onBackPressed()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.action_activity)
        supportActionBar?.setDisplayHomeAsUpEnabled(needNavigationUpAction)

        // A fragment is built only on first creation. After recreation, the FragmentManager puts
        // the previous fragment back, so the intent is not read again.
        if (savedInstanceState == null) {
            // A title from "AA.T" is applied only when present; none of the factories above set
            // it.
            intent.getStringExtra("AA.T")?.let {
                title = it
            }

            // Every factory above puts extras, so the non-null assertion holds for intents they
            // build; an intent without extras throws here.
            val fragmentArgs = intent.extras!!
            try {
                @Suppress("UNCHECKED_CAST")
                val fc = fragmentArgs.getSerializable("AA.DFC") as Class<Fragment>
                val fragment = fc.newInstance()
                // The whole extras bundle becomes the arguments, so the fragment finds its own
                // keys there alongside the "AA.*" control entries.
                fragment.arguments = fragmentArgs
                // The fragment is opened without the back stack, so it is the root of the
                // container and Back on it falls through to the activity.
                openFragment(fragment)
            } catch (e: InstantiationException) {
                e.printStackTrace()
            } catch (e: IllegalAccessException) {
                e.printStackTrace()
            }
        } else {
            // This restores the title written by onSaveInstanceState; a missing entry gives null.
            title = savedInstanceState.getString("AA.T")
        }
        // This runs on every creation, after the content view is set, whether or not a fragment
        // was just built.
        ActivityUtils.setEdgeToEdge(this, null, false)
        ActivityUtils.applyInsetsToContent(this, false)
    }

    /**
     * A nested preference screen is not expanded inside the current fragment. Instead, it opens a
     * new ActionActivity for the SettingsScreen mapped from the screen's key, with a null
     * preference key. Returning true tells PreferenceFragmentCompat the request is handled.
     */
    override fun onPreferenceStartScreen(caller: PreferenceFragmentCompat?, preferenceScreen: PreferenceScreen?): Boolean {
        val key = SettingsScreen.fromKey(preferenceScreen?.key)
        startActivity(createKeyIntent(this, key, null))
        return true
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        // The title is saved under the same "AA.T" key that the intent may carry, so onCreate
        // reads it from either place.
        outState.putString("AA.T", titleText.toString())
    }

    /**
     * The current fragment decides first: a Checkable one consumes the up press when isChecked is
     * true, and a FragmentContract one does so when its onBackPressed returns true. Checkable is
     * tested first, so a fragment that is both is judged only by isChecked. When there is no
     * fragment, or it gives false, the default up navigation runs.
     */
    override fun onSupportNavigateUp(): Boolean {
        getCurrentFragment()?.let { fragment ->
            val retValue = when {
                fragment is Checkable -> fragment.isChecked
                fragment is FragmentContract -> fragment.onBackPressed()
                else -> false
            }
            if (retValue)
                return true
        }

        return super.onSupportNavigateUp()
    }

    /**
     * This backs the base class flag from "AA.IA". Intents without that extra, such as those from
     * createChordIntent or createTextIntent, give false.
     */
    override val isInlineAction: Boolean
    get() = intent.getBooleanExtra("AA.IA", false)
}
