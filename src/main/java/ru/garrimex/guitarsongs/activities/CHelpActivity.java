/*
 * Shows a CFaqFragment in the second fragment-holder layout, with Up closing the screen.
 */
package ru.garrimex.guitarsongs.activities;

import android.os.Bundle;
import android.support.v4.app.FragmentTransaction;

import ru.garrimex.guitarsongs.activities.fragments.faq.CFaqFragment;
import ru.garrimex.guitarsongs.donate.R;

/**
 * Help reached from the author list: the questions and answers of the FAQ on a screen of their
 * own.
 */
public class CHelpActivity extends CAdActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_fragment_holder_second);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        // Only on a first creation: after a restore the fragment manager brings the FAQ fragment
        // back, and replacing it again would drop its state.
        if (savedInstanceState == null) {
            FragmentTransaction tr = getSupportFragmentManager().beginTransaction();
            tr.replace(R.id.fragment_placeholder, new CFaqFragment());
            tr.commitAllowingStateLoss();
        }
    }

    @Override
    public boolean onSupportNavigateUp() {
        finish();
        return true;
    }

    @Override
    protected boolean isAsceticTheme() {
        return true;
    }

    @Override
    public String getName() {
        // The name reported to analytics in onStart.
        return "Help";
    }
}
