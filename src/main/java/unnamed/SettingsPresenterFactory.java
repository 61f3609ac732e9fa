/*
 * Builds and caches one presenter per settings screen, plus a sign-in presenter, and all of them
 * share the dependencies passed to the constructor. Each getter creates its presenter on first use
 * and registers it with parentPresenter through addDelegate, then registers it again on every
 * later request. removePresenter and detachAboutPresenter undo that registration. With doDestroy
 * they also call releasePresenters, which destroys every cached presenter and clears the caches,
 * so the next request builds fresh instances.
 */
package unnamed;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import kotlin.jvm.internal.Intrinsics;

public final class SettingsPresenterFactory {

    /**
     * Presenter caches, null until first requested and reset to null by releasePresenters.
     */
    private ViewSettingsPresenter viewSettingsPresenter;
    private SyncSettingsPresenter syncSettingsPresenter;
    private BackupPresenter systemSettingsPresenter;
    private AudioFolderPresenter miscSettingsPresenter;
    private MenuPresenter2 defaultPresenter;
    private SignInPresenter aboutPresenter;
    /**
     * Created lazily by getAboutPresenter and passed into SignInPresenter; releasePresenters
     * destroys it after the presenter that uses it.
     */
    private @Nullable
    EmailAuthViewModel aboutPresenterDependencies;

    /**
     * Every presenter built here receives gsContext, appPreferences, analytics, dbInteractor and
     * router; policyInteractor goes only to SignInPresenter, and taskServiceInteractor and
     * billingInteractor go only to BackupPresenter.
     */
    private final GsContext gsContext;
    private final CompositePresenter parentPresenter;
    private final PolicyManager policyInteractor;
    private final ItemService taskServiceInteractor;
    private final BillingController billingInteractor;
    private final AppPreferences2 appPreferences;
    private final Analytics analytics;
    private final LibraryRepository dbInteractor;
    private final MainRouter router;


    public SettingsPresenterFactory(GsContext gsContext, CompositePresenter parentPresenter,
                                    PolicyManager policyInteractor, ItemService taskServiceInteractor,
                                    BillingController billingInteractor,
                                    AppPreferences2 appPreferences, Analytics analytics,
                                    LibraryRepository dbInteractor, MainRouter router) {
        // Fails fast on any null dependency, before any field is assigned.
        Intrinsics.checkNotNullParameter(gsContext, "gsContext");
        Intrinsics.checkNotNullParameter(parentPresenter, "parentPresenter");
        Intrinsics.checkNotNullParameter(policyInteractor, "policyInteractor");
        Intrinsics.checkNotNullParameter(taskServiceInteractor, "taskServiceInteractor");
        Intrinsics.checkNotNullParameter(billingInteractor, "billingInteractor");
        Intrinsics.checkNotNullParameter(appPreferences, "appPreferences");
        Intrinsics.checkNotNullParameter(analytics, "analytics");
        Intrinsics.checkNotNullParameter(dbInteractor, "dbInteractor");
        Intrinsics.checkNotNullParameter(router, "router");
        this.gsContext = gsContext;
        this.parentPresenter = parentPresenter;
        this.policyInteractor = policyInteractor;
        this.taskServiceInteractor = taskServiceInteractor;
        this.billingInteractor = billingInteractor;
        this.appPreferences = appPreferences;
        this.analytics = analytics;
        this.dbInteractor = dbInteractor;
        this.router = router;
    }

    public final @NonNull
    Presenter getPresenter(@NonNull SettingsScreen location) {
        // Cached presenters come back for repeat requests, so a screen opened twice gets the same
        // object unless releasePresenters ran in between.
        Intrinsics.checkNotNullParameter(location, "location");
        // Any location without its own case, including constants added to SettingsScreen later,
        // gets the MenuPresenter2 from getDefaultPresenter.
        switch (location) {
            case ViewSettings:
                return getViewSettingsPresenter();
            case SyncSettings:
                return getSyncSettingsPresenter();
            case SystemSettings:
                return getSystemSettingsPresenter();
            case MiscSettings:
                return getMiscSettingsPresenter();
            default:
                return getDefaultPresenter();
        }
    }

    public final @NonNull
    SignInPresenter getAboutPresenter() {
        // Same cache-then-register pattern as the screen getters, with a second lazy step for the
        // view model it needs.
        SignInPresenter presenter = aboutPresenter;
        if (presenter == null) {
            EmailAuthViewModel depsContainer = aboutPresenterDependencies;
            if (depsContainer == null) {
                // The CoreModule source factory is invoked only here, when the view model is first
                // created.
                depsContainer = new EmailAuthViewModel(gsContext, appPreferences,
                        analytics, CoreModule.getFactory().getSource().invoke());
                aboutPresenterDependencies = depsContainer;
            }
            SignInPresenter newPresenter = new SignInPresenter(gsContext, appPreferences,
                    analytics, dbInteractor, depsContainer, policyInteractor, router);
            aboutPresenter = newPresenter;
            // Registration happens on both branches, so each call to this getter calls
            // addDelegate, not only the first.
            parentPresenter.addDelegate(newPresenter);
            return newPresenter;
        } else {
            parentPresenter.addDelegate(presenter);
            return presenter;
        }
    }

