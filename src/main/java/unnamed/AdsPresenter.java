/*
 * Hands out presenters for one CompositePresenter. Each getter or create call returns a presenter
 * already added through addDelegate, and the matching remove call takes it off. FAQ, empty
 * database and database info presenters are cached in fields, so a later get returns the same
 * object until a forced remove or destroy clears the field. Complaint and engineering menu
 * presenters are built fresh each time and never cached. The database info presenter wraps a
 * DetailPresenter that only destroy releases.
 */
package unnamed;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import kotlin.jvm.internal.Intrinsics;

/**
 * Builds the presenters of the screens outside the song lists: FAQ, empty database, database
 * info with its policies, complaint and engineering menu. FAQ, empty database and database info
 * are created on first request and kept until destroy; every handout is registered with
 * parentPresenter through addDelegate, and each remove* takes it off again.
 */
public final class AdsPresenter {

    private FaqPresenter faqPresenter;
    private DbIsEmptyPresenter dbIsEmptyPresenter;
    private PrivacyPolicyPresenter privacyPolicyPresenter;
    /**
     * Built with the first PrivacyPolicyPresenter and reused by later ones;
     * removePrivacyPolicyPresenter neither destroys nor clears it.
     */
    private @Nullable DetailPresenter infoInteractor;

    private final GsContext gsContext;
    private final AppPreferences2 appPreferences;
    private final Analytics analytics;
    private final LibraryRepository dbInteractor;
    private final CompositePresenter parentPresenter;
    private final BillingController billingInteractor;
    private final PolicyManager policyInteractor;
    private final ItemService taskServiceInteractor;
    private final MainRouter router;

    public AdsPresenter(GsContext gsContext, AppPreferences2 appPreferences, Analytics analytics,
                        LibraryRepository dbInteractor, CompositePresenter parentPresenter,
                        BillingController billingInteractor, PolicyManager policyInteractor,
                        ItemService taskServiceInteractor, MainRouter router) {
        // Only these three arguments are checked; the other services are stored as given and reach
        // the presenters built later.
        Intrinsics.checkNotNullParameter(gsContext, "gsContext");
        Intrinsics.checkNotNullParameter(parentPresenter, "parentPresenter");
        Intrinsics.checkNotNullParameter(router, "router");
        this.gsContext = gsContext;
        this.appPreferences = appPreferences;
        this.analytics = analytics;
        this.dbInteractor = dbInteractor;
        this.parentPresenter = parentPresenter;
        this.billingInteractor = billingInteractor;
        this.policyInteractor = policyInteractor;
        this.taskServiceInteractor = taskServiceInteractor;
        this.router = router;
    }

    public final @NonNull FaqPresenter getFaqPresenter() {
        FaqPresenter p = faqPresenter;
        if (p == null) {
            p = new FaqPresenter(gsContext, appPreferences, analytics, dbInteractor);
            faqPresenter = p;
        }
        // addDelegate runs on every call, not only when the presenter is first built.
        parentPresenter.addDelegate(p);
        return p;
    }

    public final @NonNull DbIsEmptyPresenter getDbIsEmptyPresenter() {
        DbIsEmptyPresenter p = dbIsEmptyPresenter;
        if (p == null) {
            p = new DbIsEmptyPresenter(gsContext, appPreferences, analytics, dbInteractor, router);
            dbIsEmptyPresenter = p;
        }
        parentPresenter.addDelegate(p);
        return p;
    }

    /**
     * The database info screen (InfoFragment).
     */
    public final @NonNull PrivacyPolicyPresenter getPrivacyPolicyPresenter() {
        PrivacyPolicyPresenter p = privacyPolicyPresenter;
        if (p == null) {
            DetailPresenter info = infoInteractor;
            // A forced remove clears privacyPolicyPresenter but not this field, so the next
            // presenter is built around the same DetailPresenter.
            if (info == null) {
                info = new DetailPresenter(gsContext, appPreferences, analytics, dbInteractor);
                infoInteractor = info;
            }
            p = new PrivacyPolicyPresenter(gsContext, appPreferences, analytics, dbInteractor, info,
                    billingInteractor, policyInteractor, router);
            privacyPolicyPresenter = p;
        }
        parentPresenter.addDelegate(p);
        return p;
    }

    /**
     * A new presenter for each complaint about the song sa; it is not kept here.
     */
    public final @NonNull ReportPresenter createReportPresenter(@NonNull SongRecord sa) {
        Intrinsics.checkNotNullParameter(sa, "sa");
        // Each complaint gets its own ShareViewModel over sa and the task service.
        ReportPresenter p = new ReportPresenter(gsContext, appPreferences, analytics, dbInteractor,
                new ShareViewModel(gsContext, appPreferences, analytics, taskServiceInteractor, sa), router);
        parentPresenter.addDelegate(p);
        return p;
    }

    /**
     * A new engineering menu presenter each time; hasOffer is the menu's developer flag.
     */
    public final @NonNull DbMaintenancePresenter createMenuPresenter(boolean hasOffer) {
        DbMaintenancePresenter p = new DbMaintenancePresenter(gsContext, appPreferences, analytics,
                dbInteractor, (SongTaskService) taskServiceInteractor, router, hasOffer);
        parentPresenter.addDelegate(p);
        return p;
    }

    public final void removeFaqPresenter(@NonNull FaqPresenter presenter, boolean force) {
        parentPresenter.removeDelegate(presenter);
        // Without force the presenter is only detached and stays cached, so the next
        // getFaqPresenter returns and re-registers the same instance; with force it is destroyed
        // and the field cleared, so a new one is built.
        if (force) {
            presenter.destroy();
            faqPresenter = null;
        }
    }

    public final void removeDbIsEmptyPresenter(@NonNull DbIsEmptyPresenter presenter, boolean force) {
        parentPresenter.removeDelegate(presenter);
        if (force) {
            presenter.destroy();
            dbIsEmptyPresenter = null;
        }
    }

    public final void removePrivacyPolicyPresenter(@NonNull PrivacyPolicyPresenter presenter, boolean force) {
        parentPresenter.removeDelegate(presenter);
        if (force) {
            presenter.destroy();
            privacyPolicyPresenter = null;
        }
    }

    public final void removeReportPresenter(@NonNull ReportPresenter presenter, boolean force) {
        parentPresenter.removeDelegate(presenter);
        // Nothing is cached for complaints, so force only decides whether this presenter is
        // destroyed.
        if (force) presenter.destroy();
    }

    /**
     * Destroys the kept presenters; the next getter builds fresh ones.
     */
    public final void destroy() {
        // Only the cached presenters are reached; those from createReportPresenter and
        // createMenuPresenter are released by their own remove calls. The DetailPresenter goes
        // last, after the presenter built around it.
        if (faqPresenter != null) faqPresenter.destroy();
        faqPresenter = null;
        if (dbIsEmptyPresenter != null) dbIsEmptyPresenter.destroy();
        dbIsEmptyPresenter = null;
        if (privacyPolicyPresenter != null) privacyPolicyPresenter.destroy();
        privacyPolicyPresenter = null;
        if (infoInteractor != null) infoInteractor.destroy();
        infoInteractor = null;
    }
}
