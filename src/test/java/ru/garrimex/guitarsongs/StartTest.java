/*
 * Walks the first start through three screens under Robolectric: it sets up each activity, calls
 * idle, takes the next started intent from the application's shadow and checks its target class
 * before building that screen from the intent.
 */
package ru.garrimex.guitarsongs;

import static unnamed.Looping.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.content.Intent;
import android.view.View;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.recyclerview.widget.RecyclerView;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import ru.garrimex.guitarsongs.activities.action.ActionActivity;
import ru.garrimex.guitarsongs.activities.dbinit.DbInitActivity;
import ru.garrimex.guitarsongs.activities.main.MainActivity;

/** The first start: launcher -> empty database screen -> its create button -> main screen with the drawer. */
@RunWith(RobolectricTestRunner.class)
public class StartTest {
  @Test public void firstStartGoesFromTheEmptyDatabaseScreenToTheDrawer() throws Exception {
    Application app = RuntimeEnvironment.getApplication();
    // Built with no intent, as from the launcher; the test expects it to start the empty database
    // screen.
    Robolectric.buildActivity(DbInitActivity.class).setup();
    idle();
    // getNextStartedActivity takes the next started intent off the shadow's queue, so each check
    // sees the one started by the step just before it.
    Intent empty = Shadows.shadowOf(app).getNextStartedActivity();
    assertNotNull("the launcher opens the empty database screen", empty);
    assertEquals(ActionActivity.class.getName(), empty.getComponent().getClassName());

    // Built from the captured intent so that the screen gets whatever the previous one put into
    // it.
    ActionActivity action = Robolectric.buildActivity(ActionActivity.class, empty).setup().get();
    idle();
    View create = action.findViewById(R.id.btn_createInternal);
    assertNotNull(create);
    // performClick runs the button's click listener; the start it makes is read only after idle.
    create.performClick();
    idle();
    Intent main = Shadows.shadowOf(app).getNextStartedActivity();
    assertNotNull("the create button opens the main screen", main);
    assertEquals(MainActivity.class.getName(), main.getComponent().getClassName());

    MainActivity activity = Robolectric.buildActivity(MainActivity.class, main).setup().get();
    idle();
    DrawerLayout drawer = activity.findViewById(R.id.drawer_layout);
    RecyclerView items = activity.findViewById(R.id.left_drawer);
    assertNotNull(drawer);
    // Any positive count passes; the exact sections are not pinned down.
    assertTrue("the drawer lists the sections", items.getAdapter().getItemCount() > 0);
  }
}
