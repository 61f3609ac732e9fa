/*
 * Entry activity that passes an incoming link to the task service and then opens the main screen.
 * With no link it starts MainActivity and finishes. With a link, it clears the link from the
 * intent and queues its string form. On success it restarts MainActivity in a new, cleared task;
 * on error it only finishes. Dependency injection and the background are no-ops here.
 */
package ru.garrimex.guitarsongs.activities;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;

import kotlin.Unit;
import ru.garrimex.guitarsongs.activities.main.MainActivity;

import unnamed.Function1;
import kotlin.jvm.internal.Intrinsics;
import unnamed.Lambda;

public final class LaunchActivity extends ModularActivity {
   @Override protected void onCreate(Bundle savedInstanceState) {
      super.onCreate(savedInstanceState);

      // A recreated activity has already handled its link, so nothing runs again.
      if (savedInstanceState != null) {
         return;
      }

      Uri data = getIntent().getData();
      if (data == null) {
         startActivity(new Intent(this, MainActivity.class));
         finish();
         return;
      }
      // Clearing the data keeps this intent from queuing the same link a second time.
      getIntent().setData(null);

      final class SuccessCallback extends Lambda implements Function1 < Integer, Unit > {
         SuccessCallback() {
            super(1);
         }

         public final void onSuccess(int it) {
            Intent intent = new Intent(LaunchActivity.this, MainActivity.class);
            // NEW_TASK with CLEAR_TASK removes this activity and the rest of the back stack,
            // leaving MainActivity at the root of the task. The success value is not read.
            intent.setFlags(
               Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
            LaunchActivity.this.startActivity(intent);
            LaunchActivity.this.finish();
         }

         @Override
         public Object invoke(final Object p1) {
            this.onSuccess(((Number)p1).intValue());
            return Unit.INSTANCE;
         }
      }

      final class ErrorCallback extends Lambda implements Function1 <Exception, Unit> {
         ErrorCallback() {
            super(1);
         }

         public final void onError(Exception it) {
            Intrinsics.checkNotNullParameter(it, "it");

            LaunchActivity.this.finish();
         }

         @Override
         public Object invoke(final Object p1) {
            this.onError((Exception)p1);
            return Unit.INSTANCE;
         }
      }

      // The queued task is identified by the full link string; the two callbacks receive the
      // success value or the exception.
      getModule().getTaskServicePresenter().queueTask(data.toString()).subscribe(new SuccessCallback(), new ErrorCallback());
   }

   @Override protected void injectDependencies() {
   }

   /**
    * Overrides the base so no background is painted on this activity's root view.
    */
   @Override protected void applyBackground(View v) {
      Intrinsics.checkNotNullParameter(v, "v");
   }
}
