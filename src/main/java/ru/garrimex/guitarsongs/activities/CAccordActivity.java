/*
 * Shows the details of one chord in a fragment, under a native-ad layout. Callers build the launch
 * intent with newInstance, which packs a title and a Chord. On first creation onCreate copies both
 * values into the arguments of a new CAccordInfoFragment under the same keys.
 */
package ru.garrimex.guitarsongs.activities;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.FragmentTransaction;

import ru.garrimex.guitarsongs.activities.fragments.accords.CAccordInfoFragment;
import ru.garrimex.guitarsongs.activities.utils.Chord;
import ru.garrimex.guitarsongs.donate.R;

public class CAccordActivity extends CAdActivity {
    public static Intent newInstance(Context context, String accordsTypeName, Chord chord) {
        Intent i = new Intent(context, CAccordActivity.class);
        i.putExtra("ARG_TITLE", accordsTypeName);
        i.putExtra("ARG_CHORD", chord);
        return i;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_fragment_holder_with_native_ad);

        // The fragment is added only on first creation, so a re-created activity does not stack a
        // second copy over the one the fragment manager restores.
        if (savedInstanceState == null) {
            CAccordInfoFragment fragment = new CAccordInfoFragment();

            Bundle args = new Bundle();
            args.putString("ARG_TITLE", getIntent().getStringExtra("ARG_TITLE"));
            args.putParcelable("ARG_CHORD", getIntent().getParcelableExtra("ARG_CHORD"));
            fragment.setArguments(args);

            FragmentTransaction tr = getSupportFragmentManager().beginTransaction();
            tr.replace(R.id.fragment_placeholder, fragment);
            tr.commitAllowingStateLoss();
        }

        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
    }

    @Override
    public String getName() {
        return "Accord";
    }
}
