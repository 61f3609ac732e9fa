package ru.garrimex.guitarsongs;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.net.Uri;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import java.io.File;
import java.io.FileOutputStream;
import java.util.List;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowLooper;

/**
 * The host of the README's start command (not part of the test run): creates the application from the manifest,
 * starts the launcher activity, or the intent given by -Dstart.action / -Dstart.data / -Dstart.type, starts each
 * activity that the running one asks for (when a screen starts none, it presses the view named by -Dstart.click), runs the main looper, prints the texts of the visible screen and saves
 * a picture of it as target/start-N.png. Unless -Dgs.server names a song server, it starts the song server stand-in
 * (stubs/songserver) on a free local port with its data in target/songserver-data and points the app at it.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StartApp {
  @Test public void start() throws Exception {
    if (System.getProperty("gs.server", "").isEmpty()) {
      songserver.SongServer server = songserver.SongServer.start(0, java.nio.file.Paths.get("target/songserver-data"));
      System.setProperty("gs.server", server.baseUrl());
      System.out.println("song server: " + server.baseUrl());
    }
    android.app.Application app = RuntimeEnvironment.getApplication();
    System.out.println("application: " + app.getClass().getName());
    Intent intent;
    String action = System.getProperty("start.action");
    if (action == null || action.isEmpty()) {
      intent = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER).setPackage(app.getPackageName());
    } else {
      intent = new Intent(action);
      String data = System.getProperty("start.data", ""), type = System.getProperty("start.type", "");
      if (!data.isEmpty() && !type.isEmpty()) intent.setDataAndType(Uri.parse(data), type);
      else if (!data.isEmpty()) intent.setData(Uri.parse(data));
    }
    List<ResolveInfo> found = app.getPackageManager().queryIntentActivities(intent, 0);
    if (found.isEmpty()) throw new IllegalStateException("no activity for " + intent);
    intent.setClassName(app, found.get(0).activityInfo.name);
    Activity activity = null;
    org.robolectric.android.controller.ActivityController<? extends Activity> controller = null;
    for (int n = 1; intent != null && n <= 10; n++) {
      Class<? extends Activity> cls = Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
      System.out.println("== " + n + ": " + cls.getName());
      // The screen left behind stops, as it does under the next one on a device.
      if (controller != null) controller.pause().stop();
      controller = Robolectric.buildActivity(cls, intent).setup();
      activity = controller.get();
      for (int i = 0; i < 50; i++) { ShadowLooper.idleMainLooper(); Thread.sleep(20); }
      show(activity, n);
      intent = Shadows.shadowOf(app).getNextStartedActivity();
      if (intent == null) intent = press(activity, app);
    }
  }

  /** Presses the first view named in -Dstart.click (id names, comma separated) that the screen shows. */
  private static Intent press(Activity activity, android.app.Application app) throws Exception {
    for (String name : System.getProperty("start.click", "").split(",")) {
      int id = name.isEmpty() ? 0 : activity.getResources().getIdentifier(name, "id", app.getPackageName());
      View v = id == 0 ? null : activity.findViewById(id);
      if (v == null || !v.isShown()) continue;
      System.out.println("  press: " + name);
      v.performClick();
      for (int i = 0; i < 50; i++) { ShadowLooper.idleMainLooper(); Thread.sleep(20); }
      return Shadows.shadowOf(app).getNextStartedActivity();
    }
    return null;
  }

  private static void show(Activity activity, int n) throws Exception {
    View root = activity.getWindow().getDecorView();
    print(root, "  ");
    root.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY));
    root.layout(0, 0, 480, 800);
    Bitmap bitmap = Bitmap.createBitmap(480, 800, Bitmap.Config.ARGB_8888);
    root.draw(new Canvas(bitmap));
    File out = new File("target/start-" + n + ".png");
    try (FileOutputStream os = new FileOutputStream(out)) { bitmap.compress(Bitmap.CompressFormat.PNG, 100, os); }
    System.out.println("  picture: " + out.getAbsolutePath() + (activity.isFinishing() ? " (finishing)" : ""));
  }

  private static void print(View v, String indent) {
    if (v.getVisibility() != View.VISIBLE) return;
    if (v instanceof TextView && ((TextView) v).getText().length() > 0) System.out.println(indent + ((TextView) v).getText());
    if (v instanceof ViewGroup) for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) print(((ViewGroup) v).getChildAt(i), indent);
  }
}
