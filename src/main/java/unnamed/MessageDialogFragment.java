/*
 * Dialog fragment that shows one message with an optional negative button, and both can be changed
 * while it is open. Initial values come from the arguments under "PDF.AM" and "PDF.CC", read
 * lazily. onSaveInstanceState writes the current values under the same keys, and onCreateDialog
 * takes saved state first, then values that updateMessage set before a dialog existed, then the
 * arguments. The negative button calls the listener's onStop and dismissal calls its onStart. Back
 * press and outside touch cannot cancel the dialog.
 */
package unnamed;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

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

public final class MessageDialogFragment extends DialogFragment implements SignInDialog {
    public static final Companion Companion = new Companion(null);
    /**
     * Lazy readers of the argument bundle; the arguments are read only when onCreateDialog falls
     * through to them, that is, with no saved state and no pending update.
     */
    private final Lazy initialCanCancel$delegate;
    private final Lazy initialMessage$delegate;
    private LifecycleListener listener;
    private String message;
    private boolean canCancel;
    /**
     * Set by updateMessage when no AlertDialog exists yet, so that onCreateDialog uses message and
     * canCancel instead of the arguments; once set it stays true.
     */
    private boolean pendingUpdate;
    /**
     * Valid only while the dialog content exists; onDestroyView clears it, and the null checks
     * below then skip the text update.
     */
    private TextView messageView;

    public MessageDialogFragment() {
        class InitialMessage extends Lambda implements Function0<String> {
            InitialMessage() {
                super(0);
            }

            @Override
            public final String invoke() {
                return AndroidExtensionsKt.getStringArg(MessageDialogFragment.this, "PDF.AM");
            }
        }
        this.initialMessage$delegate = LazyKt.lazy(new InitialMessage());
        class InitialCanCancel extends Lambda implements Function0<Boolean> {
            InitialCanCancel() {
                super(0);
            }

            @Override
            public Boolean invoke() {
                return loadCanCancel();
            }

            public final boolean loadCanCancel() {
                return AndroidExtensionsKt.getBooleanArg(MessageDialogFragment.this, "PDF.CC");
            }
        }
        this.initialCanCancel$delegate = LazyKt.lazy(new InitialCanCancel());
        this.message = "";
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        Context context = getContext();
        Intrinsics.checkNotNull(context);
        View content = LayoutInflater.from(context).inflate(2131492915, (ViewGroup) getView(), false);
        this.messageView = (TextView) content.findViewById(androidx.preference.R.id.content);
        AlertDialog.Builder builder = new AlertDialog.Builder(context).setCancelable(false).setView(content);
        // Chooses canCancel in order: saved state, then a value left by an earlier updateMessage,
        // then the argument. For example, with no saved state, pendingUpdate true and canCancel
        // false, the result is false even if the argument was true.
        Boolean bool = savedInstanceState == null ? null : Boolean.valueOf(savedInstanceState.getBoolean("PDF.CC"));
        boolean canCancel = bool == null ? (this.pendingUpdate ? this.canCancel : getInitialCanCancel()) : bool.booleanValue();
        // The negative button calls onStop when a listener is set; the AlertDialog then dismisses
        // itself, which reaches onStart through onDismiss.
        builder.setNegativeButton(2131820628, new DialogInterface.OnClickListener() {
            @Override
            public final void onClick(DialogInterface dialogInterface, int which) {
                LifecycleListener listener = MessageDialogFragment.this.getListener();
                if (listener != null) {
                    listener.onStop();
                }
            }
        });
        AlertDialog dialog = builder.create();
        Intrinsics.checkNotNullExpressionValue(dialog, "builder.create()");
        dialog.setCanceledOnTouchOutside(false);
        String str;
        // The message follows the same order; saved state must hold "PDF.AM", which
        // onSaveInstanceState writes every time, or checkNotNull throws.
        if (savedInstanceState != null) {
            str = savedInstanceState.getString("PDF.AM");
            Intrinsics.checkNotNull(str);
        } else {
            str = this.pendingUpdate ? this.message : getInitialMessage();
        }
        this.message = str;
        TextView textView = this.messageView;
        if (textView != null) {
            textView.setText(str);
        }
        // Cancelable false on the fragment also blocks back-press cancellation, next to the
        // builder and outside-touch settings.
        setCancelable(false);
        // show runs before setCancelButtonVisible because an AlertDialog's buttons only exist once
        // it is shown, and getButton would otherwise return null.
        dialog.show();
        setCancelButtonVisible(dialog, canCancel);
        // Stored so that updateMessage can skip an unchanged value and onSaveInstanceState can
        // save it.
        this.canCancel = canCancel;
        return dialog;
    }

