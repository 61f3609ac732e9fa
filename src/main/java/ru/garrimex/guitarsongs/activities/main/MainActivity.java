/*
 * Main screen with a navigation drawer: a RecyclerView list driven by the side-panel presenter
 * taken from the module, opened and closed from the action bar home button through an
 * ActionBarDrawerToggle. Two presenters are involved. The side-panel SongsPresenter held here
 * receives drawer clicks and pushes items and checked state back via setSidePanelItems and
 * setItemChecked. The inherited composite presenter receives dialog registrations, quit requests
 * and position updates. Back presses run a fixed chain: an ad check, the current fragment, the
 * drawer, quit, the back stack, then default handling. The listener dialog is limited to once a
 * week by a stored timestamp.
 */
package ru.garrimex.guitarsongs.activities.main;

import android.content.res.Configuration;
import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.ActionBarDrawerToggle;
import androidx.core.view.GravityCompat;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import java.util.List;

import ru.garrimex.guitarsongs.GsApplication;
import ru.garrimex.guitarsongs.R;
import ru.garrimex.guitarsongs.activities.ActivityUtils;
import ru.garrimex.guitarsongs.activities.MainBaseActivity;

import unnamed.Clock;
import unnamed.CompositePresenter;
import unnamed.CompositeView;
import unnamed.DensityUtils;
import unnamed.FeedbackDialog;
import unnamed.FragmentContract;
import kotlin.jvm.internal.Intrinsics;
import unnamed.ListItemAdapter;
import unnamed.ListSection;
import unnamed.ListenerDialogFragment;
import unnamed.MenuAction;
import unnamed.NavItem;
import unnamed.NewsDialogFragment;
import unnamed.News;
import unnamed.PathListFragment;
import unnamed.PlayServicesHelper;
import unnamed.Screen2;
import unnamed.SidePanelItemMapper;
import unnamed.SidepanelView;
import unnamed.SongsPresenter;
import unnamed.DialogView;

public final class MainActivity extends MainBaseActivity implements Screen2, DialogView, CompositeView, SidepanelView {
    /**
     * Side-panel presenter. It is separate from the composite presenter returned by getPresenter.
     */
    private SongsPresenter presenter;
    private ActionBarDrawerToggle drawerToggle;
    private DrawerLayout drawerLayout;
    private ListItemAdapter drawerAdapter;

    @Override
    public boolean canShowListenerDialog() {
        int lastDialogTime = getAppPreferences().getGooglePlayServicesDialogDate();
        // Example: a dialog shown 3 days ago gives elapsed 259200, which is under 604800, so the
        // answer is false.
        int elapsed = Clock.nowSeconds() - lastDialogTime;
        // 604800 seconds is one week
        if (elapsed > 0 && elapsed < 604800) {
            return false;
        }
        // Outside that window, including an elapsed value of 0 or below, the answer depends only
        // on whether Play Services is available.
        return PlayServicesHelper.INSTANCE.isPlayServicesAvailable(this);
    }

