/*
 * Static helpers called on Android contexts, fragments, activities, resources and preferences:
 * they pick a theme, find or create a shared view-model holder fragment, reconnect dialog
 * fragments to presenters, walk preference trees, read fragment arguments, resolve theme colors
 * and drawables, apply a saved app language and open links. Both getViewModel overloads share one
 * tagged fragment, and the resolve methods hand their result to the getColorRes and getDrawableRes
 * lookups. Argument getters other than getStringArgOrNull throw when the fragment has no arguments
 * Bundle, and those returning objects also throw when the key is missing.
 */
package unnamed;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Parcelable;
import android.util.TypedValue;

import androidx.annotation.AttrRes;
import androidx.annotation.ColorInt;
import androidx.annotation.ColorRes;
import androidx.annotation.DrawableRes;
import androidx.core.content.res.ResourcesCompat;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;
import androidx.preference.Preference;
import androidx.preference.PreferenceGroup;
import androidx.preference.PreferenceManager;

import java.util.ArrayList;
import java.util.Locale;

import kotlin.Unit;
import kotlin.jvm.internal.Intrinsics;

public final class AndroidExtensionsKt {
    public static final void applyTheme(Context context, GuitarFinish design) {
        Intrinsics.checkNotNullParameter(context, "<this>");
        Intrinsics.checkNotNullParameter(design, "design");
        // White and Black each get their own style, and every other finish falls back to a third
        // one. This must run before views are inflated from this context, since already inflated
        // views keep the old theme.
        context.setTheme(design == GuitarFinish.White ? 2131886102 : design == GuitarFinish.Black ? 2131886097 : 2131886104);
    }

    /**
     * Requires an attached fragment: a detached one has no activity and the not-null check throws.
     * Delegating to the activity overload means all fragments of one activity share the same
     * holder.
     */
    public static final MainViewModel getViewModel(Fragment fragment) {
        Intrinsics.checkNotNullParameter(fragment, "<this>");
        FragmentActivity activity = fragment.getActivity();
        Intrinsics.checkNotNull(activity);
        return getViewModel(activity);
    }

    /**
     * Keeps the view model in a fragment tagged "FAVM" in the activity's support fragment manager;
     * the first call creates and adds it, and later calls find it by tag. In both paths
     * attachActivity runs with the activity passed in before the view model is read, so a holder
     * found by tag is rebound to the current activity.
     */
    public static final MainViewModel getViewModel(FragmentActivity activity) {
        Intrinsics.checkNotNullParameter(activity, "<this>");
        FragmentManager fm = activity.getSupportFragmentManager();
        Intrinsics.checkNotNullExpressionValue(fm, "supportFragmentManager");
        MainViewModelFragment mainViewModelFragment = null;
        Fragment fragment = fm.findFragmentByTag("FAVM");
        // The instanceof test filters out both a missing fragment and a different fragment type
        // under the same tag; either way a new holder is created.
        if (fragment instanceof MainViewModelFragment) {
            mainViewModelFragment = (MainViewModelFragment) fragment;
        }
        MainViewModelFragment vmFrag = mainViewModelFragment;
        if (vmFrag == null) {
            MainViewModelFragment vmFrag2 = new MainViewModelFragment();
            // commit schedules the transaction rather than running it, so findFragmentByTag can
            // miss this new holder until the transaction executes.
            fm.beginTransaction().add(vmFrag2, "FAVM").commit();
            vmFrag2.attachActivity(activity);
            return vmFrag2.getMainViewModel();
        }
        vmFrag.attachActivity(activity);
        return vmFrag.getMainViewModel();
    }

