package unnamed;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import java.util.List;
import kotlin.Lazy;
import kotlin.LazyKt;
import kotlin.NoWhenBranchMatchedException;
import kotlin.Unit;
import kotlin.collections.CollectionsKt;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.PropertyReference1Impl;
import kotlin.jvm.internal.Reflection;
import kotlin.reflect.KProperty;

public final class FolderListFragment extends BaseListFragment<GsFolder> implements CombinedView {
   /**
    * Entries 0 to 3 are type, name, options menu resource id and diff callback. The getters read
    * them by index, so the order must stay.
    */
   static final KProperty<Object>[] propertyDelegates = new KProperty[]{(KProperty<Object>)Reflection.property1(new PropertyReference1Impl(Reflection.getOrCreateKotlinClass(FolderListFragment.class), "type", "getType()Lru/garrimex/guitarsongs/core/screens/folderlist/FoldersModule$Type;")), (KProperty<Object>)Reflection.property1(new PropertyReference1Impl(Reflection.getOrCreateKotlinClass(FolderListFragment.class), "name", "getName()Ljava/lang/String;")), (KProperty<Object>)Reflection.property1(new PropertyReference1Impl(Reflection.getOrCreateKotlinClass(FolderListFragment.class), "optionsMenuResourceId", "getOptionsMenuResourceId()I")), (KProperty<Object>)Reflection.property1(new PropertyReference1Impl(Reflection.getOrCreateKotlinClass(FolderListFragment.class), "diffCallback", "getDiffCallback()Lru/garrimex/guitarsongs/activities/folderlist/FolderListFragment$DiffCallback;"))};
   private final Lazy type$delegate;
   private final Lazy name$delegate;
   private final int layoutResId3;
   private final Lazy optionsMenuResourceId$delegate;
   private final Lazy diffCallback2$delegate;
   public static final FolderListFragment.Companion Companion = new FolderListFragment.Companion((DefaultConstructorMarker)null);


   private final PresenterFactory3.PresenterType getType3() {
      Lazy lazy = this.type$delegate;
      KProperty property = propertyDelegates[0];
      return (PresenterFactory3.PresenterType)lazy.getValue();
   }

   protected int getMenuResId() {
      Lazy lazy = this.optionsMenuResourceId$delegate;
      KProperty property = propertyDelegates[2];
      return ((Number)lazy.getValue()).intValue();
   }

   public SelectionView createAdapter(ArrayDataSource<GsFolder> dataSource) {
      FragmentActivity activity = this.getActivity();
      // Throws when the fragment is not attached to an activity.
      Intrinsics.checkNotNull(activity);
      return (SelectionView)(new SongInfoAdapter(activity, dataSource, this));
   }

   public ResultSource<GsFolder> createPresenter() {
      // The presenter depends on the type, so the arguments must already be set.
      return getModule().createFilePresenter(this.getType3());
   }

   /**
    * Returns the fixed value set in the constructor. getMenuResId instead depends on the type.
    */
   protected int getMenuResId2() {
      return this.layoutResId3;
   }

   protected DiffCallback getDiffCallback2() {
      Lazy lazy = this.diffCallback2$delegate;
      KProperty property = propertyDelegates[3];
      return (DiffCallback)lazy.getValue();
   }

   public String getName() {
      Lazy lazy = this.name$delegate;
      KProperty property = propertyDelegates[1];
      return (String)lazy.getValue();
   }

