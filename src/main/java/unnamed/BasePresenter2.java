/*
 * Gives presenters a common base: it keeps the injected context, preferences, analytics and
 * library repository, holds the current AuthorsView, and defers actions until the presenter is
 * attached. Subclasses call runWhenAttached. Before attach() the action is queued; attach() runs
 * the queue in order and empties it, while detachView() and destroy() drop queued actions without
 * running them. Logger and localizer are looked up lazily on first use. The other presenter
 * callbacks default to doing nothing and report events as not handled.
 */
package unnamed;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import kotlin.LazyKt;
import kotlin.Unit;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.PropertyReference1Impl;
import kotlin.jvm.internal.Reflection;
import kotlin.reflect.KProperty;

public abstract class BasePresenter2 implements Presenter {
   /**
    * Property references for the two lazy properties: index 0 is the logger and index 1 the
    * localizer.
    */
   static final KProperty<Object>[] $$delegatedProperties;
   private final Analytics analytics;
   private final AppPreferences2 appPreferences;
   /**
    * Set only by attach() and cleared by detach(); decides whether runWhenAttached runs an action
    * at once or queues it.
    */
   private boolean attached;
   private AuthorsView view;
   private final LibraryRepository dbInteractor;
   private final GsContext gsContext;
   private boolean enabled;
   /**
    * Obtained from the core module's factory once, when the presenter is created.
    */
   private final AdsCreator scope = CoreModule.getFactory().getCreator();
   private final kotlin.Lazy logger$delegate;
   private final kotlin.Lazy localizer$delegate;
   /**
    * Actions waiting for attach(), kept in the order they were added; emptied by attach() after
    * running them and by detachView() without running them.
    */
   private final List<ValueSource<Unit>> pendingActions;

   /**
    * The logger is the analytics tracker, resolved on the first call and reused after that.
    */
   protected final Logger2 getLogger() {
      kotlin.Lazy delegate = this.logger$delegate;
      KProperty<Object> property = $$delegatedProperties[0];
      return (Logger2) delegate.getValue();
   }

   protected final Localizer getLocalizer() {
      kotlin.Lazy delegate = this.localizer$delegate;
      KProperty<Object> property = $$delegatedProperties[1];
      return (Localizer) delegate.getValue();
   }

   protected final Analytics getAnalytics() {
      return this.analytics;
   }

   protected final AppPreferences2 getAppPreferences() {
      return this.appPreferences;
   }

   protected final AuthorsView getView() {
      return this.view;
   }

   public void attachView(DialogView view) {
      Intrinsics.checkNotNullParameter(view, "view");
      // A view of any other type is ignored and leaves the previous view in place.
      if (view instanceof AuthorsView) {
         this.view = (AuthorsView)view;
      }

   }

   public void detachView() {
      this.view = null;
      this.pendingActions.clear();
   }

   protected final AdsCreator getScope() {
      return this.scope;
   }

   protected final LibraryRepository getDbInteractor() {
      return this.dbInteractor;
   }

   protected final GsContext getGsContext() {
      return this.gsContext;
   }

   protected final boolean hasPendingActions() {
      return !this.pendingActions.isEmpty();
   }

   protected final boolean isAttached() {
      return this.attached;
   }

   // runs the action now when attached, otherwise queues it until attach()
   protected final void runWhenAttached(ValueSource<Unit> runnable) {
      Intrinsics.checkNotNullParameter(runnable, "runnable");
      if (this.attached) {
         runnable.getValue();
      } else {
         // Queued actions are lost if detachView() or destroy() runs before the next attach().
         this.pendingActions.add(runnable);
      }

   }

   public void destroy() {
      this.detachView();
   }

   public boolean hasActions() {
      return this.hasPendingActions();
   }

   public void attach() {
      // The flag is set before the queue runs. An action that calls runWhenAttached therefore runs
      // at once instead of adding to the list being iterated, which would make the iterator throw
      // ConcurrentModificationException.
      this.attached = true;
      Iterator<ValueSource<Unit>> iterator = this.pendingActions.iterator();

      while(iterator.hasNext()) {
         iterator.next().getValue();
      }

      this.pendingActions.clear();
   }

