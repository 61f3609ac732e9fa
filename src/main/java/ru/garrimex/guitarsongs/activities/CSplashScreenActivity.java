/*
 * Holds a splash screen while the application initialises its database, then opens the main
 * activity. The init task is started on every resume, and the screen waits for the init-complete
 * or restore-complete event. Success and restore-complete both finish the splash and start the
 * main activity. On an init failure it asks for storage write permission on API 23 and later when
 * needed. Otherwise it shows a free-space message for code 51, or the error text with a report
 * button that builds a mail about it. The status text is saved and restored across recreation.
 */
package ru.garrimex.guitarsongs.activities;

import android.Manifest;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.crashlytics.android.Crashlytics;

import io.fabric.sdk.android.Fabric;

import ru.garrimex.common.utils.CAUtils;
import ru.garrimex.guitarsongs.CAApplication;
import ru.garrimex.guitarsongs.activities.engmenu.BuildMailIntentTask;
import ru.garrimex.guitarsongs.donate.R;

public class CSplashScreenActivity extends CTaskActivity
{
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Crash reporting is set up before the layout, so a failure while inflating is still
		// reported.
		Fabric.with(this, new Crashlytics());
		setContentView(R.layout.splash);

		// Restores the status text saved below, so an error message survives rotation.
		if (savedInstanceState != null){
			String text = savedInstanceState.getString("text");
			if (!TextUtils.isEmpty(text)){
				TextView tv = (TextView)findViewById(android.support.design.R.id.text);
				if (tv!=null) tv.setText(text);
			}
		}
	}

	@Override
	protected boolean isAsceticTheme(){
		return true;
	}

	@Override
	protected void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);
		TextView tv = (TextView)findViewById(android.support.design.R.id.text);
		if (tv!=null) {
			String text = tv.getText().toString();
			outState.putString("text", text);
		}
	}

	@Override
		protected void onResume(){
			super.onResume();
			// Runs on each resume, so returning from the permission request starts database
			// initialisation again.
			CAApplication.getInstance().startInitDbTask();
		}

	@Override
	public String getName()
	{
		return"Splash";
	}
	
	@Override
	public void newEvent(Intent intent){
		super.newEvent(intent);
		String action = intent.getAction();
		if ("ru.garrimex.guitarsongs.v2.initDbComplete".equals(action)){
			// A missing result code defaults to 65535 and is treated as success.
			int res_code = intent.getIntExtra("DATA_RESULT_CODE", 65535);
			if (res_code == 65535){
				startApp();
			}else{
				if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.M
						&& CAUtils.isWritePermissionNeeded(this)){
					// The permission request ends here; initialisation runs again when the screen
					// resumes.
					this.requestPermissions(new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, 100);
				} else{
						if (res_code == 51){
							setText(getString(R.string.notEnoughtFreeSpaceError));
							setProgressVisible(false);
						}else{
							setProgressVisible(false);
							// Kept final so the report button's listener can add it to the mail
							// body.
							final String errorText = intent.getStringExtra("DATA_ERROR_TEXT");
							setText(errorText);
							findViewById(R.id.errorMessageText).setVisibility(View.VISIBLE);
							Button button = (Button)findViewById(R.id.reportButton);
							button.setOnClickListener(new View.OnClickListener(){
								@Override
								public void onClick(View view){
									// The two runnables switch between the progress indicator and
									// the error message around the mail task.
									new BuildMailIntentTask(getApplicationContext(),
											new Runnable(){
												@Override
												public void run()
												{
													setProgressVisible(true);
													findViewById(R.id.errorMessageText).setVisibility(View.GONE);
												}
											},
											new Runnable(){
												@Override
												public void run()
												{
													setProgressVisible(false);
													findViewById(R.id.errorMessageText).setVisibility(View.VISIBLE);
												}
											},
											"Error: "+errorText
									).execute(new BuildMailIntentTask.Params(true));
								}
							});
							// Turns on the log file after this failure.
							CAUtils.setLogFileEnabled(this, true);
						}
				}
			}
		}else if("ru.garrimex.guitarsongs.v2.restoreAccordsComplete".equals(action)){
			startApp();
		}
	}

	private void setText(String text){
		TextView tvText = (TextView)findViewById(android.support.design.R.id.text);
		if (tvText!=null) tvText.setText(text);
	}

	private void setProgressVisible(boolean visible){
		View view = findViewById(R.id.progress);
		if (view!=null){
			view.setVisibility(visible ? View.VISIBLE : View.GONE);
		}
	}

	private void startApp(){
		// Finishing first keeps the splash out of the back stack, so Back from the main activity
		// does not return here.
		finish();
		Intent i = new Intent(this, CMainActivity.class);
		startActivity(i);
	}
	
}
