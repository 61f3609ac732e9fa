/*
 * Shows a bundled asset file in a WebView that is built in code. Factory.createArguments stores
 * the asset name under ExtraKey.Name in an argument Bundle. The fragment wraps its arguments in a
 * TypedBundle lazily, and reads the name back from it the first time onCreateView needs it. The
 * two lazy values resolve in a chain: assetName pulls from bundle, so arguments must be set before
 * the view is created.
 */
package unnamed;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;

import androidx.fragment.app.Fragment;
import kotlin.Lazy;
import kotlin.LazyKt;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.PropertyReference1Impl;
import kotlin.jvm.internal.Reflection;
import kotlin.reflect.KProperty;

public final class AssetWebFragment extends Fragment {
	/**
	 * Built on first access and then kept. Reading it before arguments are attached fails the
	 * not-null check at that moment.
	 */
	private final Lazy bundle;
	private final Lazy assetName;

	private String getAssetName() {
		Lazy holder = assetName;
		KProperty<Object> property = propertyDelegates[1];
		return (String) holder.getValue();
	}


    public AssetWebFragment() {
		super();
		
		this.bundle = LazyKt.lazy(new ValueSource<TypedBundle>() {
			 
			 @Override
			 public final TypedBundle getValue() {
				 Bundle arguments = AssetWebFragment.this.getArguments();
				 // Throws when no argument Bundle was attached, for example when the fragment was
				 // not given the Bundle from Factory.createArguments.
				 Intrinsics.checkNotNull(arguments);
				 return new TypedBundle(null, arguments);
			 }
		} );
		this.assetName = LazyKt.lazy(new ValueSource<String>() {

			 @Override
			 public final String getValue() {
				 // Runs only on the first read of assetName, which in turn forces the bundle
				 // value.
				 return BundleUtils.getString(getBundle(), ExtraKey.Name);
			 }
		 });
    }


	 private TypedBundle getBundle() {
		Lazy holder = bundle;
		KProperty<Object> property = propertyDelegates[0];
		return (TypedBundle) holder.getValue();
	}



	@Override
    public View onCreateView(final LayoutInflater layoutInflater, final ViewGroup viewGroup, final Bundle bundle) {
        Intrinsics.checkNotNullParameter(layoutInflater, "inflater");
        // The WebView itself becomes the fragment's view; no layout is inflated and the container
        // is not used.
        final WebView webView = new WebView(this.getContext());
		webView.loadUrl(Intrinsics.stringPlus("file:///android_asset/", getAssetName()));


        return webView;
    }
	
	@Override
	public void onDestroyView() {
		super.onDestroyView();
	}
	
    public static final class Factory {
		private Factory() {
		}

		public final Bundle createArguments(String assetName) {
			Intrinsics.checkNotNullParameter(assetName, "assetName");
			TypedBundle bundle = new TypedBundle();
			bundle.putString(ExtraKey.Name, assetName);
			// Returns the plain Bundle that the caller passes to setArguments.
			return bundle.getBundle();
        }
    }
	
    public static final Factory Companion = new Factory();
	
	static final KProperty<Object>[] propertyDelegates;

	static {
		// Index 0 describes bundle and index 1 describes assetName, matching the indices that the
		// two getters read.
		KProperty[] properties = new KProperty[2];
		PropertyReference1Impl bundleProperty = new PropertyReference1Impl(Reflection.getOrCreateKotlinClass(AssetWebFragment.class), "bundle", "getBundle()Lru/garrimex/guitarsongs/core/bundle/PlatformBundle;");
		Reflection.property1(bundleProperty);
		properties[0] = bundleProperty;
		PropertyReference1Impl assetNameProperty = new PropertyReference1Impl(Reflection.getOrCreateKotlinClass(AssetWebFragment.class), "assetName", "getAssetName()Ljava/lang/String;");
		Reflection.property1(assetNameProperty);
		properties[1] = assetNameProperty;
		propertyDelegates = properties;
	}

}
