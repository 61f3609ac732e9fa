package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static unnamed.Looping.idle;

import android.app.Application;
import android.content.DialogInterface;
import android.database.sqlite.SQLiteDatabase;
import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;
import java.util.ArrayList;
import java.util.List;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.annotation.Config;
import ru.garrimex.guitarsongs.GsApplication;
import ru.garrimex.guitarsongs.R;
import ru.garrimex.guitarsongs.activities.main.MainActivity;

/** The first start, once the policy dialog is accepted: the songs language is chosen (or none is held); a later due start asks for a rating. */
@RunWith(RobolectricTestRunner.class)
public class ChooseLanguageTest {
  /** The app started over the song database asset with an English and a German song and these languages (the app opens its file at once). */
  public static class SeededApp extends GsApplication {
    String langs = "(2, 'en', 'English', 'English'), (3, 'de', 'German', 'Deutsch')";

    @Override public void onCreate() {
      try {
        SQLiteDatabase d = Screens.seed(this);
        if (!langs.isEmpty()) d.execSQL("INSERT INTO GS_LANG2 (lang_id, lang_sign, lang_name_eng, lang_name_loc) VALUES " + langs);
        Screens.author(d, 1, "Beatles", 2);
        Screens.song(d, 11, 1, "Yesterday", "Am C\nYesterday", 2);
        Screens.author(d, 2, "Nena", 3);
        Screens.song(d, 21, 2, "Luftballons", "Am C\nLuftballons", 3);
        d.close();
      } catch (Exception e) { throw new IllegalStateException(e); }
      super.onCreate();
    }
  }

  public static class NoLanguagesApp extends SeededApp {
    { langs = ""; }
  }

  /** The shown dialog's texts, after its button (if any) is clicked. */
  private static List<String> button(Fragment dialog, int button) throws InterruptedException {
    AlertDialog window = (AlertDialog) ((DialogFragment) dialog).requireDialog();
    assertTrue(window.isShowing());
    List<String> texts = Screens.texts(window.getWindow().getDecorView(), new ArrayList<>());
    if (button != 0) window.getButton(button).performClick();
    idle();
    return texts;
  }

  @Test @Config(application = SeededApp.class)
  public void englishIsChosenAndALaterDueStartAsksForARating() throws Exception {
    Application app = RuntimeEnvironment.getApplication();
    MainActivity main = Screens.startMain(app);
    button(main.getSupportFragmentManager().findFragmentByTag("PPUA.D"), DialogInterface.BUTTON_POSITIVE);
    // the language choice, English ticked (the app's language)
    Fragment choice = main.getCurrentFragment().getChildFragmentManager().findFragmentByTag("CLA.CLDT");
    assertTrue(((AlertDialog) ((DialogFragment) choice).requireDialog()).getListView().isItemChecked(1));
    assertTrue(button(choice, DialogInterface.BUTTON_POSITIVE).containsAll(List.of("Deutsch (German)", "English")));
    AppPreferences2 prefs = GsApplication.getInstance().getAppPreferences();
    assertEquals("2", prefs.getSongsLanguagesListStr());
    assertTrue(Screens.screen(main).contains("Beatles"));
    assertFalse(Screens.screen(main).contains("Nena"));

    // a later start, the app started often and installed a month ago: the rate dialog, whose "Rate now" opens the store page
    prefs.setAppStartCount(15);
    prefs.setInstallDate(Clock.nowSeconds() - 30 * 86400);
    main = Screens.startMain(app);
    button(main.getSupportFragmentManager().findFragmentByTag("RAA.RADT"), DialogInterface.BUTTON_POSITIVE);
    assertEquals("market://details?id=" + app.getPackageName(), Shadows.shadowOf(app).getNextStartedActivity().getDataString());
  }

  @Test @Config(application = NoLanguagesApp.class)
  public void withNoLanguagesTheNoLanguagesMessageShows() throws Exception {
    Application app = RuntimeEnvironment.getApplication();
    MainActivity main = Screens.startMain(app);
    button(main.getSupportFragmentManager().findFragmentByTag("PPUA.D"), DialogInterface.BUTTON_POSITIVE);
    Fragment alert = main.getCurrentFragment().getChildFragmentManager().findFragmentByTag("CLA.LLIEDT");
    assertTrue(button(alert, 0).contains(app.getString(R.string.noLangsDialogMessage)));
  }
}