    /**
     * Hands a dialog fragment held by the fragment's child manager under tag to the presenter;
     * nothing happens when no fragment has that tag. A fragment under the tag that is not a
     * DialogView2 makes the cast throw ClassCastException.
     */
    public static final void attachFragmentDialog(Fragment fragment, String tag, Presenter presenter) {
        Intrinsics.checkNotNullParameter(fragment, "<this>");
        Intrinsics.checkNotNullParameter(tag, "tag");
        Intrinsics.checkNotNullParameter(presenter, "presenter");
        Fragment dialogFragment = fragment.getChildFragmentManager().findFragmentByTag(tag);
        if (dialogFragment != null) {
            presenter.showDialog(tag, (DialogView2) dialogFragment);
        }
    }

    /**
     * Same as attachFragmentDialog, but searches the activity's support fragment manager, so it
     * finds dialogs added by the activity rather than by a child fragment.
     */
    public static final void attachActivityDialog(FragmentActivity activity, String tag, CompositePresenter presenter) {
        Intrinsics.checkNotNullParameter(activity, "<this>");
        Intrinsics.checkNotNullParameter(tag, "tag");
        Intrinsics.checkNotNullParameter(presenter, "presenter");
        Fragment dialogFragment = activity.getSupportFragmentManager().findFragmentByTag(tag);
        if (dialogFragment != null) {
            presenter.showDialog(tag, (DialogView2) dialogFragment);
        }
    }

    /**
     * Walks the tree depth-first in pre-order: f runs on a preference before its children, and
     * each child group is walked fully before its next sibling. Example: a screen holding group A
     * (with x and y) followed by z calls f on screen, A, x, y, z.
     */
    public static final void forEachPreference(Preference preference, kotlin.jvm.functions.Function1<? super Preference, Unit> f) {
        Intrinsics.checkNotNullParameter(preference, "<this>");
        Intrinsics.checkNotNullParameter(f, "f");
        f.invoke(preference);
        if (preference instanceof PreferenceGroup) {
            int i = 0;
            PreferenceGroup group = (PreferenceGroup) preference;
            int count = group.getPreferenceCount();
            // With no children lastIndex is -1 and the loop is skipped; otherwise indices 0
            // through lastIndex are visited and the loop ends after the last one.
            int lastIndex = count - 1;
            if (count == Integer.MIN_VALUE || lastIndex < 0) {
                return;
            }
            while (true) {
                int next = i + 1;
                Preference p = group.getPreference(i);
                Intrinsics.checkNotNullExpressionValue(p, "getPreference(i)");
                forEachPreference(p, f);
                if (i != lastIndex) {
                    i = next;
                } else {
                    return;
                }
            }
        }
    }

    /**
     * Throws when the fragment has no arguments Bundle; a missing key returns false, the Bundle
     * default, rather than failing.
     */
    public static final boolean getBooleanArg(Fragment fragment, String key) {
        Intrinsics.checkNotNullParameter(fragment, "<this>");
        Intrinsics.checkNotNullParameter(key, "key");
        Bundle arguments = fragment.getArguments();
        Intrinsics.checkNotNull(arguments);
        return arguments.getBoolean(key);
    }

    /**
     * Resolves a theme attribute to the color resource it refers to and loads that color against
     * the same theme. The passed TypedValue is overwritten and serves as scratch space. Only
     * tv.resourceId is used, so the attribute has to reference a color resource rather than hold a
     * literal color value.
     */
    @ColorInt
    public static final int resolveColorAttr(Resources resources, Resources.Theme theme, TypedValue tv, @AttrRes int attrId) {
        Intrinsics.checkNotNullParameter(resources, "<this>");
        Intrinsics.checkNotNullParameter(theme, "theme");
        Intrinsics.checkNotNullParameter(tv, "tv");
        theme.resolveAttribute(attrId, tv, true);
        return getColorRes(resources, theme, tv.resourceId);
    }

    /**
     * Passing the theme lets ResourcesCompat resolve colors whose definitions depend on theme
     * attributes, on every API level.
     */
    @ColorInt
    public static final int getColorRes(Resources resources, Resources.Theme theme, @ColorRes int colorRes) {
        Intrinsics.checkNotNullParameter(resources, "<this>");
        Intrinsics.checkNotNullParameter(theme, "theme");
        return ResourcesCompat.getColor(resources, colorRes, theme);
    }

