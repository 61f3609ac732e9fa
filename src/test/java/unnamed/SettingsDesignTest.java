package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.content.Intent;
import android.database.sqlite.SQLiteDatabase;
import android.graphics.drawable.ColorDrawable;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.Fragment;
import androidx.preference.Preference;
import androidx.recyclerview.widget.RecyclerView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

import java.util.ArrayList;

import ru.garrimex.guitarsongs.GsApplication;
import ru.garrimex.guitarsongs.R;
import ru.garrimex.guitarsongs.activities.dbinit.DbInitActivity;
import ru.garrimex.guitarsongs.activities.main.MainActivity;
import ru.garrimex.guitarsongs.activities.songtext.SongTextFragment;
import ru.garrimex.guitarsongs.activities.action.ActionActivity;

/**
 * The settings screen, the FAQ, the database info screen and the store page, each opened by the intent the
 * program opens it with.
 */
@RunWith(RobolectricTestRunner.class)
public class SettingsDesignTest {
    static ActionActivity start(Intent intent) {
        ActionActivity activity = Robolectric.buildActivity(ActionActivity.class, intent).setup().get();
        ShadowLooper.idleMainLooper();
        return activity;
    }

    @SuppressWarnings("unchecked")
    static <T> T find(java.util.List<Fragment> fragments, Class<T> type) {
        for (Fragment f : fragments) {
            if (type.isInstance(f)) return (T) f;
            T inner = find(f.getChildFragmentManager().getFragments(), type);
            if (inner != null) return inner;
        }
        return null;
    }

    @Test
    public void chosenDesignIsKept() {
        Intent intent = ActionActivity.Companion.createKeyIntent(RuntimeEnvironment.getApplication(), SettingsScreen.General, null);
        ActionActivity activity = start(intent);
        MainPreferencesFragment fragment = find(activity.getSupportFragmentManager().getFragments(), MainPreferencesFragment.class);
        Preference design = fragment.findPreference("EDesign");
        design.performClick();
        ShadowLooper.idleMainLooper();
        SingleChoiceDialogFragment dialog = (SingleChoiceDialogFragment) fragment.getChildFragmentManager().findFragmentByTag("MP.CDDT");
        AlertDialog alert = (AlertDialog) dialog.requireDialog();
        // index 1 is Black
        alert.getListView().performItemClick(null, 1, 1);
        ShadowLooper.idleMainLooper();
        assertEquals(GuitarFinish.Black, ((GsApplication) RuntimeEnvironment.getApplication()).getAppPreferences().getDesign());
    }

    @Test
    public void faqShowsItsQuestions() {
        ActionActivity activity = start(ActionActivity.Companion.createSimpleIntent(RuntimeEnvironment.getApplication()));
        LinkListFragment fragment = find(activity.getSupportFragmentManager().getFragments(), LinkListFragment.class);
        RecyclerView list = findList(fragment.requireView());
        assertTrue(list.getAdapter().getItemCount() > 0);
    }

    @Test
    public void infoShowsTheDatabase() {
        ActionActivity activity = start(ActionActivity.Companion.createDefaultIntent(RuntimeEnvironment.getApplication()));
        InfoFragment fragment = find(activity.getSupportFragmentManager().getFragments(), InfoFragment.class);
        TextView info = fragment.requireView().findViewById(R.id.update_info);
        assertTrue(info.getText().toString().startsWith("Songs loaded: 0"));
    }

    @Test
    public void rateOpensTheStorePage() {
        ActionActivity activity = start(ActionActivity.Companion.createDefaultIntent(RuntimeEnvironment.getApplication()));
        MainViewModelFragment model = find(activity.getSupportFragmentManager().getFragments(), MainViewModelFragment.class);
        model.getMainViewModel().getMainRouter().openStorePage();
        Intent store = org.robolectric.Shadows.shadowOf(activity).getNextStartedActivity();
        assertEquals("market://details?id=ru.garrimex.guitarsongs", store.getDataString());
    }

    // Clicks a preference of the settings screen and picks a row of the list dialog it opens.
    private static void choose(ActionActivity settings, String key, String tag, int row) throws InterruptedException {
        MainPreferencesFragment fragment = find(settings.getSupportFragmentManager().getFragments(), MainPreferencesFragment.class);
        fragment.findPreference(key).performClick();
        Looping.idle();
        AlertDialog alert = (AlertDialog) ((SingleChoiceDialogFragment) fragment.getChildFragmentManager().findFragmentByTag(tag)).requireDialog();
        alert.getListView().performItemClick(null, row, row);
        Looping.idle();
    }

    @Test
    public void settingsFromTheDrawerShowTheirEffect() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        SQLiteDatabase d = Screens.seed(app);
        Screens.author(d, 1, "Beatles", 0);
        Screens.song(d, 11, 1, "Yesterday", ">Am      C\nYesterday all my troubles", 1);
        d.close();
        Robolectric.buildActivity(DbInitActivity.class).setup();
        Looping.idle();
        MainActivity main = Screens.next(app, MainActivity.class);
        ((androidx.drawerlayout.widget.DrawerLayout) main.findViewById(R.id.drawer_layout)).openDrawer(android.view.Gravity.START, false);
        Looping.idle();
        RecyclerView drawer = main.findViewById(R.id.left_drawer);
        for (int i = 0; i < drawer.getChildCount(); i++)
            if (Screens.texts(drawer.getChildAt(i), new ArrayList<>()).contains("Settings")) drawer.getChildAt(i).performClick();
        Looping.idle();
        ActionActivity settings = Screens.next(app, ActionActivity.class);
        assertEquals("Settings", settings.getTitle().toString());

        // Black: the screen starts again on a black background.
        choose(settings, "EDesign", "MP.CDDT", 1);
        settings = Screens.next(app, ActionActivity.class);
        Screens.next(app, MainActivity.class);
        assertEquals(app.getColor(R.color.black), ((ColorDrawable) settings.getWindow().getDecorView().getBackground()).getColor());

        // Russian: the screen starts again in Russian.
        choose(settings, "EAppLanguage", "MP.CLDT", AppLanguages.INSTANCE.getAppLangIds().indexOf("1"));
        settings = Screens.next(app, ActionActivity.class);
        main = Screens.next(app, MainActivity.class);
        assertEquals("Настройки", settings.getTitle().toString());

        // Text size 40 (30 before): a song opens with its text at that size.
        choose(settings, "ESongTextSize", "MP.SSDT", 4);
        SongRecord song = Looping.last(GsApplication.getInstance().getDbInteractor().loadSongForAuthors(new Guid(11, 11), new Guid(1, 1)));
        main.startActivity(ActionActivity.Companion.createSongTextListIntent(main, java.util.List.of(song), 0));
        ActionActivity text = Screens.next(app, ActionActivity.class);
        SongTextFragment page = find(text.getSupportFragmentManager().getFragments(), SongTextFragment.class);
        assertEquals(40, page.getSelectedIndex());
    }

    static RecyclerView findList(android.view.View view) {
        if (view instanceof RecyclerView) return (RecyclerView) view;
        if (view instanceof android.view.ViewGroup) {
            android.view.ViewGroup group = (android.view.ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                RecyclerView found = findList(group.getChildAt(i));
                if (found != null) return found;
            }
        }
        return null;
    }
}
