/*
 * Shows a list of Accord items for one family name that is carried in the fragment's arguments.
 * ArgsFactory.createArgs stores the name under ExtraKey.Name. On first use the lazy property reads
 * it back, and createPresenter passes it to the module's instrument presenter. createAdapter
 * builds a SongListAdapter on the host activity, so it must run while the fragment is attached.
 */
package unnamed;

import android.os.Bundle;

import androidx.fragment.app.FragmentActivity;
import kotlin.Lazy;
import kotlin.LazyKt;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.PropertyReference1Impl;
import kotlin.jvm.internal.Reflection;
import kotlin.reflect.KProperty;

public final class FamilyListFragment extends BaseListFragment<Accord> implements ItemsView {
    /**
     * Static entry point for createArgs.
     */
    public static final ArgsFactory Companion = new ArgsFactory(null);
    /**
     * The name is read from the arguments only once, on the first call to getAccordFamilyName2, so
     * the arguments must be set before then.
     */
    private final Lazy accordFamilyNameLazy;

    /**
     * Kotlin property metadata for the lazy delegate; index 0 is accordFamilyName.
     */
    static final KProperty<Object>[] properties;

    static {
        KProperty[] kProperties = new KProperty[1];
        PropertyReference1Impl accordFamilyNameRef = new PropertyReference1Impl(
                Reflection.getOrCreateKotlinClass(FamilyListFragment.class),
                "accordFamilyName",
                "getAccordFamilyName()Ljava/lang/String;"
        );
        Reflection.property1(accordFamilyNameRef);
        kProperties[0] = accordFamilyNameRef;
        properties = kProperties;
    }

    public FamilyListFragment() {
        this.accordFamilyNameLazy = LazyKt.lazy(new Function0<String>() {

            @Override
            public final String invoke() {
                // Reads through argsOf, because the anonymous class goes via a static accessor.
                return BundleUtils.getString(argsOf(FamilyListFragment.this), ExtraKey.Name);
            }

        });
    }

    private final String getAccordFamilyName2() {
        Lazy lazy = this.accordFamilyNameLazy;
        KProperty<Object> property = properties[0];
        return (String) lazy.getValue();
    }

    @Override
    public SelectionView createAdapter(ArrayDataSource<Accord> dataSource) {
        Intrinsics.checkNotNullParameter(dataSource, "dataSource");
        FragmentActivity activity = getActivity();
        // Fails with a null-check error if the fragment is detached.
        Intrinsics.checkNotNull(activity);
        return new SongListAdapter(activity, dataSource, this);
    }

    @Override
    public ResultSource<Accord> createPresenter() {
        return getModule().createInstrumentPresenter(getAccordFamilyName2());
    }

    public static final TypedBundle argsOf(FamilyListFragment fragment) {
        return fragment.getBundle();
    }

    public static final class ArgsFactory {
        private ArgsFactory() {
        }

        public final Bundle createArgs(String accordFamilyName) {
            Intrinsics.checkNotNullParameter(accordFamilyName, "accordFamilyName");
            TypedBundle bundle = new TypedBundle();
            bundle.putString(ExtraKey.Name, accordFamilyName);
            return bundle.getBundle();
        }

        /**
         * Only used to build Companion with a null marker.
         */
        public ArgsFactory(DefaultConstructorMarker marker) {
            this();
        }
    }
}