   public void detach() {
      // Only the flag changes: the view and any queued actions stay, and later runWhenAttached
      // calls queue again.
      this.attached = false;
   }

   public boolean isEnabled() {
      return this.enabled;
   }

   public void setEnabled(boolean enabled) {
      this.enabled = enabled;
   }

   /**
    * Menu actions are hidden and unhandled by default.
    */
   public boolean isMenuActionVisible(MenuAction action) {
      Intrinsics.checkNotNullParameter(action, "action");
      return false;
   }

   public boolean onAction(MenuAction action) {
      Intrinsics.checkNotNullParameter(action, "action");
      return false;
   }

   /**
    * No selection limit by default; subclasses can override this with a smaller bound.
    */
   public int getMaxSelectionCount() {
      return Integer.MAX_VALUE;
   }

   public List<String> getSuggestions() {
      return Presenter.DefaultImpls.getSuggestions(this);
   }

   public boolean onInputEvent(MotionEventWrapper event) {
      Intrinsics.checkNotNullParameter(event, "event");
      return false;
   }

   public boolean isFloatingTabSelected(int floatingTabKey) {
      return false;
   }

   public void onFloatingTabSelected(int floatingTabKey, boolean isSelected) {
   }

   public void onResume() {
   }

   public void onPause() {
   }

   public boolean onItemClick(int index) {
      return false;
   }

   public void onScreenResult(Screen location, TypedBundle data) {
      Intrinsics.checkNotNullParameter(location, "location");
      Intrinsics.checkNotNullParameter(data, "data");
   }

   public void onItemAction(ItemAction action, List<Integer> positions) {
      Intrinsics.checkNotNullParameter(action, "action");
      Intrinsics.checkNotNullParameter(positions, "positions");
   }

   public void onItemsMoved(List<Integer> positions) {
      Intrinsics.checkNotNullParameter(positions, "positions");
   }

   public boolean onBackPressed() {
      return false;
   }

   public void onPathSelected(String path, DialogView2 view) {
      Presenter.DefaultImpls.onPathSelected(this, path, view);
   }

   public void onRefresh() {
      Presenter.DefaultImpls.onRefresh(this);
   }

   static {
      KProperty[] properties = new KProperty[2];
      PropertyReference1Impl loggerRef = new PropertyReference1Impl(Reflection.getOrCreateKotlinClass(BasePresenter2.class), "logger", "getLogger()Lru/garrimex/guitarsongs/core/logger/ILogger;");
      Reflection.property1(loggerRef);
      properties[0] = loggerRef;
      PropertyReference1Impl localizerRef = new PropertyReference1Impl(Reflection.getOrCreateKotlinClass(BasePresenter2.class), "localizer", "getLocalizer()Lru/garrimex/guitarsongs/core/utils/Localizer;");
      Reflection.property1(localizerRef);
      properties[1] = localizerRef;
      $$delegatedProperties = properties;
   }

   public BasePresenter2(GsContext gsContext, AppPreferences2 preferencesStore, Analytics analytics, LibraryRepository libraryRepository) {
      Intrinsics.checkNotNullParameter(gsContext, "gsContext");
      Intrinsics.checkNotNullParameter(preferencesStore, "appPreferences");
      Intrinsics.checkNotNullParameter(analytics, "analytics");
      Intrinsics.checkNotNullParameter(libraryRepository, "dbInteractor");
      this.gsContext = gsContext;
      this.appPreferences = preferencesStore;
      this.analytics = analytics;
      this.dbInteractor = libraryRepository;
      // Presenters start enabled.
      this.enabled = true;
      this.logger$delegate = LazyKt.lazy((ValueSource)(new ValueSource() {
         public Object getValue() {
            return this.invoke();
         }

         public final Logger2 invoke() {
            return BasePresenter2.this.getAnalytics().getTracker();
         }
      }));
      // The localizer is the settings object of gsContext, also resolved on first use and then
      // reused.
      this.localizer$delegate = LazyKt.lazy((ValueSource)(new ValueSource() {
         public Object getValue() {
            return this.invoke();
         }

         public final Localizer invoke() {
            return BasePresenter2.this.getGsContext().getSettings();
         }
      }));
      this.pendingActions = new ArrayList<>();
   }
}