    private final boolean isNonRootFragment(Fragment fragment) {
        // A null fragment also counts as non-root; only a PathListFragment is treated as root.
        return !(fragment instanceof PathListFragment);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Read after super.onCreate so the inherited setup is done before the module is used.
        this.presenter = getModule().getSidePanelPresenter();
        setContentView((int) R.layout.activity_main);
        DrawerLayout findViewById = (DrawerLayout) findViewById(R.id.drawer_layout);
        Intrinsics.checkNotNullExpressionValue(findViewById, "findViewById(R.id.drawer_layout)");
        this.drawerLayout = findViewById;
        // Drawer clicks report the adapter position to the side-panel presenter, which then calls
        // setItemChecked back.
        this.drawerAdapter = new ListItemAdapter(this, new ListItemAdapter.SelectionListener() {
            @Override
            public void onItemSelected(int position) {
                SongsPresenter sidepanelPresenter = MainActivity.this.presenter;
                if (sidepanelPresenter != null) {
                    sidepanelPresenter.onMenuSelected(position);
                } else {
                    Intrinsics.throwUninitializedPropertyAccessException("sidepanelPresenter");
                    throw null;
                }
            }
        });
        RecyclerView drawerList = findViewById(R.id.left_drawer);
        drawerList.setLayoutManager(new LinearLayoutManager(this));
        ListItemAdapter listItemAdapter = this.drawerAdapter;
        if (listItemAdapter != null) {
            drawerList.setAdapter(listItemAdapter);
            Intrinsics.checkNotNullExpressionValue(drawerList, "drawerList");
            ActivityUtils.applyWindowInsetsDefaults(drawerList, false, true, false, false, null, 29, null);
            DrawerLayout drawerLayout = this.drawerLayout;
            if (drawerLayout == null) {
                Intrinsics.throwUninitializedPropertyAccessException("drawerLayout");
                throw null;
            }
            // The toggle gets no open and close descriptions.
            this.drawerToggle = new ActionBarDrawerToggle(this, drawerLayout, 0, 0) {
                @Override
                public void onDrawerStateChanged(int newState) {
                    super.onDrawerStateChanged(newState);
                    // State 0 is DrawerLayout.STATE_IDLE. Only when the drawer has settled closed
                    // is the same edge-to-edge call as in onCreate restored; while dragging,
                    // settling or resting open, FALSE is passed as the first option.
                    if (newState == 0) {
                        DrawerLayout layout = MainActivity.this.drawerLayout;
                        if (layout == null) {
                            Intrinsics.throwUninitializedPropertyAccessException("drawerLayout");
                            throw null;
                        }
                        if (!layout.isDrawerOpen(drawerList)) {
                            ActivityUtils.setEdgeToEdgeDefaults(MainActivity.this, null, false, 3, null);
                            return;
                        }
                    }
                    ActivityUtils.setEdgeToEdgeDefaults(MainActivity.this, Boolean.FALSE, false, 2, null);
                }

                @Override
                public void onDrawerOpened(View drawerView) {
                    Intrinsics.checkNotNullParameter(drawerView, "drawerView");
                    super.onDrawerOpened(drawerView);
                    // Any soft keyboard left open by the content is dismissed once the drawer is
                    // fully open.
                    DensityUtils.hideKeyboard(MainActivity.this);
                }
            };
            DrawerLayout drawerLayout2 = this.drawerLayout;
            if (drawerLayout2 == null) {
                Intrinsics.throwUninitializedPropertyAccessException("drawerLayout");
                throw null;
            }
            ActionBarDrawerToggle actionBarDrawerToggle = this.drawerToggle;
            if (actionBarDrawerToggle == null) {
                Intrinsics.throwUninitializedPropertyAccessException("drawerToggle");
                throw null;
            }
            // Registering the toggle is what makes the state and open callbacks above run.
            drawerLayout2.addDrawerListener(actionBarDrawerToggle);
            ActionBar supportActionBar = getSupportActionBar();
            // A support action bar must exist by now, otherwise checkNotNull throws.
            Intrinsics.checkNotNull(supportActionBar);
            supportActionBar.setDisplayHomeAsUpEnabled(true);
            ActionBar supportActionBar2 = getSupportActionBar();
            Intrinsics.checkNotNull(supportActionBar2);
            supportActionBar2.setHomeButtonEnabled(true);
            ActivityUtils.setEdgeToEdgeDefaults(this, null, false, 3, null);
            ActivityUtils.applyInsetsToContent(this, false);
            return;
        }
        Intrinsics.throwUninitializedPropertyAccessException("drawerAdapter");
        throw null;
    }

