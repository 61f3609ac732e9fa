/*
 * Shows a list of song records whose behaviour depends on arguments built by Factory: a list type,
 * plus an optional author name or starting letter. The arguments are read lazily from the
 * fragment's bundle. They decide which details the ChordListAdapter shows and what name the screen
 * reports. Item selection and the three folder-dialog requests go to the presenter.
 * SongDiffCallback tells the list how to match old and new records when it updates.
 */
package unnamed;

import android.content.Context;
import android.os.Bundle;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import java.util.List;
import kotlin.Lazy;
import kotlin.LazyKt;
import kotlin.collections.CollectionsKt;
import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.PropertyReference1Impl;
import kotlin.jvm.internal.Reflection;
import kotlin.reflect.KProperty;

public final class SongListFragment extends BaseListFragment<SongRecord>
        implements FolderCallbacks, ChordListAdapter.ChordObserver {
    /**
     * Creates the fragment and builds its argument bundles.
     */
    public static final Factory factory = new Factory(null);
    /**
     * Property references indexed 0 for type, 1 for authorName and 2 for diffCallback. The lazy
     * getters look up the matching index.
     */
    static final KProperty<Object>[] delegates;

    static {
        KProperty[] properties = new KProperty[3];
        PropertyReference1Impl typeRef = new PropertyReference1Impl(Reflection.getOrCreateKotlinClass(SongListFragment.class), "type",
                "getType()Lru/garrimex/guitarsongs/core/screens/base/routers/SaListType;");
        Reflection.property1(typeRef);
        properties[0] = typeRef;
        PropertyReference1Impl authorNameRef = new PropertyReference1Impl(Reflection.getOrCreateKotlinClass(SongListFragment.class), "authorName",
                "getAuthorName()Ljava/lang/String;");
        Reflection.property1(authorNameRef);
        properties[1] = authorNameRef;
        PropertyReference1Impl diffCallbackRef = new PropertyReference1Impl(Reflection.getOrCreateKotlinClass(SongListFragment.class), "diffCallback",
                "getDiffCallback()Lru/garrimex/guitarsongs/activities/salist/SaListFragment$DiffCallback;");
        Reflection.property1(diffCallbackRef);
        properties[2] = diffCallbackRef;
        delegates = properties;
    }

    private final int toolbarLayoutRes = R.menu.menu_salist;
    /**
     * Reads the list type on first access, so the arguments must already be attached. The cast
     * throws if the stored value has another type.
     */
    private final Lazy<SongListTab> typeProperty = LazyKt.lazy(() -> (SongListTab) SongListFragment.argumentsOf(SongListFragment.this).getSerializable(ExtraKey.SaListType));
    /**
     * Null when no author name was stored, as with bundles from create or letterArgs.
     */
    private final Lazy<String> nameProperty = LazyKt.lazy(() -> SongListFragment.argumentsOf(SongListFragment.this).getString(ExtraKey.Name, null));
    /**
     * One diff callback per fragment, created on first use.
     */
    private final Lazy<SongDiffCallback> diffCallbackProperty = LazyKt.lazy(DiffCallbackProvider.instance);
    /**
     * Evaluated once, when the fragment object is constructed: 2 when isTablet() is true,
     * otherwise 1.
     */
    private final int spanCount = isTablet() ? 2 : 1;
    private final int layoutRes = R.menu.songs_context_menu;

    private final String getNameArgument() {
        Lazy<String> lazy = nameProperty;
        KProperty<Object> kProperty = delegates[1];
        return (String) lazy.getValue();
    }

    private final SongListTab getTypeArgument() {
        Lazy<SongListTab> lazy = typeProperty;
        KProperty<Object> kProperty = delegates[0];
        return (SongListTab) lazy.getValue();
    }

    private final void showFolderDialog(String tag, DialogMode mode) {
        // The dialog is shown under the tag and then handed to the presenter under the same tag.
        ViewSettingsDialog dialog = ViewSettingsDialog.Companion.newInstance(mode);
        dialog.show(getChildFragmentManager(), tag);
        getPresenter5().showDialog(tag, dialog);
    }

    @Override
    protected int getMenuResId() {
        return toolbarLayoutRes;
    }

    @Override
    public SelectionView createAdapter(ArrayDataSource<SongRecord> dataSource) {
        Intrinsics.checkNotNullParameter(dataSource, "dataSource");
        // Authors are shown for every type except Fav, including when the type is missing.
        boolean showAuthors = getTypeArgument() != SongListTab.Fav ? true : false;
        boolean showBookmarks = false;
        SongListTab type = getTypeArgument();
        // With no type, bookmarks stay off.
        if (type != null) {
            switch (type) {
                case History:
                case LastUpdated:
                case TopSongs:
                case LettersSongs:
                case UsersSongs:
                    showBookmarks = true;
                    break;
                case Fav:
                case My:
                case Main:
                    // For these three types, bookmarks show only when no author name is given. For
                    // example, Fav with an author name gives showAuthors false and showBookmarks
                    // false, while History gives true and true.
                    if (getNameArgument() == null) {
                        showBookmarks = true;
                    }
            }
        }
        FragmentActivity activity = getActivity();
        // Throws if the fragment is not attached to an activity.
        Intrinsics.checkNotNull(activity);
        return new ChordListAdapter(activity, dataSource, showAuthors, showBookmarks, this);
    }

    @Override
    public ResultSource<SongRecord> createPresenter() {
        // The presenter is built from the same argument bundle that the lazy properties read.
        return getModule().createSaListPresenter(getBundle());
    }

    @Override
    protected int getMenuResId2() {
        return layoutRes;
    }

    @Override
    protected SongDiffCallback getDiffCallback2() {
        Lazy<SongDiffCallback> lazy = diffCallbackProperty;
        KProperty<Object> kProperty = delegates[2];
        return (SongDiffCallback) lazy.getValue();
    }

    @Override
    public void onItemSelected(int position) {
        ((SaListPresenter) getPresenter5()).selectItemAt(position);
    }

    @Override
    public void onSongsAdded(String folderName) {
        Intrinsics.checkNotNullParameter(folderName, "folderName");
        Context context = getContext();
        // Requires an attached context. The formatted message includes the folder name.
        Intrinsics.checkNotNull(context);
        String string = context.getString(R.string.songsAddedToPlaylist_, folderName);
        Intrinsics.checkNotNullExpressionValue(string, "context!!.getString(R.string.songsAddedToPlaylist_, folderName)");
        ActivityUtil.showToast(this, string);
    }

    @Override
    public String getName() {
        // Tries four sources in order: author name, type name, letter, then the superclass
        // default. With type LettersSongs and letter "B" but no author, the result is the type's
        // toString, because the letter is only consulted when the type is missing too.
        String name = getNameArgument();
        if (name == null) {
            SongListTab type = getTypeArgument();
            if (type == null) {
                name = null;
            } else {
                name = type.toString();
            }
        }
        if (name == null) {
            name = getBundle().getString(ExtraKey.Letter, null);
            if (name == null) {
                name = super.getName();
            }
        }
        return name;
    }

    @Override
    public int getSpanCount() {
        return spanCount;
    }

    @Override
    public void showMessage(String tag) {
        Intrinsics.checkNotNullParameter(tag, "tag");
        // The three show methods differ only in the dialog mode: Fav here, My for showPath and
        // Main for showText.
        showFolderDialog(tag, DialogMode.Fav);
    }

    @Override
    public void showPath(String tag) {
        Intrinsics.checkNotNullParameter(tag, "tag");
        showFolderDialog(tag, DialogMode.My);
    }

    @Override
    public void showText(String tag) {
        Intrinsics.checkNotNullParameter(tag, "tag");
        showFolderDialog(tag, DialogMode.Main);
    }

    /**
     * Static accessor that the lazy initializers use to reach this fragment's bundle.
     */
    public static final TypedBundle argumentsOf(SongListFragment fragment) {
        return fragment.getBundle();
    }

    /**
     * Keeps the two lists given to setOldItems and setNewItems for the comparison calls. Both
     * start empty, so both sizes are zero until set.
     */
    public static final class SongDiffCallback extends BaseListFragment.DiffCallback<SongRecord> {
        private List<SongRecord> oldList = CollectionsKt.emptyList();
        private List<SongRecord> newList = CollectionsKt.emptyList();

        @Override
        public List<SongRecord> getNewItems() {
            return newList;
        }

        @Override
        public boolean areContentsTheSame(int oldItemPosition, int newItemPosition) {
            // Content equality relies on SongRecord.equals.
            return Intrinsics.areEqual(
                    getOldList().get(oldItemPosition), getNewItems().get(newItemPosition));
        }

        @Override
        public boolean areItemsTheSame(int oldItemPosition, int newItemPosition) {
            // A record without a song guid matches only another guid-less record with the same
            // author guid; a record with a song guid matches by getKey. For example, old (guid
            // null, author "a1") matches new (guid null, author "a1"), but not a new record that
            // has a song guid.
            SongRecord oldItem = getOldList().get(oldItemPosition);
            SongRecord newItem = getNewItems().get(newItemPosition);
            if (oldItem.getRawSongGuid() == null) {
                if (newItem.getRawSongGuid() != null ||
                        !Intrinsics.areEqual(oldItem.getRawAuthorGuid(), newItem.getRawAuthorGuid())) {
                    return false;
                }
                return true;
            } else if (newItem.getRawSongGuid() != null &&
                    Intrinsics.areEqual(oldItem.getKey(), newItem.getKey())) {
                return true;
            }
            return false;
        }

        @Override
        public void setNewItems(List<? extends SongRecord> list) {
            Intrinsics.checkNotNullParameter(list, "<set-?>");
            // Keeps the caller's list reference itself rather than a copy.
            newList = (List<SongRecord>) list;
        }

        @Override
        public void setOldItems(List<? extends SongRecord> list) {
            Intrinsics.checkNotNullParameter(list, "<set-?>");
            oldList = (List<SongRecord>) list;
        }

        public List<SongRecord> getOldList() {
            return oldList;
        }

        @Override
        public int getNewListSize() {
            return getNewItems().size();
        }

        @Override
        public int getOldListSize() {
            return getOldList().size();
        }
    }

    public static final class Factory {
        private Factory() {
        }

        public Factory(DefaultConstructorMarker marker) {
            this();
        }

        /**
         * Every bundle starts with the list type. The public helpers add at most one more key.
         */
        private TypedBundle buildArgs(SongListTab type) {
            TypedBundle bundle = new TypedBundle();
            bundle.putSerializable(ExtraKey.SaListType, type);
            return bundle;
        }

        public final Bundle letterArgs(SongListTab type, String letter) {
            Intrinsics.checkNotNullParameter(type, "type");
            Intrinsics.checkNotNullParameter(letter, "letter");
            TypedBundle bundle = buildArgs(type);
            bundle.putString(ExtraKey.Letter, letter);
            // Returns the underlying Bundle; attaching it to a fragment is up to the caller.
            return bundle.getBundle();
        }

        public final Bundle authorArgs(SongListTab type, String authorName) {
            Intrinsics.checkNotNullParameter(type, "type");
            Intrinsics.checkNotNullParameter(authorName, "authorName");
            TypedBundle bundle = buildArgs(type);
            bundle.putString(ExtraKey.Name, authorName);
            return bundle.getBundle();
        }

        public final Fragment create(SongListTab type) {
            Intrinsics.checkNotNullParameter(type, "type");
            Fragment fragment = new SongListFragment();
            // Only the type is stored, so getName falls back to the type name and createAdapter
            // sees no author name.
            fragment.setArguments(buildArgs(type).getBundle());
            return fragment;
        }
    }
}
