/*
 * Shows the items of one playlist folder taken from the fragment arguments, and lets the user
 * reorder them by dragging while edit mode is on. createAdapter builds a DraggableAdapter and the
 * DragTouchCallback around it. onViewCreated wraps that callback in an ItemTouchHelper attached to
 * the recycler view, and onDestroyView detaches and drops both. The presenter comes from the
 * module for the folder and receives back presses and item selections. The folder, the display
 * name and the diff callback are each built lazily on first use and kept.
 */
package unnamed;

import android.content.Context;
import android.os.Bundle;
import android.view.View;

import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.ItemTouchHelper;
import androidx.recyclerview.widget.RecyclerView;

import java.util.List;
import kotlin.LazyKt;
import kotlin.collections.CollectionsKt;
import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.PropertyReference1Impl;
import kotlin.jvm.internal.Reflection;
import kotlin.reflect.KProperty;

public final class PlaylistFragment extends BaseListFragment<PlaylistItem>
        implements PlaylistView, FragmentContract, DraggableAdapter.DragObserver, DraggableAdapter.ItemClickObserver {
    public static final Companion Companion = new Companion(null);

    /**
     * Set in createAdapter and cleared in onDestroyView. setEditMode switches dragging on it.
     */
    private DragTouchCallback touchCallback;
    /**
     * Exists only between onViewCreated and onDestroyView, and onStartDrag does nothing outside
     * that span.
     */
    private ItemTouchHelper itemTouchHelper;

    private final int layoutId;
    private final int emptyLayoutId;

    private final int spanCount;

    private final kotlin.Lazy folderLazy;
    private final kotlin.Lazy nameLazy;
    private final kotlin.Lazy diffCallbackLazy;

    /**
     * Only the tablet check runs eagerly here. The folder and the name are wired up as lazy
     * values, so the arguments are not read until first use.
     */
    public PlaylistFragment() {
        emptyLayoutId = 2131558416;
        layoutId = 2131558410;
        spanCount = isTablet() ? 2 : 1;
        final class FolderLoader extends Lambda implements ValueSource<GsFolder> {
            @Override
            public final GsFolder getValue() {
                // Reads the wrapped folder that Companion.createArguments stores. A fragment
                // created without that entry fails checkNotNull on first use.
                EntityHolder2 holder = PlaylistFragment.typedArgumentsOf(PlaylistFragment.this).getParcelable(ExtraKey.Folder);
                Intrinsics.checkNotNull(holder);
                return (GsFolder) holder.getEntity();
            }

            FolderLoader() {
                super(0);
            }
        }
        folderLazy = LazyKt.lazy(new FolderLoader());
        final class NameBuilder extends Lambda implements ValueSource<String> {
            @Override
            public final String getValue() {
                // A folder whose string form is Rock gives the name Playlist(Rock). The name is
                // computed once, so later changes to that string form are not picked up.
                return "Playlist(" + PlaylistFragment.folderOf(PlaylistFragment.this) + ")";
            }

            NameBuilder() {
                super(0);
            }
        }
        nameLazy = LazyKt.lazy(new NameBuilder());
        diffCallbackLazy = LazyKt.lazy(PlaylistDiffCallbackInit.INSTANCE);
    }

    private final GsFolder getFolder() {
        return (GsFolder) this.folderLazy.getValue();
    }

    @Override
    protected int getMenuResId() {
        return this.layoutId;
    }

    @Override
    public SelectionView createAdapter(ArrayDataSource<PlaylistItem> dataSource) {
        Intrinsics.checkNotNullParameter(dataSource,
                "dataSource");
        FragmentActivity activity = this.getActivity();
        Intrinsics.checkNotNull(activity);
        // This fragment is passed twice, as the drag observer and as the item click observer. Each
        // new adapter gets a new touch callback wrapping it.
        DraggableAdapter adapter = new DraggableAdapter(activity, dataSource, this, this);
        this.touchCallback = new DragTouchCallback(adapter);
        return adapter;
    }

    @Override
    public ResultSource<PlaylistItem> createPresenter() {
        // Reading the folder here runs FolderLoader if it has not run yet, so missing arguments
        // fail at this point.
        return this.getModule().getFolderPresenter(this.getFolder());
    }

    @Override
    protected int getMenuResId2() {
        return this.emptyLayoutId;
    }

    @Override
    public boolean onBackPressed() {
        // Returns whatever the presenter reports for the Back action.
        return this.getPresenter()
                .onAction(MenuAction.Back);
    }

    @Override
    public void setEditMode(boolean pointed) {
        SelectionView currentAdapter = this.getAdapter();
        // With any other adapter type nothing happens. The touch callback can be null after
        // onDestroyView; then only the numbering changes.
        DraggableAdapter adapter = currentAdapter instanceof DraggableAdapter ? (DraggableAdapter) currentAdapter : null;
        if (adapter != null) {
            DragTouchCallback touchCallback = this.touchCallback;
            if (touchCallback != null) {
                touchCallback.setDragEnabled(pointed);
            }

            adapter.setNumbered(pointed);
            // Rebinds every row, since the numbering appears or disappears on each of them.
            adapter.notifyDataSetChanged();
        }
    }

    @Override
    public void onStartDrag(RecyclerView.ViewHolder viewHolder) {
        Intrinsics.checkNotNullParameter(viewHolder,
                "viewHolder");
        ItemTouchHelper helper = this.itemTouchHelper;
        if (helper != null) {
            helper.startDrag(viewHolder);
        }

    }

    @Override
    protected PlaylistFragment.DiffCallback getDiffCallback2() {
        return (PlaylistFragment.DiffCallback) this.diffCallbackLazy.getValue();
    }

    @Override
    public void onSelect(int position) {
        // Expects the presenter to be a FolderPresenter2; any other type throws ClassCastException
        // here.
        FolderPresenter2 presenter = (FolderPresenter2)this.getPresenter();
        presenter.selectItem(position);
    }

    @Override
    public void showSongsAddedToPlaylist(String folderName) {
        Intrinsics.checkNotNullParameter(folderName, "folderName");
        // Needs an attached context, or checkNotNull throws. The folder name is the format
        // argument of the songsAddedToPlaylist string resource.
        Context context = this.getContext();
        Intrinsics.checkNotNull(context);
        String message = context.getString(2131821013, folderName);
        Intrinsics.checkNotNullExpressionValue(message, "context!!.getString(R.string.songsAddedToPlaylist_, folderName)");
        ActivityUtil.showToast(this, message);
    }

    @Override
    public String getName() {
        return (String) this.nameLazy.getValue();
    }

    @Override
    public int getSpanCount() {
        return this.spanCount;
    }

    @Override
    public void onDestroyView() {
        // Detaching with null before dropping the reference unhooks the helper from the recycler
        // view being destroyed. The touch callback is dropped too and is rebuilt only by
        // createAdapter.
        this.touchCallback = null;
        ItemTouchHelper helper = this.itemTouchHelper;
        if (helper != null) {
            helper.attachToRecyclerView(null);
        }
        this.itemTouchHelper = null;
        super.onDestroyView();
    }

    @Override
    public void onViewCreated(View view, Bundle bundle) {
        Intrinsics.checkNotNullParameter(view, "view");
        // Relies on createAdapter having run by the end of super.onViewCreated, since
        // touchCallback is set only there; otherwise checkNotNull throws.
        super.onViewCreated(view, bundle);
        DragTouchCallback touchCallback = this.touchCallback;
        Intrinsics.checkNotNull(touchCallback);
        ItemTouchHelper helper = new ItemTouchHelper(touchCallback);
        helper.attachToRecyclerView(this.getRecyclerView());
        this.itemTouchHelper = helper;
    }

    /**
     * Static accessors that the local FolderLoader and NameBuilder classes call to reach this
     * fragment's arguments and folder.
     */
    public static final TypedBundle typedArgumentsOf(PlaylistFragment fragment) {
        return fragment.getBundle();
    }

    public static final GsFolder folderOf(PlaylistFragment fragment) {
        return fragment.getFolder();
    }

    public static final class Companion {
        private Companion() {
        }

        /**
         * Stores the folder wrapped by wrapFolder under the Folder key. FolderLoader reads it back
         * through getParcelable and getEntity.
         */
        public final Bundle createArguments(GsFolder folder) {
            Intrinsics.checkNotNullParameter(folder,
                    "folder");
            TypedBundle bld = new TypedBundle();
            bld.putParcelable(ExtraKey.Folder, ParcelExtensionsKt.wrapFolder(folder));
            return bld.getBundle();
        }

        public Companion(DefaultConstructorMarker marker) {
            this();
        }
    }
    /**
     * Uses the same scheme as the author list: both snapshots start empty, identity is by song
     * guid, and contents are compared by full equality.
     */
    public static final class DiffCallback extends BaseListFragment.DiffCallback {
        private List<PlaylistItem> oldList = (List)CollectionsKt.emptyList();
        private List<PlaylistItem> newList = (List)CollectionsKt.emptyList();

        public List<PlaylistItem> getOldList() {
            return this.oldList;
        }

        @Override
        public void setOldItems(List oldItems) {
            Intrinsics.checkNotNullParameter(oldItems,
                    "<set-?>");
            this.oldList = oldItems;
        }

        @Override
        public List<PlaylistItem> getNewItems() {
            return this.newList;
        }

        @Override
        public void setNewItems(List newItems) {
            Intrinsics.checkNotNullParameter(newItems,
                    "<set-?>");
            this.newList = newItems;
        }

        @Override
        public boolean areItemsTheSame(int oldItemPosition,
                                       int newItemPosition) {
            PlaylistItem oldItem = (PlaylistItem)this.getOldList()
                    .get(oldItemPosition);
            PlaylistItem newItem = (PlaylistItem)this.getNewItems()
                    .get(newItemPosition);
            // Items count as the same when they hold the same song guid, so a dragged song is
            // matched at its new position.
            return Intrinsics.areEqual(oldItem.getGuidSong(), newItem.getGuidSong());
        }

        @Override
        public boolean areContentsTheSame(int oldItemPosition,
                                          int newItemPosition) {
            PlaylistItem oldItem = (PlaylistItem)this.getOldList()
                    .get(oldItemPosition);
            PlaylistItem newItem = (PlaylistItem)this.getNewItems()
                    .get(newItemPosition);
            return Intrinsics.areEqual(oldItem, newItem);
        }

        @Override
        public int getOldListSize() {
            return this.getOldList()
                    .size();
        }

        @Override
        public int getNewListSize() {
            return this.getNewItems()
                    .size();
        }
    }

    static final KProperty<Object>[] delegatedProperties;

    static {
        // Reflection metadata for the three lazily delegated properties: folder, name and
        // diffCallback, in that order.
        KProperty[] properties = new KProperty[3];
        PropertyReference1Impl folderProperty = new PropertyReference1Impl(Reflection.getOrCreateKotlinClass(PlaylistFragment.class), "folder",
                "getFolder()Lorg/example/guitarsongs/core/entities/GsFolder;");
        Reflection.property1(folderProperty);
        properties[0] = folderProperty;
        PropertyReference1Impl nameProperty = new PropertyReference1Impl(Reflection.getOrCreateKotlinClass(PlaylistFragment.class), "name",
                "getName()Ljava/lang/String;");
        Reflection.property1(nameProperty);
        properties[1] = nameProperty;
        PropertyReference1Impl diffCallbackProperty = new PropertyReference1Impl(Reflection.getOrCreateKotlinClass(PlaylistFragment.class), "diffCallback",
                "getDiffCallback()Lorg/example/guitarsongs/activities/playlist/PlaylistFragment$DiffCallback;");
        Reflection.property1(diffCallbackProperty);
        properties[2] = diffCallbackProperty;
        delegatedProperties = properties;
    }
}
