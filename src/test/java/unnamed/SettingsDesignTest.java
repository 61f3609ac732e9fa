/*
 * Builds ActionActivity straight from the intents its Companion factories make. It checks four
 * screens: the design choice, the FAQ list, the database info text and the store link. start
 * builds and shows the activity, then drains the main looper. find searches fragments depth first
 * through their child fragment managers, because the screens' fragments can sit inside other
 * fragments. findList does the same over views to reach a RecyclerView.
 */
package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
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

import ru.garrimex.guitarsongs.GsApplication;
import ru.garrimex.guitarsongs.activities.action.ActionActivity;

/**
 * The settings screen, the FAQ, the database info screen and the store page, each opened by the intent the
 * program opens it with.
 */
@RunWith(RobolectricTestRunner.class)
public class SettingsDesignTest {
    /**
     * setup() runs create, start, resume and visible. Idling the main looper then lets posted
     * work, such as fragment transactions, finish before the test looks for fragments.
     */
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
        // The click shows the choice dialog as a child of the preferences fragment under the tag
        // MP.CDDT. That is why the lookup goes through the child fragment manager.
        design.performClick();
        ShadowLooper.idleMainLooper();
        SingleChoiceDialogFragment dialog = (SingleChoiceDialogFragment) fragment.getChildFragmentManager().findFragmentByTag("MP.CDDT");
        AlertDialog alert = (AlertDialog) dialog.requireDialog();
        // index 1 is Black
        alert.getListView().performItemClick(null, 1, 1);
        ShadowLooper.idleMainLooper();
        // The design is read back from the app's preferences rather than from the dialog, so the
        // test shows the choice was stored.
        assertEquals(GuitarFinish.Black, ((GsApplication) RuntimeEnvironment.getApplication()).getAppPreferences().getDesign());
    }

    @Test
    public void faqShowsItsQuestions() {
        ActionActivity activity = start(ActionActivity.Companion.createSimpleIntent(RuntimeEnvironment.getApplication()));
        LinkListFragment fragment = find(activity.getSupportFragmentManager().getFragments(), LinkListFragment.class);
        RecyclerView list = findList(fragment.requireView());
        // The count comes from the adapter, so rows not yet laid out still count. One row is
        // enough to pass.
        assertTrue(list.getAdapter().getItemCount() > 0);
    }

    @Test
    public void infoShowsTheDatabase() {
        ActionActivity activity = start(ActionActivity.Companion.createDefaultIntent(RuntimeEnvironment.getApplication()));
        InfoFragment fragment = find(activity.getSupportFragmentManager().getFragments(), InfoFragment.class);
        TextView info = fragment.requireView().findViewById(R.id.update_info);
        // startsWith pins only the leading song count and leaves the rest of the text free.
        assertTrue(info.getText().toString().startsWith("Songs loaded: 0"));
    }

    @Test
    public void rateOpensTheStorePage() {
        ActionActivity activity = start(ActionActivity.Companion.createDefaultIntent(RuntimeEnvironment.getApplication()));
        MainViewModelFragment model = find(activity.getSupportFragmentManager().getFragments(), MainViewModelFragment.class);
        // The store page is opened through the router of the view model this fragment holds, the
        // same object the screen uses.
        model.getMainViewModel().getMainRouter().openStorePage();
        // The shadow records the intent the activity started. Its data must be the market link for
        // the app's package.
        Intent store = org.robolectric.Shadows.shadowOf(activity).getNextStartedActivity();
        assertEquals("market://details?id=ru.garrimex.guitarsongs", store.getDataString());
    }

    /**
     * Walks the view tree depth first and returns the first RecyclerView found, or null if there
     * is none.
     */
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
