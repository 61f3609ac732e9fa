/*
 * Handles zoom for a panel view. When a PanelController attaches, it shows the panel, subscribes
 * once to the storage provider and keeps a new SongRecord built from each emitted song. ZoomIn and
 * ZoomOut step the panel's selected index, and those steps only apply within 8 to 27. applyZoom
 * writes a value into the current song's font size and passes the record to toDj when a DjFactory
 * exists and the mode flag is false. The mode flag comes lazily from VictorModeProvider.
 * detachView resets the subscription and hides and drops the panel.
 */
package unnamed;

import kotlin.Lazy;
import kotlin.LazyKt;
import kotlin.Pair;
import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.PropertyReference1Impl;
import kotlin.jvm.internal.Reflection;
import kotlin.reflect.KProperty;

public final class ZoomPresenter extends BasePresenter2 {
   private final StorageListProvider loadSongInteractor;
   /**
    * Not null-checked in the constructor, so applyZoom tests it before use.
    */
   private final DjFactory djFactory;
   /**
    * Null until the first emission and not cleared on detach.
    */
   private SongRecord song;
   /**
    * Non-null while subscribed. attachView checks it so the same presenter never subscribes twice.
    */
   private Flaggable subscription;
   /**
    * Set when a PanelController attaches, then hidden and nulled on detach. Zoom actions return
    * false while it is null.
    */
   private PanelController playerView;
   /**
    * Lazy holder. The preference is read on the first isVictorMode call and the result is cached
    * for the life of this presenter.
    */
   private final Lazy victorMode$delegate;
   static final KProperty<Object>[] $$delegatedProperties;

   static {
      // Fills the delegate array with one reflected reference to isVictorMode.
      KProperty[] properties = new KProperty[1];
      PropertyReference1Impl property = new PropertyReference1Impl(Reflection.getOrCreateKotlinClass(ZoomPresenter.class), "isVictorMode", "isVictorMode()Z");
      Reflection.property1(property);
      properties[0] = property;
      $$delegatedProperties = properties;
   }

   /**
    * Returns the cached flag, which is true if quick song editing was disallowed when it was first
    * read.
    */
   private final boolean isVictorMode() {
      Lazy holder = this.victorMode$delegate;
      KProperty<Object> property = $$delegatedProperties[0];
      return (Boolean)holder.getValue();
   }

   /**
    * Only moves the panel's selected index and does nothing while no panel is attached; it does
    * not call applyZoom.
    */
   private final void setZoom(int zoom) {
      PanelController view = this.playerView;
      if (view != null) {
         view.setSelectedIndex(zoom);
      }

   }

   public ZoomPresenter(GsContext gsContext, AppPreferences2 appPreferences, Analytics analytics, LibraryRepository dbInteractor, StorageListProvider loadSongInteractor, DjFactory djFactory) {
      super(gsContext, appPreferences, analytics, dbInteractor);
      Intrinsics.checkNotNullParameter(gsContext, "gsContext");
      Intrinsics.checkNotNullParameter(appPreferences, "appPreferences");
      Intrinsics.checkNotNullParameter(analytics, "analytics");
      Intrinsics.checkNotNullParameter(dbInteractor, "dbInteractor");
      Intrinsics.checkNotNullParameter(loadSongInteractor, "loadSongInteractor");
      this.loadSongInteractor = loadSongInteractor;
      this.djFactory = djFactory;
      // The provider captures appPreferences, and nothing is read until isVictorMode first runs.
      this.victorMode$delegate = LazyKt.lazy(new VictorModeProvider(appPreferences));
   }

