/*
 * Hosts a file-manager fragment and hands its result back to the caller. The launching intent's
 * extras become the fragment's arguments, along with the intent's action and MIME type. The
 * fragment is added only on first creation, and two state fields are saved and restored across
 * recreation. Back presses are offered to the fragment first.
 */
package ru.garrimex.guitarsongs.activities.filemanager;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;
import android.support.v7.app.ActionBar;

import java.util.ArrayList;

import ru.garrimex.guitarsongs.activities.CAdActivity;
import ru.garrimex.guitarsongs.donate.R;

public class CAFileManagerActivity extends CAdActivity implements IAFileManagerFragmentObserver {
    private ArrayList<String> mCurrentItemPositions;
    private String mCurrentStringValue;


    @Override
    protected boolean isAsceticTheme() {
        return true;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_fragment_holder_second);

        final ActionBar actionBar = getSupportActionBar();
        actionBar.setDisplayHomeAsUpEnabled(true);

        Bundle args = getIntent().getExtras();
        // Intents without extras still get a bundle, so the action and type can be added.
        if(args == null) args = new Bundle();
        args.putString("action_pick_multiple_files", getIntent().getAction());
        args.putString("ARG_TYPE", getIntent().getType());
        // After recreation the fragment manager restores the tagged fragment itself, so only the
        // two fields are read back.
        if (savedInstanceState == null) {
            CAFileManagerFragment fileManager = new CAFileManagerFragment();
            fileManager.setArguments(args);
            final FragmentTransaction ft = getSupportFragmentManager().beginTransaction();
            // This tag is how onBackPressed finds the fragment again.
            ft.replace(R.id.fragment_placeholder, fileManager, "MANAGER_TAG");
            ft.commitAllowingStateLoss();
        } else {
            mCurrentItemPositions = savedInstanceState.getStringArrayList("KEY_CURRENT_ITEM_POSITIONS");
            mCurrentStringValue =  savedInstanceState.getString("KEY_CURRENT_STRING_VALUE");
        }
    }

    @Override
    public String getName() {
        return "FileManager";
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        outState.putStringArrayList("KEY_CURRENT_ITEM_POSITIONS", mCurrentItemPositions);
        outState.putString("KEY_CURRENT_STRING_VALUE",  mCurrentStringValue);
        super.onSaveInstanceState(outState);
    }


    @Override
    public void finishActivity(final int result, final Intent resultIntent) {
        // Reports RESULT_OK with the supplied intent, whatever result value is passed.
        setResult(Activity.RESULT_OK, resultIntent);
        finish();
    }

    @Override
    public void onBackPressed() {
        final Fragment fragmentByTag = getSupportFragmentManager().findFragmentByTag("MANAGER_TAG");
        // The fragment consumes the press when its onBackPressed returns true. Otherwise, or when
        // no such fragment is found, the default back handling runs.
        if(fragmentByTag == null || !(fragmentByTag instanceof CAFileManagerFragment) || !((CAFileManagerFragment) fragmentByTag).onBackPressed()) {
            super.onBackPressed();
        }
    }
}
