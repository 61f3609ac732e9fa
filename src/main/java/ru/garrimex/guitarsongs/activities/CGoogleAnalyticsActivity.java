package ru.garrimex.guitarsongs.activities;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;

import ru.garrimex.common.analytics.CAnalytics;
import ru.garrimex.common.analytics.IAnalyticsActivity;
import ru.garrimex.common.prefs.CSettings;
import ru.garrimex.common.prefs.TSettings;
import ru.garrimex.guitarsongs.CAApplication;
import ru.garrimex.guitarsongs.dbengine.CADbEngine;

/**
 * Base of the old screens: reports the screen and its dialogs to analytics, holds the database
 * engine and, in the texture design, lays the texture under the screen unless the screen is
 * plain (ascetic).
 */
public abstract class CGoogleAnalyticsActivity extends AppCompatActivity implements IAnalyticsActivity {

    protected final CAnalytics mAnalytics = CAApplication.getInstance().getAnalytics();

    /**
     * The shared engine of CDbHolder; it stays open while any fragment or task holds it.
     */
    protected CADbEngine mDbEngine;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mDbEngine = CAApplication.getInstance().getDbHolder().refreshDbEngine();

        String design = CSettings.getPreference(this, TSettings.EDesign, "1");
        if (!isAsceticTheme() && !"2".equals(design) && !"3".equals(design)) {
            getWindow().setBackgroundDrawable(CAApplication.getInstance().getBackgroundBitmap());
        }
    }

    @Override
    protected void onStart() {
        super.onStart();
        mAnalytics.activityStart(this, getName());
    }

    @Override
    protected void onStop() {
        mAnalytics.activityStop(this);
        super.onStop();
    }

    /**
     * Plain screens (dialogs, editors) keep the theme's background instead of the texture.
     */
    protected boolean isAsceticTheme() {
        return false;
    }

    protected void createErrorEvent(String method, String error) {
        mAnalytics.createErrorEvent(method, error);
    }

    protected void createBoolPrefAnayticsEvent(TSettings setting) {
        mAnalytics.createBoolPrefAnayticsEvent(setting, false);
    }

    protected void createStringPrefAnayticsEvent(TSettings setting, String defaultValue) {
        mAnalytics.createStringPrefAnayticsEvent(setting, defaultValue);
    }

    protected void eventRateDialog(String action) {
        mAnalytics.createStatisticEvent("RateDialog", action);
    }

    protected void eventFacebookDialog(String action) {
        mAnalytics.createStatisticEvent("FacebookDialog", action);
    }

    protected void eventNewsDialog(String action) {
        mAnalytics.createStatisticEvent("NewsDialog", action);
    }

    protected void eventSpecialOfferDialog(String action) {
        mAnalytics.createStatisticEvent("SpecialOfferDialog", action);
    }

    protected void eventDbIsOutOfDateDialog(String action) {
        mAnalytics.createStatisticEvent("DbIsOutOfDateDialog", action);
    }
}