   @Override
   public void attachView(DialogView view) {
      Intrinsics.checkNotNullParameter(view, "view");
      super.attachView(view);
      // Both conditions must hold. A non-panel view leaves playerView unset, and attaching again
      // while subscribed neither replaces the panel nor subscribes again.
      if (this.subscription == null && view instanceof PanelController) {
         this.playerView = (PanelController)view;
         this.playerView.setVisible(true);

         this.subscription = this.loadSongInteractor.loadStorageItems().subscribe(new Function1<Pair<SongRecord, Integer>, Unit>() {
            @Override
            public Unit invoke(Pair<SongRecord, Integer> pair) {
               Intrinsics.checkNotNullParameter(pair, "pair");
               // The Integer in the pair is ignored; only a SongRecord built from the first
               // element is kept.
               ZoomPresenter.this.song = new SongRecord(pair.getFirst());
               return Unit.INSTANCE;
            }
         }, new Function1<Exception, Unit>() {
            @Override
            public Unit invoke(Exception e) {
               Intrinsics.checkNotNullParameter(e, "e");
               // Load errors are logged under ZAct and leave song unchanged.
               AnalyticsLoggingKt.logException(ZoomPresenter.this.getAnalytics(), "ZAct", e);
               return Unit.INSTANCE;
            }
         });
      }

   }

   /**
    * Returns early until a song with song data has arrived. zoom goes into the font size
    * unchecked. For example, applyZoom(12) sets font size 12, and then, if a factory is present
    * and the flag is false, calls subscribe on the chain from toDj with its default arguments.
    */
   public final void applyZoom(int zoom) {
      SongRecord current = this.song;
      Song songData;
      if (current != null) {
         songData = current.getSongData();
      } else {
         songData = null;
      }

      if (songData == null) {
         return;
      }

      try {
         SedRecord sed = songData.getSed();
         sed.setFontSize(zoom);
         // The toDj call is skipped when the mode flag is true or no factory was given, which
         // leaves only the font size change on the record.
         if (this.djFactory != null && !this.isVictorMode()) {
            Subscribable.DefaultImpls.subscribe(this.djFactory.toDj(sed), null, 1, null);
         }
      } catch (Exception e) {
         // zoom changes that fail are logged
         AnalyticsLoggingKt.logException(this.getAnalytics(), "ZAct", e);
      }

   }

   @Override
   public boolean onAction(MenuAction action) {
      Intrinsics.checkNotNullParameter(action, "action");
      Integer selected = null;
      // Each zoom case returns false only when no panel is attached. At a bound it still returns
      // true but leaves the index as it is.
      switch (action) {
         case ZoomIn: {
            PanelController view = this.playerView;
            if (view != null) {
               selected = view.getSelectedIndex();
            }
            if (selected == null) {
               return false;
            }

            // For example, selected 27 gives 28, which is above the limit, so the index stays 27.
            // Selected 10 gives 11, which is applied.
            int index = selected + 1;
            if (index <= 27) {
               this.setZoom(index);
            }

            return true;
         }
         case ZoomOut: {
            PanelController view = this.playerView;
            if (view != null) {
               selected = view.getSelectedIndex();
            }
            if (selected == null) {
               return false;
            }

            // For example, selected 8 gives 7, which is below the floor of 8, so nothing changes.
            // Selected 9 gives 8, which is applied.
            int index = selected - 1;
            if (index >= 8) {
               this.setZoom(index);
            }

            return true;
         }
         default:
            // Actions other than the two zoom actions go to the base presenter.
            return super.onAction(action);
      }
   }

   @Override
   public void detachView() {
      super.detachView();
      Flaggable current = this.subscription;
      if (current != null) {
         current.reset();
      }

      // Nulling the subscription lets the next panel attach subscribe again.
      this.subscription = null;
      PanelController view = this.playerView;
      if (view != null) {
         // The panel is hidden before its reference is dropped, since after that this presenter
         // can no longer reach it.
         view.setVisible(false);
      }

      this.playerView = null;
   }

   /**
    * Static helpers that read analytics from, or set song on, the given instance.
    */
   public static final Analytics access$getAnalyticsFrom(ZoomPresenter $this) {
      return $this.getAnalytics();
   }

   public static final void access$setSong$p(ZoomPresenter $this, SongRecord song) {
      $this.song = song;
   }
}