   public FolderListFragment() {
      final class TypeLookup extends Lambda implements Function0<PresenterFactory3.PresenterType> {
         public final PresenterFactory3.PresenterType invoke() {
            // Reads the key that Companion.newInstance writes.
            PresenterFactory3.PresenterType type = (PresenterFactory3.PresenterType)FolderListFragment.this.getBundle().getSerializable(ExtraKey.FolderListType);
            // Throws on first use if the arguments carry no type.
            Intrinsics.checkNotNull(type);
            return type;
         }

         TypeLookup() {
            super(0);
         }
      }

      // Lazy, so the bundle is read on first use rather than in the constructor. newInstance
      // constructs the fragment before calling setArguments.
      this.type$delegate = LazyKt.lazy((Function0)(new TypeLookup()));
      final class NameLookup extends Lambda implements Function0<String> {
         public final String invoke() {
            // Built from the type, so the first read of name also triggers the type lookup.
            return "Folder(" + FolderListFragment.this.getType3() + ')';
         }

         NameLookup() {
            super(0);
         }
      }

      this.name$delegate = LazyKt.lazy((Function0)(new NameLookup()));
      this.layoutResId3 = 2131558407;
      final class LayoutResIdLookup extends Lambda implements Function0<Integer> {
         public final int computeLayoutResId() {
            int menuResId;
            // Only Virtual and Playlist are handled. Any other type throws
            // NoWhenBranchMatchedException the first time the menu id is read.
            switch(FolderListFragment.this.getType3()) {
            case Virtual:
               menuResId = 2131558408;
               break;
            case Playlist:
               menuResId = 2131558409;
               break;
            default:
               throw new NoWhenBranchMatchedException();
            }

            return menuResId;
         }

         LayoutResIdLookup() {
            super(0);
         }

         public Integer invoke() {
            return this.computeLayoutResId();
         }
      }

      this.optionsMenuResourceId$delegate = LazyKt.lazy((Function0)(new LayoutResIdLookup()));
      // The shared factory creates a separate DiffCallback for each fragment.
      this.diffCallback2$delegate = LazyKt.lazy((Function0)DiffCallbackFactory.INSTANCE);
   }

   public static final TypedBundle getComponent(FolderListFragment fragment) {
      return fragment.getBundle();
   }

   public static final PresenterFactory3.PresenterType getTypeOf(FolderListFragment fragment) {
      return fragment.getType3();
   }

   public static final class DiffCallback extends BaseListFragment.DiffCallback<GsFolder> {
      private List<GsFolder> oldItems;
      private List<GsFolder> newItems;

      public boolean areItemsTheSame(int oldItemPosition, int newItemPosition) {
         // The same id counts as the same item even when other fields differ. Those differences
         // are left to areContentsTheSame.
         return ((GsFolder)this.getOldItems().get(oldItemPosition)).getId() == ((GsFolder)this.getNewItems().get(newItemPosition)).getId();
      }

      public boolean areContentsTheSame(int oldItemPosition, int newItemPosition) {
         return Intrinsics.areEqual(this.getOldItems().get(oldItemPosition), this.getNewItems().get(newItemPosition));
      }

      public List<GsFolder> getOldItems() {
         return this.oldItems;
      }

      public List<GsFolder> getNewItems() {
         return this.newItems;
      }

      public void setOldItems(List items) {
         this.oldItems = items;
      }

      public void setNewItems(List items) {
         this.newItems = items;
      }

      public int getNewListSize() {
         return this.getNewItems().size();
      }

      public int getOldListSize() {
         return this.getOldItems().size();
      }

      public DiffCallback() {
         // Starts with empty lists, so both sizes are 0 until the setters run.
         this.oldItems = (List)CollectionsKt.emptyList();
         this.newItems = (List)CollectionsKt.emptyList();
      }
   }

   public static final class Companion {
      /**
       * Stores the type under ExtraKey.FolderListType, the key TypeLookup reads. Without it, the
       * lazy lookups throw.
       */
      public final Fragment newInstance(PresenterFactory3.PresenterType type) {
         Fragment fragment = (Fragment)(new FolderListFragment());
         TypedBundle bundle = new TypedBundle();
         bundle.putSerializable(ExtraKey.FolderListType, type);
         Unit unit = Unit.INSTANCE;
         fragment.setArguments(bundle.getBundle());
         return fragment;
      }

      private Companion() {
      }

      public Companion(DefaultConstructorMarker marker) {
         this();
      }
   }
}
