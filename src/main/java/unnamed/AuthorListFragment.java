/*
 * Shows a list of authors, chosen by a ListTab type or by a starting letter in the fragment
 * arguments. The display name comes from whichever of the two is present. createAdapter builds an
 * item adapter over the supplied data source, and createPresenter gets the presenter from the
 * module, fed the same argument bundle. Three tag actions each open a ViewSettingsDialog in a
 * different mode and then hand that dialog to the presenter. One lazily created DiffCallback
 * judges row identity by author guid and row contents by full equality.
 */
package unnamed;

import android.os.Bundle;
import android.view.ActionMode;

import androidx.appcompat.widget.SearchView;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import java.util.List;
import kotlin.LazyKt;
import kotlin.collections.CollectionsKt;
import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.PropertyReference1Impl;
import kotlin.jvm.internal.Reflection;
import kotlin.reflect.KProperty;

public final class AuthorListFragment extends BaseListFragment<Author> implements ApplicationCallbacks, ActionMode.Callback, SearchView.OnQueryTextListener {

    public static final AuthorListFragment.Companion Companion = new AuthorListFragment.Companion((DefaultConstructorMarker)null);

    @Override
    protected int getMenuResId() {
        return this.layoutId;
    }

    @Override
    public SelectionView createAdapter(ArrayDataSource<Author> dataSource) {
        // Needs an attached activity: once getActivity returns null, checkNotNull throws. The
        // activity, the data source and this fragment all go to the adapter.
        Intrinsics.checkNotNullParameter(dataSource,
                "dataSource");

        FragmentActivity activity = this.getActivity();

        Intrinsics.checkNotNull(activity);

        return new ItemAdapter(
                activity,
                dataSource,
                this);
    }

    @Override
    public ResultSource<Author> createPresenter() {
        // The presenter receives the whole argument bundle, so it sees the same AuthorListType or
        // Letter entry that getName reads.
        return this.getModule().createAuthorsListPresenter(this.getBundle());
    }

    @Override
    protected int getMenuResId2() {
        return this.emptyLayoutId;
    }

    @Override
    protected AuthorListFragment.DiffCallback getDiffCallback2() {
        return (AuthorListFragment.DiffCallback) this.diffCallbackLazy.getValue();
    }

    @Override
    public String getName() {
        // The order is list type, then letter, then the base name. Arguments from
        // createArguments(type) give type.toString(). Arguments from createLetterArguments("A")
        // hold no list type, so the name is "A". With neither key, super.getName() is used.
        Object listType = (ListTab) this.getBundle().getSerializable(ExtraKey.AuthorListType);
        Object listTypeName = (listType != null ? listType.toString() : null);
        String name;
        if (listTypeName != null) {
            name = (String)listTypeName;
        } else {
            name = this.getBundle().getString(ExtraKey.Letter, null);
            if (name == null) {
                name = super.getName();
            }
        }

        return name;
    }

    @Override
    public int getSpanCount() {
        return this.spanCount;
    }

    /**
     * showMessage, showPath and showText differ only in the mode they pass: Fav, My and Main in
     * turn. The tag names the shown dialog and is also passed to the presenter.
     */
    @Override
    public void showMessage(String tagName) {
        Intrinsics.checkNotNullParameter(tagName,
                "tag");
        this.showFilterDialog(tagName,
                DialogMode.Fav);
    }

    @Override
    public void showPath(String tagName) {
        Intrinsics.checkNotNullParameter(tagName,
                "tag");
        this.showFilterDialog(tagName,
                DialogMode.My);
    }

    @Override
    public void showText(String tagName) {
        Intrinsics.checkNotNullParameter(tagName,
                "tag");
        this.showFilterDialog(tagName,
                DialogMode.Main);
    }

    private final void showFilterDialog(String tagName,
                                        DialogMode mode) {
        ViewSettingsDialog dialog = ViewSettingsDialog.Companion.newInstance(mode);
        // Uses the child fragment manager, so the dialog belongs to this fragment rather than to
        // the activity.
        dialog.show(this.getChildFragmentManager(), tagName);
        this.getPresenter().showDialog(tagName, dialog);
    }