    /**
     * Drawable counterpart of resolveColorAttr: the attribute is resolved in the context's own
     * theme and the referenced drawable is loaded; tv is overwritten.
     */
    public static final Drawable resolveDrawableAttr(Context context, TypedValue tv, @AttrRes int attrId) {
        Intrinsics.checkNotNullParameter(context, "<this>");
        Intrinsics.checkNotNullParameter(tv, "tv");
        context.getTheme().resolveAttribute(attrId, tv, true);
        return getDrawableRes(context, tv.resourceId);
    }

    /**
     * Throws instead of returning null when ResourcesCompat supplies no drawable, so callers
     * always receive a non-null Drawable.
     */
    public static final Drawable getDrawableRes(Context context, @DrawableRes int drawableRes) {
        Intrinsics.checkNotNullParameter(context, "<this>");
        Drawable drawable = ResourcesCompat.getDrawable(context.getResources(), drawableRes, context.getTheme());
        Intrinsics.checkNotNull(drawable);
        return drawable;
    }

    /**
     * Like getBooleanArg: a missing Bundle throws, while a missing key yields 0.
     */
    public static final int getIntArg(Fragment fragment, String key) {
        Intrinsics.checkNotNullParameter(fragment, "<this>");
        Intrinsics.checkNotNullParameter(key, "key");
        Bundle arguments = fragment.getArguments();
        Intrinsics.checkNotNull(arguments);
        return arguments.getInt(key);
    }

    /**
     * Throws when the Bundle or the array under key is absent; an empty array is returned as it
     * is.
     */
    public static final int[] getIntArrayArg(Fragment fragment, String key) {
        Intrinsics.checkNotNullParameter(fragment, "<this>");
        Intrinsics.checkNotNullParameter(key, "key");
        Bundle arguments = fragment.getArguments();
        Intrinsics.checkNotNull(arguments);
        int[] intArray = arguments.getIntArray(key);
        Intrinsics.checkNotNull(intArray);
        return intArray;
    }

    /**
     * Reads the saved language preference; when it is unset or empty the same context comes back
     * unchanged. Otherwise the value is converted by AppLanguages.getLangSign into a Locale, and
     * callers must use the returned context, because on API 17 and later only that new
     * configuration context carries the locale.
     */
    public static final Context wrapWithAppLanguage(Context context) {
        Intrinsics.checkNotNullParameter(context, "<this>");
        String language = PreferenceManager.getDefaultSharedPreferences(context).getString(PreferenceKey.EAppLanguage.getKey(), null);
        if (language == null || language.length() == 0) {
            return context;
        }
        Configuration config = context.getResources().getConfiguration();
        Locale newLocale = new Locale(AppLanguages.INSTANCE.getLangSign(language));
        if (Build.VERSION.SDK_INT >= 17) {
            config.setLocale(newLocale);
            context = context.createConfigurationContext(config);
            Intrinsics.checkNotNullExpressionValue(context, "{\n\t\t\tconfig.setLocale(newLocale)\n\t\t\tcreateConfigurationContext(config)\n\t\t}");
        } else {
            // Before API 17 there is no configuration context, so the process default locale and
            // this context's resources are changed in place and the original context is returned.
            Locale.setDefault(newLocale);
            config.locale = newLocale;
            context.getResources().updateConfiguration(config, context.getResources().getDisplayMetrics());
        }
        return context;
    }

    /**
     * The only argument getter that tolerates absence: both a missing Bundle and a missing key
     * give null.
     */
    public static final String getStringArgOrNull(Fragment fragment, String key) {
        Intrinsics.checkNotNullParameter(fragment, "<this>");
        Intrinsics.checkNotNullParameter(key, "key");
        Bundle arguments = fragment.getArguments();
        if (arguments == null) {
            return null;
        }
        return arguments.getString(key);
    }

