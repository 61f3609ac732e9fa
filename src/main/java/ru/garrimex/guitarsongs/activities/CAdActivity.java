/*
 * Base for activities that show ads. It takes the shared ads controller from the application in
 * onCreate and passes each lifecycle event on to it. Every use checks for a null controller, so
 * the activities still run when no controller is provided. It also adds the main menu, with an
 * item for choosing how to turn ads off.
 */
package ru.garrimex.guitarsongs.activities;

import android.content.Intent;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;

import ru.garrimex.common.ads.IAdActivity;
import ru.garrimex.common.ads.IAdsController;
import ru.garrimex.guitarsongs.CAApplication;
import ru.garrimex.guitarsongs.activities.fragments.base.IAdsFragmentObserver;
import ru.garrimex.guitarsongs.activities.helper.CADialogHelper;
import ru.garrimex.guitarsongs.donate.R;

public abstract class CAdActivity extends CTaskActivity
        implements IAdActivity,
        IAdsFragmentObserver
    {

    /**
     * Stays null when the application returns no controller.
     */
    protected IAdsController mAdsController;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mAdsController = CAApplication.getInstance().getAdsController();
        if (mAdsController != null) {
            mAdsController.onActivityCreated(this);
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        if (mAdsController != null) {
            mAdsController.onActivityResumed(this);
        }
    }

    @Override
    protected void onPause() {
        // The controller is told about pause and destroy before calling super. On create and
        // resume it is told after super.
        if (mAdsController != null) {
            mAdsController.onActivityPaused(this);
        }
        super.onPause();
    }

    @Override
    protected void onDestroy() {
        if (mAdsController != null) {
            mAdsController.onActivityDestroyed(this);
        }
        super.onDestroy();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, final Intent data) {
        // The controller gets the first chance to handle a result. The base handling runs only
        // when there is no controller or the controller returns false.
        if (mAdsController == null || !mAdsController.handleActivityResult(requestCode, resultCode, data)) {
            super.onActivityResult(requestCode, resultCode, data);
        }
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.main_icon_menu, menu);
        MenuItem item = menu.findItem(R.id.action_disable_ads);
        if (item != null) {
            // The disable-ads item is shown only when a controller exists, ads are not already
            // turned off, and this is not a CSongTextActivity.
            item.setVisible((mAdsController != null) && !mAdsController.isAdsDisabled() && !(this instanceof CSongTextActivity));
        }
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        boolean result = true;
        switch (item.getItemId()) {
            case R.id.action_disable_ads: {
                mAnalytics.createUsageEvent(this, "disable_ads");
                // The dialog reports the chosen method. The free option plays a rewarded video,
                // and the paid option starts the purchase through the controller.
                CADialogHelper.showChooseDisableAdsMethodDialog(
                        this,
                        new CADialogHelper.IOnChooseDisableAdsMethodSuccess() {
                            @Override
                            public void disableAdsMethodChoosed(EMethod method) {
                                switch (method) {
                                    case FreeFor1Week: {
                                        mAnalytics.createUsageEvent(CAdActivity.this, "disable_ads::free");
                                        mAdsController.showRewardedVideo();
                                        break;
                                    }
                                    case Paid: {
                                        mAnalytics.createUsageEvent(CAdActivity.this, "disable_ads::paid");
                                        mAdsController.buyAdsDisableFeature(CAdActivity.this, false);
                                        break;
                                    }
                                }
                            }
                        }
                );
                break;
            }
            default: {
                // Returning false leaves any other menu item to other handlers.
                result = false;
            }
        }

        return result;
    }

    @Override
    public IAdsController getAdsController() {
        return mAdsController;
    }
}