    @Override
    protected void onPostCreate(Bundle savedInstanceState) {
        super.onPostCreate(savedInstanceState);
        ActionBarDrawerToggle actionBarDrawerToggle = this.drawerToggle;
        if (actionBarDrawerToggle != null) {
            // Run after the state is restored so the home indicator matches whether the drawer is
            // open.
            actionBarDrawerToggle.syncState();
        } else {
            Intrinsics.throwUninitializedPropertyAccessException("drawerToggle");
            throw null;
        }
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        Intrinsics.checkNotNullParameter(newConfig, "newConfig");
        super.onConfigurationChanged(newConfig);
        ActionBarDrawerToggle actionBarDrawerToggle = this.drawerToggle;
        if (actionBarDrawerToggle != null) {
            actionBarDrawerToggle.onConfigurationChanged(newConfig);
        } else {
            Intrinsics.throwUninitializedPropertyAccessException("drawerToggle");
            throw null;
        }
    }

    private final boolean isDrawerOpen() {
        DrawerLayout drawerLayout = this.drawerLayout;
        if (drawerLayout == null) {
            Intrinsics.throwUninitializedPropertyAccessException("drawerLayout");
            throw null;
        }
        // START means the left edge in left-to-right layouts and the right edge in right-to-left
        // ones.
        return drawerLayout.isDrawerOpen(GravityCompat.START);
    }

    private final void openDrawer() {
        DrawerLayout drawerLayout = this.drawerLayout;
        if (drawerLayout == null) {
            Intrinsics.throwUninitializedPropertyAccessException("drawerLayout");
            throw null;
        }
        drawerLayout.openDrawer(GravityCompat.START);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        Intrinsics.checkNotNullParameter(item, "item");
        ActionBarDrawerToggle actionBarDrawerToggle = this.drawerToggle;
        if (actionBarDrawerToggle == null) {
            Intrinsics.throwUninitializedPropertyAccessException("drawerToggle");
            throw null;
        } else if (actionBarDrawerToggle.onOptionsItemSelected(item)) {
            return true;
        } else {
            return super.onOptionsItemSelected(item);
        }
    }

    @Override
    public boolean onSupportNavigateUp() {
        // Up always toggles the drawer here, replacing the base behaviour that sends up to the
        // presenter or router.
        if (isDrawerOpen()) {
            closeDrawer();
        } else {
            openDrawer();
        }
        return true;
    }

    @Override
    public void showListenerDialog(String tag) {
        Intrinsics.checkNotNullParameter(tag, "tag");
        int now = Clock.nowSeconds();
        // The timestamp is stored before the dialog is shown, so canShowListenerDialog returns
        // false for the next week however the dialog ends.
        getAppPreferences().setGooglePlayServicesDialogDate(now);
        ListenerDialogFragment dialog = new ListenerDialogFragment();
        dialog.show(getSupportFragmentManager(), tag);
        CompositePresenter compositePresenter = getPresenter();
        if (compositePresenter != null) {
            compositePresenter.showDialog(tag, dialog);
        }
    }

    @Override
    public void closeDrawer() {
        DrawerLayout drawerLayout = this.drawerLayout;
        if (drawerLayout == null) {
            Intrinsics.throwUninitializedPropertyAccessException("drawerLayout");
            throw null;
        }
        drawerLayout.closeDrawer(GravityCompat.START);
    }

    @Override
    public void setItemChecked(int position, boolean isChecked) {
        // A checked item updates the selection directly; an unchecked one selects through a posted
        // call.
        if (isChecked) {
            ListItemAdapter listItemAdapter = this.drawerAdapter;
            if (listItemAdapter != null) {
                listItemAdapter.updateSelection(position);
                return;
            }
            Intrinsics.throwUninitializedPropertyAccessException("drawerAdapter");
            throw null;
        }
        ListItemAdapter listItemAdapter2 = this.drawerAdapter;
        if (listItemAdapter2 != null) {
            // The first selection comes while the activity starts, before the navigator holds it
            // (onResume): it runs from the looper, after the resume.
            getWindow().getDecorView().post(() -> listItemAdapter2.selectItem(position));
        } else {
            Intrinsics.throwUninitializedPropertyAccessException("drawerAdapter");
            throw null;
        }
    }

