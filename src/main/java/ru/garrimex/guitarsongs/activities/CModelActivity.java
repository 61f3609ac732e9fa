package ru.garrimex.guitarsongs.activities;

import android.content.Intent;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;

import ru.garrimex.guitarsongs.CAApplication;
import ru.garrimex.guitarsongs.activities.fragments.base.ICanRemoveAction;
import ru.garrimex.guitarsongs.activities.helper.CSongTextActivityHelper;
import ru.garrimex.guitarsongs.activities.helper.ISongTextActivityHelperObserver;
import ru.garrimex.guitarsongs.donate.R;

/**
 * Base of the screens that show one fragment at a time in R.id.fragment_placeholder and work on
 * the model: it swaps the fragments and lets the folder dialog reach the current one.
 */
public abstract class CModelActivity extends CAdActivity implements ISongTextActivityHelperObserver {

    protected final CSongTextActivityHelper mHelper = new CSongTextActivityHelper(this);

    /**
     * Takes the engine of the holder again, e.g. after a task reopened the database.
     */
    protected void refreshDbEngine() {
        mDbEngine = CAApplication.getInstance().getDbHolder().refreshDbEngine();
    }

    @Override
    public Fragment getCurrentFragment() {
        return getSupportFragmentManager().findFragmentById(R.id.fragment_placeholder);
    }

    /**
     * Shows the fragment in place of the current one; with addToBackStack, Back brings the
     * current one back.
     */
    protected void openFragment(Fragment fragment, boolean addToBackStack) {
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        transaction.replace(R.id.fragment_placeholder, fragment);
        if (addToBackStack) {
            transaction.addToBackStack(null);
        }
        transaction.commitAllowingStateLoss();
    }

    /**
     * Replaces the current fragment and, unless it is kept on the back stack, forgets the
     * fragments stacked before it.
     */
    protected void replaceFragment(Fragment fragment, boolean addToBackStack) {
        if (!addToBackStack) {
            getSupportFragmentManager().popBackStackImmediate(null, FragmentManager.POP_BACK_STACK_INCLUSIVE);
        }
        openFragment(fragment, addToBackStack);
    }

    /**
     * Asks with the given message whether to remove the items selected in the current fragment;
     * on Yes the fragment removes them.
     */
    public void onRemoveSelectedItemsAction(int messageId) {
        new MaterialDialog.Builder(this)
                .content(messageId)
                .positiveText(ru.garrimex.common.R.string.yes)
                .negativeText(ru.garrimex.common.R.string.no)
                .onPositive(new MaterialDialog.SingleButtonCallback() {
                    @Override
                    public void onClick(MaterialDialog dialog, DialogAction which) {
                        Fragment fragment = getCurrentFragment();
                        if (fragment instanceof ICanRemoveAction) {
                            ((ICanRemoveAction) fragment).completeRemoveAction();
                        }
                    }
                })
                .show();
    }

    protected void startPreferenceActivity() {
        startActivity(new Intent(this, CPreferenceActivityNew.class));
    }
}
