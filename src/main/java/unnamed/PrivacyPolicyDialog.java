/*
 * Non-cancelable dialog fragment that shows a privacy policy page and reports the user's answer to
 * a DialogListener3. Companion.newInstance stores the PolicyPage in the arguments bundle as a
 * PolicyArgs parcel under "PPUDF.NTAP", and getNeededPolicy reads it back lazily. onCreateDialog
 * builds an AlertDialog whose agree and reject buttons and one extra clickable view pass the
 * fragment or the policy to the listener, and onDismiss also informs the listener. Each listener
 * call is skipped while no listener has been set through onItemPicked.
 */
package unnamed;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.os.Parcel;
import android.os.Parcelable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.DialogFragment;
import kotlin.NoWhenBranchMatchedException;
import kotlin.jvm.functions.Function0;
import kotlin.Lazy;
import kotlin.LazyKt;
import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.PropertyReference1Impl;
import kotlin.jvm.internal.Reflection;
import kotlin.reflect.KProperty;

public final class PrivacyPolicyDialog extends DialogFragment implements ItemPickerView {
    public static final Companion Companion = new Companion(null);

    /**
     * Lazy so the arguments bundle is read on first use and not in the constructor, because
     * newInstance has not yet called setArguments at that point and requireArguments would throw.
     */
    private final Lazy neededPolicy$delegate;
    /**
     * Null until onItemPicked runs; every callback below returns early while it is null.
     */
    private DialogListener3 listener;

    /**
     * One entry, at index 0, describing the neededPolicy property; getNeededPolicy looks it up
     * before reading the lazy value.
     */
    static final KProperty[] delegatedProperties;

    static {
        KProperty[] mds = new KProperty[1];
        PropertyReference1Impl property = new PropertyReference1Impl(Reflection.getOrCreateKotlinClass(PrivacyPolicyDialog.class), "neededPolicy", "getNeededPolicy()Lru/garrimex/guitarsongs/core/model/PrivacyPolicy;");
        Reflection.property1(property);
        mds[0] = property;
        delegatedProperties = mds;
    }

    final class NeededPolicyFactory extends Lambda implements Function0<PolicyPage> {
        @Override
        final public PolicyPage invoke() {
            // Assumes that the entry under this key is the PolicyArgs that newInstance put there;
            // a missing entry makes the getPolicy call fail with a NullPointerException.
            return ((PolicyArgs) requireArguments().getParcelable("PPUDF.NTAP")).getPolicy();
        }

        NeededPolicyFactory() {
            super(0);
        }
    }

    public PrivacyPolicyDialog() {
        this.neededPolicy$delegate = LazyKt.lazy(new NeededPolicyFactory());
    }

    private static final class PolicyArgs implements Parcelable {
        public static final PolicyArgsCreator CREATOR = new PolicyArgsCreator(null);

        private final PolicyPage policy;
        public final PolicyPage getPolicy() {
            return policy;
        }

        @Override public int describeContents() {
            return 0;
        }

        /**
         * The parcel layout is two ints, type and then version; decodePolicy must read them in the
         * same order.
         */
        @Override public void writeToParcel(Parcel parcel, int i) {
            Intrinsics.checkNotNullParameter(parcel, "dest");
            PolicyPage policyPage = policy;
            parcel.writeInt(policyPage.getType());
            parcel.writeInt(policyPage.getVersion());
        }

            public PolicyArgs(Parcel parcel) {
                // Reads the type and version through PolicyArgsCreator.readPolicy, then delegates
                // to the PolicyPage constructor.
                this(PolicyArgsCreator.readPolicy(CREATOR, parcel));
                Intrinsics.checkNotNullParameter(parcel, "parcel");
            }

            public PolicyArgs(PolicyPage privacyPolicy) {
                Intrinsics.checkNotNullParameter(privacyPolicy, "privacyPolicy");
                this.policy = privacyPolicy;
            }

            public static final class PolicyArgsCreator implements Parcelable.Creator<PolicyArgs> {
                private PolicyArgsCreator() {
                }

                @Override
                public PolicyArgs createFromParcel(Parcel parcel) {
                    Intrinsics.checkNotNullParameter(parcel, "parcel");
                    return new PolicyArgs(parcel);
                }

                @Override
                public PolicyArgs[] newArray(int i) {
                    return new PolicyArgs[i];
                }

                private final PolicyPage decodePolicy(Parcel parcelIn) {
                    int type = parcelIn.readInt();
                    int version = parcelIn.readInt();
                    PolicyPage policyPage$default = PolicyPage.Companion.create(type, version);
                    // PolicyPage.Companion.create may return null for a type and version pair;
                    // checkNotNull then throws a NullPointerException instead of returning a null
                    // policy.
                    Intrinsics.checkNotNull(policyPage$default);
                    return policyPage$default;
                }

                public PolicyArgsCreator(DefaultConstructorMarker p0) {
                    this();
                }

                public static final PolicyPage readPolicy(PolicyArgsCreator $this, Parcel p1) {
                    return $this.decodePolicy(p1);
                }
            }
        }

