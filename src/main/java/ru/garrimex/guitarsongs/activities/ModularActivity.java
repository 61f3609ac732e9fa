/*
 * Base activity that ties a screen to the MainViewModel router across the lifecycle and sends user
 * input to an optional CompositePresenter. onCreate applies the stored theme, obtains the view
 * model, and reports the screen as started; resume, pause and destroy are reported to the same
 * router. Back, navigate-up, key and sync-indicator events go to the presenter first, and the
 * router handles back or up only when the presenter does not consume them. Each dialog method
 * shows a fragment under the caller's tag and then hands it to the presenter, or to an explicit
 * listener. Two interactors are resolved lazily from the application through factory objects.
 */
package ru.garrimex.guitarsongs.activities;

import android.os.Build;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.widget.Toolbar;

import java.util.List;
import java.util.Set;

import ru.garrimex.guitarsongs.R;

import unnamed.AlertDialogFragment;
import unnamed.AndroidExtensionsKt;
import unnamed.CompositePresenter;
import unnamed.DialogTagListener;
import kotlin.jvm.internal.Intrinsics;
import kotlin.reflect.KProperty;
import kotlin.Lazy;
import kotlin.LazyKt;
import unnamed.LoadingView2;
import unnamed.MainViewModel;
import unnamed.MenuAction;
import unnamed.MessageDialogFragment;
import unnamed.PolicyPage;
import unnamed.PrivacyPolicyDialog;
import kotlin.jvm.internal.PropertyReference1Impl;
import kotlin.jvm.internal.Reflection;
import unnamed.Screen2;
import unnamed.SingleChoiceDialogFragment;
import unnamed.MultiChoiceDialogFragment;
import unnamed.EditTextDialogFragment;
import unnamed.InputType;
import unnamed.SongTaskService;
import unnamed.DialogView;

public abstract class ModularActivity extends BaseActivity implements Screen2, DialogView, LoadingView2 {

    /**
     * Optional and set by subclasses; while it is null, every forwarded event falls through to the
     * default path (router or super).
     */
    private CompositePresenter presenter;
    /**
     * Each Lazy invokes its factory on first read and returns the cached result after that.
     */
    private final Lazy billingInteractorLazy = LazyKt.lazy(BillingInteractorFactory.INSTANCE);
    private final Lazy taskServiceInteractorLazy = LazyKt.lazy(TaskServiceInteractorFactory.INSTANCE);
    private Toolbar toolbar;
    private View syncProgressView;

    /**
     * Set in onCreate. It is unset before then, and getModule throws if read earlier.
     */
    public MainViewModel module;

    /**
     * Index 0 describes billingInteractor and index 1 taskServiceInteractor, matching the two lazy
     * fields above.
     */
    static final KProperty<Object>[] delegatedProperties;

    // Metadata of the lazily delegated properties
    static {
        KProperty[] properties = new KProperty[2];
        PropertyReference1Impl billingProperty = new PropertyReference1Impl(Reflection.getOrCreateKotlinClass(ModularActivity.class), "billingInteractor",
                "getBillingInteractor()Lru/garrimex/guitarsongs/screens/delegates/BillingInteractor;");
        Reflection.property1(billingProperty);
        properties[0] = billingProperty;
        PropertyReference1Impl taskServiceProperty = new PropertyReference1Impl(Reflection.getOrCreateKotlinClass(ModularActivity.class), "taskServiceInteractor",
                "getTaskServiceInteractor()Lru/garrimex/guitarsongs/core/screens/interactors/ITaskServiceInteractor;");
        Reflection.property1(taskServiceProperty);
        properties[1] = taskServiceProperty;
        delegatedProperties = properties;
    }

    protected void injectDependencies() {
        // The design stored in preferences selects the theme.
        AndroidExtensionsKt.applyTheme(this, getAppPreferences().getDesign());
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The theme is applied before super.onCreate so it is in place before the window and views
        // are created.
        injectDependencies();
        super.onCreate(savedInstanceState);
        // Subclasses must call super.onCreate before using getModule, because the module is
        // assigned only here.
        setModule(AndroidExtensionsKt.getViewModel(this));
        getModule().getMainRouter().onScreenStarted(this);
    }

    protected final SongTaskService getTaskServiceInteractor() {
        Lazy lazy = this.taskServiceInteractorLazy;
        KProperty<Object> kProperty = delegatedProperties[1];
        // The first call runs TaskServiceInteractorFactory against the application instance; later
        // calls return that same object.
        return (SongTaskService) lazy.getValue();
    }