    /**
     * The cast to T is unchecked, so a stored Parcelable of another type is not caught here but
     * fails with ClassCastException where the caller uses it as T. A missing Bundle or key throws.
     */
    public static final <T extends Parcelable> T getParcelableArg(Fragment fragment, String key) {
        Intrinsics.checkNotNullParameter(fragment, "<this>");
        Intrinsics.checkNotNullParameter(key, "key");
        Bundle arguments = fragment.getArguments();
        Intrinsics.checkNotNull(arguments);
        Parcelable it = arguments.getParcelable(key);
        Intrinsics.checkNotNull(it);
        return (T) it;
    }

    /**
     * Element type is unchecked as in getParcelableArg; a missing Bundle or list throws.
     */
    public static final <T extends Parcelable> ArrayList<T> getParcelableListArg(Fragment fragment, String key) {
        Intrinsics.checkNotNullParameter(fragment, "<this>");
        Intrinsics.checkNotNullParameter(key, "key");
        Bundle arguments = fragment.getArguments();
        Intrinsics.checkNotNull(arguments);
        ArrayList parcelableArrayList = arguments.getParcelableArrayList(key);
        Intrinsics.checkNotNull(parcelableArrayList);
        return parcelableArrayList;
    }

    /**
     * Throws when the Bundle or the string is missing; getStringArgOrNull is the variant for
     * values that may be absent.
     */
    public static final String getStringArg(Fragment fragment, String key) {
        Intrinsics.checkNotNullParameter(fragment, "<this>");
        Intrinsics.checkNotNullParameter(key, "key");
        Bundle arguments = fragment.getArguments();
        Intrinsics.checkNotNull(arguments);
        String string = arguments.getString(key);
        Intrinsics.checkNotNull(string);
        return string;
    }

    /**
     * Same contract as getStringArg, for a String array.
     */
    public static final String[] getStringArrayArg(Fragment fragment, String key) {
        Intrinsics.checkNotNullParameter(fragment, "<this>");
        Intrinsics.checkNotNullParameter(key, "key");
        Bundle arguments = fragment.getArguments();
        Intrinsics.checkNotNull(arguments);
        String[] stringArray = arguments.getStringArray(key);
        Intrinsics.checkNotNull(stringArray);
        return stringArray;
    }

    /**
     * An empty url starts nothing, and no fallback is tried. When no activity handles url,
     * fallbackUrl is opened instead if it is non-empty; an ActivityNotFoundException from that
     * second start is not caught and reaches the caller.
     */
    public static final void openUrl(Context context, String url, String fallbackUrl) {
        Intrinsics.checkNotNullParameter(context, "<this>");
        Intrinsics.checkNotNullParameter(url, "url");
        try {
            if (!(url.length() == 0)) {
                context.startActivity(new Intent("android.intent.action.VIEW", Uri.parse(url)));
            }
        } catch (ActivityNotFoundException e) {
            if (!(fallbackUrl == null || fallbackUrl.length() == 0)) {
                context.startActivity(new Intent("android.intent.action.VIEW", Uri.parse(fallbackUrl)));
            }
        }
    }

    /**
     * First tries the vnd.youtube: scheme with the id appended, e.g. id "abc" gives
     * "vnd.youtube:abc". If the second start also finds no activity, its exception reaches the
     * caller.
     */
    public static final void openYouTube(Context context, String id) {
        Intrinsics.checkNotNullParameter(context, "<this>");
        Intrinsics.checkNotNullParameter(id, "id");
        try {
            context.startActivity(new Intent("android.intent.action.VIEW", Uri.parse(Intrinsics.stringPlus("vnd.youtube:", id))));
        } catch (ActivityNotFoundException e) {
            // No YouTube app installed: open the video page in a browser instead
            context.startActivity(new Intent("android.intent.action.VIEW", Uri.parse(Intrinsics.stringPlus("http://www.youtube.com/watch?v=", id))));
        }
    }
}
