package unnamed;

import android.os.Bundle;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import ru.garrimex.guitarsongs.GsApplication;

/**
 * Headless fragment (tag "FAVM") that holds an activity's MainViewModel across configuration
 * changes. The view model is built on first use from the application's interactors, with an
 * ActivityNavigator as its router and the theme of the activity it was first attached to.
 */
public final class MainViewModelFragment extends Fragment {
    private MainViewModel mainViewModel;
    private FragmentActivity activity;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setRetainInstance(true);
    }

    public final void attachActivity(FragmentActivity activity) {
        wb.e(activity, "activity");
        this.activity = activity;
    }

    public final MainViewModel getMainViewModel() {
        MainViewModel model = this.mainViewModel;
        if (model == null) {
            GsApplication app = GsApplication.Companion.getInstance();
            ThemeColors resourceCache = new ThemeColors(new ThemeIconProvider(this.activity.getTheme(), this.activity.getResources()));
            model = new MainViewModel(app.getGsContext(), app.getAppPreferences(), app.getAnalytics(), app.getDbInteractor(),
                    app.getBillingInteractor(), app.getPolicyInteractor(), app.getTaskServiceInteractor(), app.getAdsInteractor(),
                    resourceCache, new ActivityNavigator());
            this.mainViewModel = model;
        }
        return model;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Only a finished activity ends the model; a recreated one gets this fragment back.
        if (this.mainViewModel != null) {
            this.mainViewModel.onDestroy();
            this.mainViewModel = null;
        }
    }
}