    public final void releasePresenters() {
        // Each presenter is destroyed before its reference is dropped; the sign-in presenter goes
        // before the view model it was built with.
        if (viewSettingsPresenter != null) viewSettingsPresenter.destroy();
        viewSettingsPresenter = null;
        if (syncSettingsPresenter != null) syncSettingsPresenter.destroy();
        syncSettingsPresenter = null;
        if (systemSettingsPresenter != null) systemSettingsPresenter.destroy();
        systemSettingsPresenter = null;
        if (miscSettingsPresenter != null) miscSettingsPresenter.destroy();
        miscSettingsPresenter = null;
        if (defaultPresenter != null) defaultPresenter.destroy();
        defaultPresenter = null;
        if (aboutPresenter != null) aboutPresenter.destroy();
        aboutPresenter = null;
        if (aboutPresenterDependencies != null) aboutPresenterDependencies.destroy();
        aboutPresenterDependencies = null;
    }

    public final void removePresenter(@NonNull Presenter callback,
                                      boolean doDestroy) {
        Intrinsics.checkNotNullParameter(callback, "presenter");
        // Unregisters only the given presenter; with doDestroy, releasePresenters then destroys
        // every cached presenter, not just this one.
        parentPresenter.removeDelegate(callback);
        if (doDestroy) releasePresenters();
    }

    public final void detachAboutPresenter(@NonNull SignInPresenter callback,
                                           boolean doDestroy) {
        Intrinsics.checkNotNullParameter(callback, "presenter");
        // Same steps as removePresenter, typed for the sign-in presenter that getAboutPresenter
        // hands out.
        parentPresenter.removeDelegate(callback);
        if (doDestroy) releasePresenters();
    }

    /**
     * Serves SettingsScreen.SystemSettings. It is the only presenter here that also needs
     * taskServiceInteractor and billingInteractor.
     */
    private @NonNull
    Presenter getSystemSettingsPresenter() {
        BackupPresenter p = systemSettingsPresenter;
        if (p == null) {
            // The new instance is stored before registration, so a later call finds it and only
            // re-registers it.
            BackupPresenter newPresenter = new BackupPresenter(gsContext, appPreferences,
                    analytics, dbInteractor, taskServiceInteractor, billingInteractor,
                    router);
            systemSettingsPresenter = newPresenter;
            parentPresenter.addDelegate(newPresenter);
            return newPresenter;
        } else {
            parentPresenter.addDelegate(p);
            return p;
        }
    }

    private @NonNull
    ViewSettingsPresenter getViewSettingsPresenter() {
        ViewSettingsPresenter p = viewSettingsPresenter;
        if (p == null) {
            // Built from the five shared dependencies only, like the sync, misc and default
            // presenters.
            ViewSettingsPresenter newPresenter = new ViewSettingsPresenter(
                    gsContext, appPreferences, analytics, dbInteractor, router
            );
            viewSettingsPresenter = newPresenter;
            parentPresenter.addDelegate(newPresenter);
            return newPresenter;
        } else {
            parentPresenter.addDelegate(p);
            return p;
        }
    }

    private @NonNull
    SyncSettingsPresenter getSyncSettingsPresenter() {
        SyncSettingsPresenter p = syncSettingsPresenter;
        if (p == null) {
            SyncSettingsPresenter newPresenter = new SyncSettingsPresenter(
                    gsContext, appPreferences, analytics, dbInteractor, router);
            syncSettingsPresenter = newPresenter;
            parentPresenter.addDelegate(newPresenter);
            return newPresenter;
        } else {
            parentPresenter.addDelegate(p);
            return p;
        }
    }

    /**
     * Serves SettingsScreen.MiscSettings.
     */
    private @NonNull
    AudioFolderPresenter getMiscSettingsPresenter() {
        AudioFolderPresenter p = miscSettingsPresenter;
        if (p == null) {
            AudioFolderPresenter newPresenter = new AudioFolderPresenter(
                    gsContext, appPreferences, analytics,
                    dbInteractor, router);
            miscSettingsPresenter = newPresenter;
            parentPresenter.addDelegate(newPresenter);
            return newPresenter;
        } else {
            parentPresenter.addDelegate(p);
            return p;
        }
    }

    private @NonNull
    MenuPresenter2 getDefaultPresenter() {
        MenuPresenter2 p = defaultPresenter;
        if (p == null) {
            // One instance serves every screen that falls to the default case, so they share its
            // state until releasePresenters runs.
            MenuPresenter2 newPresenter = new MenuPresenter2(gsContext, appPreferences,
                    analytics, dbInteractor, router);
            defaultPresenter = newPresenter;
            parentPresenter.addDelegate(newPresenter);
            return newPresenter;
        } else {
            parentPresenter.addDelegate(p);
            return p;
        }
    }
}