        /**
         * A later call replaces the previous listener.
         */
        @Override public void onItemPicked(DialogListener3 pickListener) {
            listener = pickListener;
        }

        @Override public Dialog onCreateDialog(Bundle savedInstanceState) {
            Context context = getContext();
            Intrinsics.checkNotNull(context);
            // getView is passed only for layout parameters; with attachToRoot false, setView on
            // the builder attaches the view.
            View view = LayoutInflater.from(context).inflate(2131492914, (ViewGroup) getView(), false);
            AlertDialog.Builder builder = new AlertDialog.Builder(context).setView(view);
            // only HTML policy pages can be shown here
            if (!(getNeededPolicy() instanceof PolicyPage.HtmlPolicyPage)) {
                throw new NoWhenBranchMatchedException();
            }
            String agreeText = getString(2131820583);
            Intrinsics.checkNotNullExpressionValue(agreeText, "getString(R.string.agreeButton)");
            // Agree passes the fragment, the policy and the button's label text to onDialogResult.
            builder.setTitle(2131820674).setPositiveButton(agreeText, new DialogInterface.OnClickListener() {
                @Override public final void onClick(DialogInterface dialog, int id) {
                    DialogListener3 listener = PrivacyPolicyDialog.this.getListener();
                    if (listener == null) {
                        return;
                    }
                    listener.onDialogResult(PrivacyPolicyDialog.this, PrivacyPolicyDialog.this.getNeededPolicy(), agreeText);
                }
            }).setNegativeButton(2131820697, new DialogInterface.OnClickListener() {
                @Override public final void onClick(DialogInterface dialog, int id) {
                    DialogListener3 listener = PrivacyPolicyDialog.this.getListener();
                    if (listener == null) {
                        return;
                    }
                    listener.onPolicyRejected(PrivacyPolicyDialog.this, PrivacyPolicyDialog.this.getNeededPolicy());
                }
            });
            TextView policyTextView = (TextView) view.findViewById(2131296377);
            // The policy text is a format string resource filled in with a second string resource
            // as its argument.
            policyTextView.setText(getString(2131820588, getString(2131820771)));
            // This view asks the listener to showRejected for the current policy; being outside
            // the button bar, it leaves the dialog open.
            view.findViewById(2131296660).setOnClickListener(new View.OnClickListener() {
                @Override public final void onClick(View it) {
                    DialogListener3 listener = PrivacyPolicyDialog.this.getListener();
                    if (listener == null) {
                        return;
                    }
                    listener.showRejected(PrivacyPolicyDialog.this.getNeededPolicy());
                }
            });
            // 0 is View.VISIBLE, so this view is always shown.
            view.findViewById(2131296376).setVisibility(0);
            // Together with setCanceledOnTouchOutside(false) below, this blocks closing by back
            // press and by outside tap, so the dialog is closed through its buttons.
            setCancelable(false);
            AlertDialog dialog = builder.create();
            Intrinsics.checkNotNullExpressionValue(dialog, "builder.create()");
            dialog.setCanceledOnTouchOutside(false);
            dialog.show();
            return dialog;
        }

        /**
         * AlertDialog buttons dismiss the dialog after their click handler, so this runs after
         * onDialogResult or onPolicyRejected and then reports onDialogShown.
         */
        @Override public void onDismiss(DialogInterface dialog) {
            Intrinsics.checkNotNullParameter(dialog, "dialog");
            super.onDismiss(dialog);
            DialogListener3 listener = getListener();
            if (listener == null) {
                return;
            }
            listener.onDialogShown(this);
        }

        public DialogListener3 getListener() {
            return this.listener;
        }

        /**
         * The first call runs NeededPolicyFactory; later calls return the same cached PolicyPage.
         */
        private PolicyPage getNeededPolicy() {
            Lazy lazy = this.neededPolicy$delegate;
            KProperty kProperty = delegatedProperties[0];
            return (PolicyPage) lazy.getValue();
        }
    public static final class Companion {
        private Companion() {
        }

        /**
         * Fragments need a no-argument constructor to be recreated, so the policy goes into the
         * arguments bundle, which survives recreation, and not into a constructor parameter.
         */
        public final PrivacyPolicyDialog newInstance(PolicyPage neededPolicy) {
            Intrinsics.checkNotNullParameter(neededPolicy, "neededPolicy");
            PrivacyPolicyDialog fragment = new PrivacyPolicyDialog();
            Bundle bundle = new Bundle();
            bundle.putParcelable("PPUDF.NTAP", new PolicyArgs(neededPolicy));
            fragment.setArguments(bundle);
            return fragment;
        }

        public Companion(DefaultConstructorMarker p0) {
            this();
        }

    }
    /**
     * Static bridge that gives outside callers access to the private getNeededPolicy.
     */
    public static final PolicyPage neededPolicyOf(PrivacyPolicyDialog p0) {
        return p0.getNeededPolicy();
    }
}
