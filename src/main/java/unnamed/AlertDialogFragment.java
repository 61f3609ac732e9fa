/*
 * Shows a simple alert dialog whose texts and cancel behaviour come from the fragment's arguments,
 * which Companion.newInstance writes under fixed keys. Lazy delegates read each argument the first
 * time it is needed, and onCreateDialog builds the dialog from them. Button clicks and every
 * dismissal go to one listener, which is looked up when the event happens. The arguments must be
 * set before the dialog is created, so a fragment made without newInstance has nothing to read.
 */
package unnamed;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.DialogFragment;

import kotlin.Lazy;
import kotlin.LazyKt;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.PropertyReference1Impl;
import kotlin.jvm.internal.Reflection;
import kotlin.reflect.KProperty;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public final class AlertDialogFragment extends DialogFragment implements ListenerHandle {
    @NonNull
    public static final Companion Companion = new Companion(null);

    /**
     * Reads "ADF.T" on the first getTitle() call and caches it, so later changes to the arguments
     * are not seen. A missing title gives null.
     */
    private final Lazy titleDelegate$delegate = LazyKt.lazy(new Function0() {
        @Override
        public final String invoke() {
            return AndroidExtensionsKt.getStringArgOrNull(AlertDialogFragment.this, "ADF.T");
        }
    });
    /**
     * Uses getStringArg rather than the OrNull variant because the message is required;
     * newInstance always writes it.
     */
    private final Lazy messageDelegate$delegate = LazyKt.lazy(new Function0() {
        @Override
        public final String invoke() {
            return AndroidExtensionsKt.getStringArg(AlertDialogFragment.this, "ADF.M");
        }
    });
    /**
     * Each button text is nullable; null means onCreateDialog adds no button of that kind.
     */
    private final Lazy positiveButtonTextDelegate$delegate = LazyKt.lazy(new Function0() {
        @Override
        public final String invoke() {
            return AndroidExtensionsKt.getStringArgOrNull(AlertDialogFragment.this, "ADF.PB");
        }
    });
    /**
     * Reads "ADF.NUB", which is the key newInstance writes the neutral text to. It must stay in
     * step with that method, as must "ADF.NGB" below.
     */
    private final Lazy neutralButtonTextDelegate$delegate = LazyKt.lazy(new Function0() {
        @Override
        public final String invoke() {
            return AndroidExtensionsKt.getStringArgOrNull(AlertDialogFragment.this, "ADF.NUB");
        }
    });
    private final Lazy negativeButtonTextDelegate$delegate = LazyKt.lazy(new Function0() {
        @Override
        public final String invoke() {
            return AndroidExtensionsKt.getStringArgOrNull(AlertDialogFragment.this, "ADF.NGB");
        }
    });
    /**
     * One cached value drives three switches in onCreateDialog: the builder, the fragment and
     * touches outside the dialog.
     */
    private final Lazy canCancelDelegate$delegate = LazyKt.lazy(new Function0() {
        @Override
        public final Boolean invoke() {
            return AndroidExtensionsKt.getBooleanArg(AlertDialogFragment.this, "ADF.CC");
        }
    });

    static final KProperty<Object>[] $$delegatedProperties;

    static {
        KProperty[] properties = new KProperty[6];
        PropertyReference1Impl title = new PropertyReference1Impl(Reflection.getOrCreateKotlinClass(AlertDialogFragment.class), "title", "getTitle()Ljava/lang/String;");
        Reflection.property1(title);
        properties[0] = title;
        PropertyReference1Impl message = new PropertyReference1Impl(Reflection.getOrCreateKotlinClass(AlertDialogFragment.class), "message", "getMessage()Ljava/lang/String;");
        Reflection.property1(message);
        properties[1] = message;
        PropertyReference1Impl positiveButtonText = new PropertyReference1Impl(Reflection.getOrCreateKotlinClass(AlertDialogFragment.class), "positiveButtonText", "getPositiveButtonText()Ljava/lang/String;");
        Reflection.property1(positiveButtonText);
        properties[2] = positiveButtonText;
        PropertyReference1Impl neutralButtonText = new PropertyReference1Impl(Reflection.getOrCreateKotlinClass(AlertDialogFragment.class), "neutralButtonText", "getNeutralButtonText()Ljava/lang/String;");
        Reflection.property1(neutralButtonText);
        properties[3] = neutralButtonText;
        PropertyReference1Impl negativeButtonText = new PropertyReference1Impl(Reflection.getOrCreateKotlinClass(AlertDialogFragment.class), "negativeButtonText", "getNegativeButtonText()Ljava/lang/String;");
        Reflection.property1(negativeButtonText);
        properties[4] = negativeButtonText;
        PropertyReference1Impl canCancel = new PropertyReference1Impl(Reflection.getOrCreateKotlinClass(AlertDialogFragment.class), "canCancel", "getCanCancel()Z");
        Reflection.property1(canCancel);
        properties[5] = canCancel;
        $$delegatedProperties = properties;
    }

    /**
     * Holds one listener, only in memory; it is not put into the arguments.
     */
    private DialogListener listener;

    private final String getTitle() {
        return (String) this.titleDelegate$delegate.getValue();
    }

    private final String getMessage() {
        return (String) this.messageDelegate$delegate.getValue();
    }

    private final String getPositiveButtonText() {
        return (String) this.positiveButtonTextDelegate$delegate.getValue();
    }

    private final String getNeutralButtonText() {
        return (String) this.neutralButtonTextDelegate$delegate.getValue();
    }

    private final String getNegativeButtonText() {
        return (String) this.negativeButtonTextDelegate$delegate.getValue();
    }

    private final boolean getCanCancel() {
        return ((Boolean) this.canCancelDelegate$delegate.getValue()).booleanValue();
    }

    /**
     * Dismissing here still runs onDismiss, so the listener also hears about closes made in code.
     */
    @Override
    public void close() {
        dismiss();
    }

    @NonNull
    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        Context context = getContext();
        // getContext() is null while the fragment is not attached, and this check then throws
        // instead of building a dialog without a context.
        Intrinsics.checkNotNull(context);
        AlertDialog.Builder builder = new AlertDialog.Builder(context)
            .setMessage(getMessage())
            .setCancelable(getCanCancel());

        // Without a title the builder shows only the message.
        String title = getTitle();
        if (title != null) {
            builder.setTitle(title);
        }

        // Only buttons with text are added. For example, newInstance(null, "Delete?", "Yes", "No",
        // null, true) gives positive and negative buttons, no neutral button and no title.
        String positiveButtonText = getPositiveButtonText();
        if (positiveButtonText != null) {
            builder.setPositiveButton(positiveButtonText, new DialogInterface.OnClickListener() {
                @Override
                public final void onClick(DialogInterface dialog, int which) {
                    // The listener is looked up at click time, not captured when the dialog is
                    // built, so a listener set afterwards still gets the click. AlertDialog
                    // dismisses itself after a button click, so onDialogDismissed follows each of these
                    // callbacks.
                    DialogListener listener2 = AlertDialogFragment.this.getListener();
                    if (listener2 != null) {
                        listener2.onDialogAccepted(AlertDialogFragment.this);
                    }
                }
            });
        }
        String neutralButtonText = getNeutralButtonText();
        if (neutralButtonText != null) {
            // A neutral click is reported through onDialogShown, not through the accept or cancel
            // callbacks.
            builder.setNeutralButton(neutralButtonText, new DialogInterface.OnClickListener() {
                @Override
                public final void onClick(DialogInterface dialog, int which) {
                    DialogListener listener2 = AlertDialogFragment.this.getListener();
                    if (listener2 != null) {
                        listener2.onDialogShown(AlertDialogFragment.this);
                    }
                }
            });
        }
        String negativeButtonText = getNegativeButtonText();
        if (negativeButtonText != null) {
            // A negative click is reported as onDialogCancelled.
            builder.setNegativeButton(negativeButtonText, new DialogInterface.OnClickListener() {
                @Override
                public final void onClick(DialogInterface dialog, int which) {
                    DialogListener listener2 = AlertDialogFragment.this.getListener();
                    if (listener2 != null) {
                        listener2.onDialogCancelled(AlertDialogFragment.this);
                    }
                }
            });
        }

        // DialogFragment applies its own cancelable flag to the dialog, so setting it only on the
        // builder would be overwritten. Touches outside the dialog are governed by a separate
        // flag, which is set after create().
        setCancelable(getCanCancel());
        Dialog ad = builder.create();
        Intrinsics.checkNotNullExpressionValue(ad, "builder.create()");
        ad.setCanceledOnTouchOutside(getCanCancel());

        return ad;
    }

    /**
     * Runs for every kind of dismissal: button, back press, outside touch or close().
     */
    @Override
    public void onDismiss(@NonNull DialogInterface dialog) {
        Intrinsics.checkNotNullParameter(dialog, "dialog");
        // The superclass runs first so the fragment finishes its own dismissal before the listener
        // reacts.
        super.onDismiss(dialog);

        DialogListener listener2 = getListener();
        if (listener2 != null) {
            listener2.onDialogDismissed(this);
        }
    }

    /**
     * Sets the listener that gets notified about this dialog's button clicks and dismissal.
     *
     * @param listener The listener to be set
     */
    @Override
    public void addListener(@Nullable DialogListener listener) {
        // Replaces any earlier listener rather than adding to it; passing null stops all
        // callbacks.
        this.listener = listener;
    }

    /**
     * Returns the listener associated with this object.
     *
     * @return the listener
     */
    @Nullable
    public DialogListener getListener() {
        return this.listener;
    }

    public static final class Companion {

        private Companion() {
        }

        public Companion(DefaultConstructorMarker marker) {
            this();
        }

        @NotNull
        public final AlertDialogFragment newInstance(@Nullable String title, @NotNull String message, @Nullable String positiveButton, @Nullable String negativeButton, @Nullable String neutralButton, boolean canCancel) {
            Intrinsics.checkNotNullParameter(message, "message");
            AlertDialogFragment fragment = new AlertDialogFragment();
            Bundle args = new Bundle();
            args.putString("ADF.T", title);
            args.putString("ADF.M", message);
            args.putString("ADF.PB", positiveButton);
            args.putString("ADF.NGB", negativeButton);
            args.putString("ADF.NUB", neutralButton);
            args.putBoolean("ADF.CC", canCancel);

            // The arguments are attached before the fragment is returned, so the lazy reads find
            // them however late they run.
            fragment.setArguments(args);

            return fragment;
        }

    }
}