    @Override
    public void setSidePanelItems(List<? extends ListSection> items) {
        Intrinsics.checkNotNullParameter(items, "items");
        // Sections are mapped to nav items, and the whole list is replaced and refreshed, with no
        // per-item updates.
        List<NavItem> mapSections = SidePanelItemMapper.toSidePanelItems(items);
        ListItemAdapter listItemAdapter = this.drawerAdapter;
        if (listItemAdapter != null) {
            listItemAdapter.setItems(mapSections);
            ListItemAdapter listItemAdapter2 = this.drawerAdapter;
            if (listItemAdapter2 != null) {
                listItemAdapter2.notifyDataSetChanged();
            } else {
                Intrinsics.throwUninitializedPropertyAccessException("drawerAdapter");
                throw null;
            }
        } else {
            Intrinsics.throwUninitializedPropertyAccessException("drawerAdapter");
            throw null;
        }
    }

    @Override
    public void showText(String tag) {
        Intrinsics.checkNotNullParameter(tag, "tag");
        // Shows the feedback dialog under the tag and registers it with the composite presenter.
        FeedbackDialog dialog = new FeedbackDialog();
        dialog.show(getSupportFragmentManager(), tag);
        CompositePresenter compositePresenter = getPresenter();
        if (compositePresenter != null) {
            compositePresenter.showDialog(tag, dialog);
        }
    }

    @Override
    public void onPlaylistNamed(News newsItem, String tag) {
        Intrinsics.checkNotNullParameter(newsItem, "newsItem");
        Intrinsics.checkNotNullParameter(tag, "tag");
        // Shows the news item in its dialog and registers it with the composite presenter.
        NewsDialogFragment dialog = NewsDialogFragment.companion.newInstance(newsItem);
        dialog.show(getSupportFragmentManager(), tag);
        CompositePresenter compositePresenter = getPresenter();
        if (compositePresenter != null) {
            compositePresenter.showDialog(tag, dialog);
        }
    }

    @Override
    public void onDismiss() {
        CompositePresenter compositePresenter = getPresenter();
        if (compositePresenter != null) {
            // After a dismiss, the composite presenter recalculates its minimum position.
            compositePresenter.updateMinPosition();
        }
    }

    @Override
    public void onBackPressed() {
        FragmentContract toolbarControl;
        // Any exception thrown in the chain below is caught and ignored, so the back press simply
        // ends at that point.
        try {
            if (GsApplication.Companion.getInstance().getAdsInteractor().isInterstitialReady()) {
                // While an interstitial is ready, the back press ends here and none of the steps
                // below run.
                return;
            }
            Fragment currentFragment = getCurrentFragment();
            if (currentFragment instanceof FragmentContract) {
                toolbarControl = (FragmentContract) currentFragment;
            } else {
                toolbarControl = null;
            }
            Boolean needExit = toolbarControl != null ? Boolean.valueOf(toolbarControl.onBackPressed()) : null;
            // Fragments that handle the back press themselves skip the default navigation
            if (needExit == null || !needExit.booleanValue()) {
                // Example: with the drawer open, back only closes it. Quit, back-stack pop and
                // default handling wait for the next press.
                if (isDrawerOpen()) {
                    closeDrawer();
                } else if (isNonRootFragment(currentFragment)) {
                    CompositePresenter compositePresenter = getPresenter();
                    if (compositePresenter != null) {
                        compositePresenter.onAction(MenuAction.QuitApp);
                    }
                } else if (getSupportFragmentManager().getBackStackEntryCount() > 0) {
                    getSupportFragmentManager().popBackStack();
                } else {
                    super.onBackPressed();
                }
            }
        } catch (Exception ignored) {
        }
    }

    @Override
    protected void onPostResume() {
        super.onPostResume();
        CompositePresenter compositePresenter = getPresenter();
        if (compositePresenter != null) {
            // On every resume, the composite presenter's minimum position is refreshed, then the
            // options menu is invalidated so it is rebuilt for the current state.
            compositePresenter.updateMinPosition();
        }
        invalidateOptionsMenu();
    }
}
