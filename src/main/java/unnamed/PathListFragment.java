/*
 * Shows a list of StorageEntry items for a single path taken from the fragment's arguments. The
 * Factory creates the fragment and stores the path under ExtraKey.Path. The constructor sets up a
 * lazy reader of that argument, so the path is first read when createPresenter asks the module for
 * a presenter for it. createAdapter builds the row adapter over the given data source and passes
 * this fragment along.
 */
package unnamed;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import kotlin.Lazy;
import kotlin.LazyKt;
import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.PropertyReference1Impl;
import kotlin.jvm.internal.Reflection;
import kotlin.reflect.KProperty;

public final class PathListFragment extends BaseListFragment<StorageEntry>
{
    public static final Factory Companion = new Factory(null);
    /**
     * Reflection handle for the lazily delegated path property, created once in the static
     * initializer.
     */
    static final KProperty<Object>[] properties;
    private int layoutRes;
    private int titleRes;
    private final Lazy pathLazy;

    public static final class Factory {
        private Factory() {
        }

        /**
         * The path must be non-null and is checked before the fragment is built.
         */
        public final Fragment newInstance(String path) {
            Intrinsics.checkNotNullParameter(path, "path");
            Fragment res = new PathListFragment();
            TypedBundle result = new TypedBundle();
            result.putString(ExtraKey.Path, path);
            Unit unitValue = Unit.INSTANCE;
            res.setArguments(result.getBundle());
            return res;
        }

        public /*synthetic*/ Factory(DefaultConstructorMarker defaultConstructorMarker) {
            this();
        }
    }

    static
    {
        KProperty[] refArr = new KProperty[1];
        PropertyReference1Impl propertyReference1Impl = new PropertyReference1Impl(Reflection.getOrCreateKotlinClass(PathListFragment.class), "path", "getPath()Ljava/lang/String;");
        Reflection.property1(propertyReference1Impl);
        refArr[0] = propertyReference1Impl;
        properties = refArr;
    }

    public PathListFragment()
    {
        // The read is deferred because the Factory calls setArguments only after this constructor
        // returns. The bundle is first read on the first getValue, which must come after the
        // arguments are set.
        pathLazy = LazyKt.lazy((Function0) (Function0<String>) () -> BundleUtils.getString(repositoryOf(this), ExtraKey.Path));
    }

    private final String getPath2() {
        Lazy valueHolder = pathLazy;
        KProperty kProperty = properties[0];
        return (String) valueHolder.getValue();
    }

    @Override
    protected int getMenuResId()
    {
        return layoutRes;
    }

    @Override
    protected int getMenuResId2()
    {
        return titleRes;
    }

    @Override
    public SelectionView createAdapter(ArrayDataSource<StorageEntry> dataSource)
    {
        Intrinsics.checkNotNullParameter(dataSource, "dataSource");
        FragmentActivity activity = getActivity();
        // The adapter needs a host activity, so a call made while the fragment is detached fails
        // this null check.
        Intrinsics.checkNotNull(activity);
        return new ItemAdapter2(activity, dataSource, this);
    }

    @Override
    public ResultSource<StorageEntry> createPresenter()
    {
        return getModule().createPathPresenter(getPath2());
    }

    public static final TypedBundle repositoryOf(PathListFragment $this) {
        return $this.getBundle();
    }
}