    private final boolean getInitialCanCancel() {
        Lazy valueHolder = this.initialCanCancel$delegate;
        // The property reference is only fetched; the value comes from the Lazy.
        KProperty propertyRef = propertyDelegates[1];
        return ((Boolean) valueHolder.getValue()).booleanValue();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        this.messageView = null;
    }

    private final String getInitialMessage() {
        Lazy valueHolder = this.initialMessage$delegate;
        KProperty propertyRef = propertyDelegates[0];
        return (String) valueHolder.getValue();
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        Intrinsics.checkNotNullParameter(dialog, "dialog");
        super.onDismiss(dialog);
        LifecycleListener listener = getListener();
        // Without a listener the dismissal is not reported.
        if (listener == null) {
            return;
        }
        listener.onStart();
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        Intrinsics.checkNotNullParameter(outState, "outState");
        super.onSaveInstanceState(outState);
        // Saves the latest message from onCreateDialog or updateMessage, so a recreated dialog
        // shows it rather than the argument.
        outState.putString("PDF.AM", this.message);
        outState.putBoolean("PDF.CC", this.canCancel);
    }

    public LifecycleListener getListener() {
        return this.listener;
    }

    @Override
    public void setListener(LifecycleListener lifecycleListener) {
        this.listener = lifecycleListener;
    }

    @Override
    public void updateMessage(String message, boolean canCancel) {
        Intrinsics.checkNotNullParameter(message, "message");
        // Without an AlertDialog, both values are kept for onCreateDialog. The message is always
        // stored, and onSaveInstanceState writes the stored value.
        Dialog currentDialog = getDialog();
        // Only an AlertDialog is updated in place; a missing dialog, or one of any other kind,
        // takes the pending branch.
        if (!(currentDialog instanceof AlertDialog)) {
            currentDialog = null;
        }
        AlertDialog currentDialog2 = (AlertDialog) currentDialog;
        if (currentDialog2 != null) {
            // The button is touched only when the flag actually changes.
            if (canCancel != this.canCancel) {
                setCancelButtonVisible(currentDialog2, canCancel);
                this.canCancel = canCancel;
            }
            TextView textView = this.messageView;
            if (textView != null) {
                textView.setText(message);
            }
        } else {
            // Stored for the next onCreateDialog, which reads these fields while pendingUpdate is
            // true.
            this.canCancel = canCancel;
            this.pendingUpdate = true;
        }
        this.message = message;
    }

    @Override
    public void close() {
        // dismissAllowingStateLoss lets close run even after state has been saved; the dismissal
        // may then be lost if that state is restored.
        dismissAllowingStateLoss();
    }

    public static final class Companion {
        private Companion() {
        }

        public Companion(DefaultConstructorMarker defaultConstructorMarker) {
            this();
        }

        /**
         * The arguments are the only source of the lazily read initial message and cancel flag.
         */
        public final MessageDialogFragment newInstance(String message, boolean canCancel) {
            Intrinsics.checkNotNullParameter(message, "message");
            MessageDialogFragment messageDialogFragment = new MessageDialogFragment();
            Bundle bundle = new Bundle();
            bundle.putString("PDF.AM", message);
            bundle.putBoolean("PDF.CC", canCancel);
            messageDialogFragment.setArguments(bundle);
            return messageDialogFragment;
        }
    }

    public final void setCancelButtonVisible(AlertDialog $this$setCancelButtonVisible, boolean visible) {
        Intrinsics.checkNotNullParameter($this$setCancelButtonVisible, "<this>");
        // -2 is DialogInterface.BUTTON_NEGATIVE, and 0 and 8 are View.VISIBLE and View.GONE, so a
        // hidden button takes no space.
        $this$setCancelButtonVisible.getButton(-2).setVisibility(visible ? 0 : 8);
    }

    static {
        // Index 0 is initialMessage and index 1 is initialCanCancel, matching the getters'
        // lookups.
        KProperty[] propertyRefArr = new KProperty[2];
        PropertyReference1Impl propertyReference = new PropertyReference1Impl(Reflection.getOrCreateKotlinClass(MessageDialogFragment.class), "initialMessage", "getInitialMessage()Ljava/lang/String;");
        Reflection.property1(propertyReference);
        propertyRefArr[0] = propertyReference;

        PropertyReference1Impl propertyReference2 = new PropertyReference1Impl(
                Reflection.getOrCreateKotlinClass(MessageDialogFragment.class),
                "initialCanCancel", "getInitialCanCancel()Z");

        Reflection.property1(propertyReference2);
        propertyRefArr[1] = propertyReference2;

        propertyDelegates = propertyRefArr;
    }

    static final KProperty<Object>[] propertyDelegates;
}