    @Override
    public void setContentView(int layoutResId) {
        View view;

        super.setContentView(layoutResId);

        // The toolbar is optional. Layouts without R.id.toolbar get no support action bar from
        // here, so getSupportActionBar stays as the theme provides it.
        this.toolbar = findViewById(R.id.toolbar);
        if (this.toolbar != null) {
            setSupportActionBar(this.toolbar);
        }

        // On API 21 and later, the toolbar_shadow view is hidden if the layout has one. Older
        // versions keep it visible.
        if (Build.VERSION.SDK_INT >= 21 && (view = findViewById(R.id.toolbar_shadow)) != null) {
            view.setVisibility(View.GONE);
        }
    }

    @Override
    public void onBackPressed() {
        CompositePresenter compositePresenter = presenter;
        // A null presenter gives areEqual(null, TRUE) == false, and so does a presenter that
        // returns false; both go to router.goBack. Only a presenter that returns true keeps the
        // router from acting.
        if (!Intrinsics.areEqual(compositePresenter == null ? null : Boolean.valueOf(compositePresenter.onAction(MenuAction.Back)), Boolean.TRUE)) {
            getModule().getMainRouter().goBack();
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        CompositePresenter compositePresenter = presenter;
        // The key event counts as handled only when a presenter exists and returns true. Otherwise
        // the framework's default handling runs.
        if (compositePresenter == null || !compositePresenter.onKeyDown(keyCode)) {
            return super.onKeyDown(keyCode, event);
        }
        return true;
    }

    @Override
    public boolean onKeyUp(int keyCode, KeyEvent event) {
        CompositePresenter compositePresenter = presenter;
        if (compositePresenter == null || !compositePresenter.onKeyUp(keyCode)) {
            return super.onKeyUp(keyCode, event);
        }
        return true;
    }

    @Override
    protected void onResume() {
        super.onResume();
        // The router is told about the resume after super.onResume, and about the pause before
        // super.onPause, so it sees this screen active only between those points.
        getModule().getMainRouter().onScreenResumed(this);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The screen is removed from the router after the framework teardown.
        getModule().getMainRouter().hideScreen(this);
    }

    @Override
    public boolean onSupportNavigateUp() {
        CompositePresenter compositePresenter = presenter;
        // Same decision as onBackPressed. Returning true in every case means the framework never
        // runs its own up navigation.
        if (!Intrinsics.areEqual(compositePresenter == null ? null : Boolean.valueOf(compositePresenter.onAction(MenuAction.NavigationUp)), Boolean.TRUE)) {
            getModule().getMainRouter().goBack();
        }
        return true;
    }

    @Override
    protected void onPause() {
        getModule().getMainRouter().onScreenPaused(this);
        super.onPause();
    }

    @Override
    protected void onPostCreate(Bundle savedInstanceState) {
        super.onPostCreate(savedInstanceState);
        // The indicator is looked up in onPostCreate, after the subclass's onCreate has set the
        // content view. Layouts without it leave the field null, and setLoading then does nothing.
        View vSyncProgress = findViewById(R.id.vSyncProgress);
        this.syncProgressView = vSyncProgress;
        if (vSyncProgress != null) {
            vSyncProgress.setOnClickListener(new View.OnClickListener() {
                @Override
                public final void onClick(View view) {
                    // The presenter is read at click time, so a presenter set after onPostCreate
                    // still receives the action.
                    CompositePresenter compositePresenter = ModularActivity.this.getPresenter();
                    if (compositePresenter != null) {
                        compositePresenter.onAction(MenuAction.ShowSyncTaskProgress);
                    }
                }
            });
        }
    }

    public final CharSequence getTitleText() {
        ActionBar supportActionBar = getSupportActionBar();
        CharSequence title = supportActionBar != null ? supportActionBar.getTitle() : null;
        // The action bar title is used when present and non-null; otherwise the activity's own
        // title is returned.
        return title != null ? title : getTitle();
    }

    public final MainViewModel getModule() {
        MainViewModel mainViewModel = this.module;
        if (mainViewModel != null) {
            return mainViewModel;
        }
        // Reading the module before onCreate assigns it throws
        // UninitializedPropertyAccessException.
        Intrinsics.throwUninitializedPropertyAccessException("module");
        throw null;
    }

    public final void setModule(MainViewModel mainViewModel) {
        Intrinsics.checkNotNullParameter(mainViewModel, "<set-?>");
        this.module = mainViewModel;
    }

    protected final CompositePresenter getPresenter() {
        return this.presenter;
    }

    protected final void setPresenter(CompositePresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public void setLoading(boolean isLoad) {
        View view = this.syncProgressView;
        if (view != null) {
            // INVISIBLE rather than GONE keeps the indicator's space in the layout, so surrounding
            // views do not shift.
            view.setVisibility(isLoad ? View.VISIBLE : View.INVISIBLE);
        }
    }

    @Override
    public void showAlertDialog(String tag, String title, String message, String positiveText, String negativeText, String neutralText, boolean cancelable) {
        Intrinsics.checkNotNullParameter(tag, "tag");
        Intrinsics.checkNotNullParameter(message, "message");
        // Only tag and message are checked for null; title and the three button texts may be null.
        AlertDialogFragment dialog = AlertDialogFragment.Companion.newInstance(title, message, positiveText, negativeText, neutralText, cancelable);
        // The fragment is shown first and then registered with the presenter under the same tag.
        // The other dialog methods, except showDelegateDialog, follow this order.
        dialog.show(getSupportFragmentManager(), tag);
        CompositePresenter compositePresenter = this.presenter;
        if (compositePresenter != null) {
            compositePresenter.showDialog(tag, dialog);
        }
    }

    @Override
    public void showCustomDialog(String tag, PolicyPage policyPage) {
        PolicyPage policyPage2 = policyPage;
        Intrinsics.checkNotNullParameter(tag, "tag");
        Intrinsics.checkNotNullParameter(policyPage2, "needToAcceptPolicy");
        PrivacyPolicyDialog dialog = PrivacyPolicyDialog.Companion.newInstance(policyPage2);
        dialog.show(getSupportFragmentManager(), tag);
        CompositePresenter compositePresenter = this.presenter;
        if (compositePresenter != null) {
            compositePresenter.showDialog(tag, dialog);
        }
    }

    @Override
    public void showDelegateDialog(String tag, DialogTagListener dialogTagListener, String message, boolean cancelable) {
        Intrinsics.checkNotNullParameter(tag, "tag");
        Intrinsics.checkNotNullParameter(dialogTagListener, "delegate");
        Intrinsics.checkNotNullParameter(message, "message");
        MessageDialogFragment dialog = MessageDialogFragment.Companion.newInstance(message, cancelable);
        dialog.show(getSupportFragmentManager(), tag);
        // The dialog goes to the supplied listener instead of the presenter, so the presenter is
        // not told about it here.
        dialogTagListener.onDialogTagged(tag, dialog);
    }

    @Override
    public void showListDialog(String tag, String title, List<String> listNames, int selectedIndex, String extraText) {
        Intrinsics.checkNotNullParameter(tag, "tag");
        Intrinsics.checkNotNullParameter(title, "title");
        Intrinsics.checkNotNullParameter(listNames, "listNames");
        SingleChoiceDialogFragment dialog = SingleChoiceDialogFragment.Companion.newInstance(title, listNames, selectedIndex, extraText);
        dialog.show(getSupportFragmentManager(), tag);
        CompositePresenter compositePresenter = this.presenter;
        if (compositePresenter != null) {
            compositePresenter.showDialog(tag, dialog);
        }
    }

    @Override
    public void showMultiChoiceDialog(String tag, String title, List<String> listNames, int[] selected, String neutralText, boolean cancelable) {
        Intrinsics.checkNotNullParameter(tag, "tag");
        Intrinsics.checkNotNullParameter(title, "itemTitle");
        Intrinsics.checkNotNullParameter(listNames, "listNames");
        Intrinsics.checkNotNullParameter(selected, "selected");
        MultiChoiceDialogFragment dialog = MultiChoiceDialogFragment.Factory.newInstance(title, listNames, selected, neutralText, cancelable);
        dialog.show(getSupportFragmentManager(), tag);
        CompositePresenter compositePresenter = this.presenter;
        if (compositePresenter != null) {
            compositePresenter.showDialog(tag, dialog);
        }
    }

    @Override
    public void showSelectionDialog(String tag, String title, Set<? extends InputType> inputType, String defaultText) {
        Intrinsics.checkNotNullParameter(tag, "tag");
        Intrinsics.checkNotNullParameter(title, "title");
        Intrinsics.checkNotNullParameter(inputType, "inputType");
        EditTextDialogFragment dialog = EditTextDialogFragment.Companion.newInstance(title, inputType, defaultText);
        dialog.show(getSupportFragmentManager(), tag);
        CompositePresenter compositePresenter = this.presenter;
        if (compositePresenter != null) {
            compositePresenter.showDialog(tag, dialog);
        }
    }
}
