/*
 * Builds the engineering screen from activity_eng_menu and wires its three controls: the switch
 * shows and writes the log-file setting through CAUtils, the report button runs a
 * BuildMailIntentTask, and the info button starts CActionActivity. Up closes the screen, and
 * isAsceticTheme returns true, which in CGoogleAnalyticsActivity keeps the texture background off.
 */
package ru.garrimex.guitarsongs.activities;

import android.os.Bundle;
import android.view.View;
import android.widget.CompoundButton;

import ru.garrimex.common.prefs.CSettings;
import ru.garrimex.common.prefs.TSettings;
import ru.garrimex.common.utils.CAUtils;
import ru.garrimex.guitarsongs.activities.engmenu.BuildMailIntentTask;
import ru.garrimex.guitarsongs.donate.R;

/**
 * The engineering menu (search text "*#123*#"): the log file switch, a report by mail with the
 * logs and the database, and the database info screen.
 */
public class CEngMenuActivity extends CAdActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_eng_menu);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        CompoundButton logSwitch = (CompoundButton) findViewById(R.id.logFileSwitch);
        // The stored state is set before the listener is attached, so showing it does not call
        // setLogFileEnabled; a missing setting reads as false.
        logSwitch.setChecked(CSettings.getPreference(this, TSettings.EUseLogfile, false));
        logSwitch.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                CAUtils.setLogFileEnabled(CEngMenuActivity.this, isChecked);
            }
        });

        findViewById(R.id.reportButton).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Each click creates and executes a new task object.
                new BuildMailIntentTask(CEngMenuActivity.this, null, null, "Engineering menu")
                        .execute(new BuildMailIntentTask.Params(true));
            }
        });

        findViewById(R.id.dbInfoButton).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(CActionActivity.newInstance(CEngMenuActivity.this, 13));
            }
        });
    }

    @Override
    public boolean onSupportNavigateUp() {
        // Up finishes the screen rather than navigating to a parent; true marks the event as
        // handled.
        finish();
        return true;
    }

    @Override
    protected boolean isAsceticTheme() {
        return true;
    }

    @Override
    public String getName() {
        // CGoogleAnalyticsActivity reports this name to analytics in onStart.
        return "EngMenu";
    }
}