    public static final class Companion {
        private Companion() {
        }

        /**
         * Builds a fragment whose arguments carry only the list type, so getName resolves to that
         * type's string form.
         */
        public final Fragment newInstance(ListTab type) {
            Intrinsics.checkNotNullParameter(type,
                    "type");
            Fragment fragment = new AuthorListFragment();
            fragment.setArguments(createArguments(type));
            return fragment;
        }

        public final Bundle createArguments(ListTab type) {
            Intrinsics.checkNotNullParameter(type,
                    "type");
            TypedBundle bld = new TypedBundle();
            bld.putSerializable(ExtraKey.AuthorListType, type);
            return bld.getBundle();
        }

        /**
         * Arguments for a list picked by letter. The bundle holds no list type, so getName falls
         * back to this letter.
         */
        public final Bundle createLetterArguments(String letter) {
            Intrinsics.checkNotNullParameter(letter,
                    "letter");
            TypedBundle bld = new TypedBundle();
            bld.putString(ExtraKey.Letter, letter);
            return bld.getBundle();
        }

        public Companion(DefaultConstructorMarker marker) {
            this();
        }
    }

    /**
     * Compares two author snapshots held in this object. Both start as empty lists, so both sizes
     * are 0 until setOldItems and setNewItems have been called.
     */
    public static final class DiffCallback extends BaseListFragment.DiffCallback {
        private List<Author> oldList = (List)CollectionsKt.emptyList();
        private List<Author> newList = (List)CollectionsKt.emptyList();

        public List<Author> getOldList() {
            return this.oldList;
        }

        @Override
        public void setOldItems(List oldItems) {
            Intrinsics.checkNotNullParameter(oldItems,
                    "<set-?>");
            this.oldList = oldItems;
        }

        @Override
        public List<Author> getNewItems() {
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
            // Identity is the guid alone. An author whose other fields changed but whose guid
            // stayed the same counts as the same item, and areContentsTheSame then reports the
            // change. Each position must be in range for its list, or List.get throws.
            Author oldItem = (Author)this.getOldList()
                    .get(oldItemPosition);
            Author newItem = (Author)this.getNewItems()
                    .get(newItemPosition);
            return Intrinsics.areEqual(oldItem.getGuid(), newItem.getGuid());
        }

        @Override
        public boolean areContentsTheSame(int oldItemPosition,
                                          int newItemPosition) {
            Author oldItem = (Author)this.getOldList()
                    .get(oldItemPosition);
            Author newItem = (Author)this.getNewItems()
                    .get(newItemPosition);
            // Contents match only when Author equality holds for the whole object, not just the
            // guid.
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

    /**
     * Reflection metadata for the single lazily delegated property, diffCallback.
     */
    static final KProperty<Object>[] delegatedProperties;

    static {
        KProperty[] properties = new KProperty[1];
        PropertyReference1Impl diffCallbackProperty = new PropertyReference1Impl(Reflection.getOrCreateKotlinClass(AuthorListFragment.class), "diffCallback",
                "getDiffCallback()Lorg/example/guitarsongs/activities/authorlist/AuthorListFragment$DiffCallback;");
        Reflection.property1(diffCallbackProperty);
        properties[0] = diffCallbackProperty;
        delegatedProperties = properties;
    }

    private final int layoutId = 2131558403;
    private final int emptyLayoutId = 2131558402;

    /**
     * Created on the first getDiffCallback2 call and reused after that, so the old and new lists
     * it holds carry over between calls.
     */
    private final kotlin.Lazy diffCallbackLazy = LazyKt.lazy((ValueSource)(AuthorListDiffCallbackInit.INSTANCE));

    /**
     * Fixed when the fragment is constructed: 2 columns on a tablet, 1 otherwise. getSpanCount
     * returns this stored value.
     */
    private final int spanCount = this.isTablet() ? 2 : 1;

}
