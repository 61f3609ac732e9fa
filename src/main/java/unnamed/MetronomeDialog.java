/*
 * A dialog fragment that edits three settings: on/off, silent, and a tempo value held in bpm. It
 * reports each change to an optional TrackListener2. State comes from the saved-instance bundle
 * when there is one, otherwise from the arguments written by Factory.newInstance, and it is saved
 * back under separate keys. The tempo is either a preset of 500, 1000 or 2000, picked by radios
 * through RadioPresetListener, or a custom number from 20 to 300 that is stored as 60000 divided
 * by it, through CustomTempoListener and ApplyTempoClickListener.
 */
package unnamed;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.text.method.LinkMovementMethod;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.widget.SwitchCompat;
import androidx.fragment.app.DialogFragment;
import kotlin.Unit;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;

public final class MetronomeDialog extends DialogFragment implements SelectionListener {
	public static final Factory Companion = new Factory(null);
	/**
	 * Receives the change callbacks. It is null until onItemAction sets it, and each call site
	 * checks for null before notifying.
	 */
	private TrackListener2 listener;
	private boolean isEnabled;
	private boolean silent;
	/**
	 * The presets store 500, 1000 or 2000 directly, while a custom entry stores 60000 divided by
	 * the typed number, so 120 gives 500.
	 */
	private int bpm;
	
	/**
	 * The initial values are read from the fragment arguments, under the keys that
	 * Factory.newInstance writes.
	 */
	private final boolean readInitialEnabled() {
		return AndroidExtensionsKt.getBooleanArg(this, "MDF.IIE");
	}
	
	private final boolean readInitialSilent() {
		return AndroidExtensionsKt.getBooleanArg(this, "MDF.INS");
	}
	
	private final int readInitialBpm() {
		return AndroidExtensionsKt.getIntArg(this, "MDF.IP");
	}
	
	/**
	 * Syncs the widgets with the current state. The info text is visible (0) only when the build
	 * is not pro and the metronome is on, and invisible (4) otherwise. The silent box follows
	 * isEnabled. The preset radios, custom radio, text field, container and apply button are
	 * enabled only when both isEnabled and isPro hold.
	 */
	private static final void setViewsEnabled(boolean isPro, MetronomeDialog dialog, TextView infoText, CheckBox silentBox, RadioGroup presetGroup, RadioButton customRadio, EditText bpmText, View customBpmContainer, View applyButton) {
		boolean enableChildren = true;
		int index = 0;
		infoText.setVisibility(!isPro && dialog.isEnabled ? 0 : 4);
		silentBox.setEnabled(dialog.isEnabled);
		
		if(!dialog.isEnabled || !isPro) {
			enableChildren = false;
		}
		
		int childCount = presetGroup.getChildCount();
		int lastIndex = childCount - 1;
		
		// Walks child indices from 0 to childCount-1. An empty group skips the loop, and the
		// MIN_VALUE test keeps childCount-1 from wrapping around.
		if(childCount != Integer.MIN_VALUE && lastIndex >= 0) {
			while(true) {
				int next = index + 1;
				presetGroup.getChildAt(index).setEnabled(enableChildren);
				if(next > lastIndex) {
					break;
				}
				index = next;
			}
		}
		
		customRadio.setEnabled(enableChildren);
		bpmText.setEnabled(enableChildren);
		customBpmContainer.setEnabled(enableChildren);
		applyButton.setEnabled(enableChildren);
	}
	
	// 60000 ms per minute
	private final int bpmToPeriodMs(int bpm) {
		// Zero throws ArithmeticException from the integer division. For example, 120 gives 500
		// and 400 gives 150.
		return 60000 / bpm;
	}
	
	/**
	 * Computes 60000 / bpm, like bpmToPeriodMs. CustomTempoListener uses it to turn the typed
	 * number into the stored value.
	 */
	private final int periodMsFromBpm(int bpm) {
		return 60000 / bpm;
	}
	
	@Override
	public void onItemAction(TrackListener2 trackListener) {
		this.listener = trackListener;
	}
	
	public TrackListener2 getListener() {
		return this.listener;
	}
	
	@Override
	public Dialog onCreateDialog(Bundle savedInstanceState) {
		Context context = this.getContext();
		Intrinsics.checkNotNull(context);
		Unit bundleUnit = null;
		// A saved bundle takes priority over the arguments, so a recreated dialog keeps the edits
		// made before recreation. bundleUnit records that the bundle was used.
		if(savedInstanceState == null) {
		} else {
			this.bpm = savedInstanceState.getInt("MDF.PRD");
			this.isEnabled = savedInstanceState.getBoolean("MDF.IE");
			this.silent = savedInstanceState.getBoolean("MDF.NS");
			bundleUnit = Unit.INSTANCE;
		}
		
		if(bundleUnit == null) {
			this.bpm = this.readInitialBpm();
			this.isEnabled = this.readInitialEnabled();
			this.silent = this.readInitialSilent();
		}
		
		ScrollView scrollView = new ScrollView(context);
		// Inflates the content into a ScrollView so that a tall layout can scroll inside the
		// alert.
		View contentView = LayoutInflater.from(context).inflate(2131492913, scrollView, true);
		// A null positive-button listener just dismisses the dialog, which leads to onDismiss.
		AlertDialog dialog = (new AlertDialog.Builder(context)).setTitle(2131820850).setView(contentView).setPositiveButton(2131820909, null).create();
		Intrinsics.checkNotNullExpressionValue(dialog, "Builder(context)\n\t\t\t\t.setTitle(R.string.metronom)\n\t\t\t\t.setView(view)\n\t\t\t\t.setPositiveButton(R.string.ok, null)\n\t\t\t\t.create()");
		final SwitchCompat enabledSwitch = (SwitchCompat) contentView.findViewById(2131296695);
		final CheckBox silentBox = (CheckBox) contentView.findViewById(2131296409);
		final RadioGroup presetGroup = (RadioGroup) contentView.findViewById(2131296621);
		final RadioButton radio2000 = (RadioButton) contentView.findViewById(2131296613);
		final RadioButton radio1000 = (RadioButton) contentView.findViewById(2131296614);
		final RadioButton radio500 = (RadioButton) contentView.findViewById(2131296612);
		final RadioButton customRadio = (RadioButton) contentView.findViewById(2131296616);
		final EditText bpmText = (EditText) contentView.findViewById(2131296466);
		final View customBpmContainer = contentView.findViewById(2131296770);
		final View applyButton = contentView.findViewById(2131296392);
		final TextView infoText = (TextView) contentView.findViewById(2131296602);
		infoText.setMovementMethod(LinkMovementMethod.getInstance());
		// Checks the radio that matches the stored value. Any other value is shown as a custom
		// entry, converted back by 60000 / bpm, so a stored 400 shows 150. This runs before any
		// listener is attached, so it notifies no one and changes no state.
		switch(this.bpm) {
		case 500:
			radio500.setChecked(true);
			break;
		case 1000:
			radio1000.setChecked(true);
			break;
		case 2000:
			radio2000.setChecked(true);
			break;
		default:
			bpmText.setText(String.valueOf(this.bpmToPeriodMs(this.bpm)));
			customRadio.setChecked(true);
			break;
		}
		
		final View applyButtonCopy = applyButton;
		// Both sides are the same literal, so isPro is true. The controls are then enabled by
		// isEnabled alone, and the info text stays invisible.
		final boolean isPro = Intrinsics.areEqual("pro", "pro");
		TextView infoTextCopy = infoText;
		View applyButtonCopy2 = applyButton;
		EditText bpmTextCopy = bpmText;
		RadioButton customRadioCopy = customRadio;
		setViewsEnabled(isPro, this, infoText, silentBox, presetGroup, customRadioCopy, bpmTextCopy, customBpmContainer, applyButtonCopy2);
		infoTextCopy.setVisibility(!isPro && this.isEnabled ? 0 : 4);
		silentBox.setEnabled(this.isEnabled);
		int childCount = presetGroup.getChildCount();
		int lastIndex = childCount - 1;
		if(childCount != Integer.MIN_VALUE && lastIndex >= 0) {
			int index = 0;
			while(true) {
				int next = index + 1;
				presetGroup.getChildAt(index).setEnabled(this.isEnabled && isPro);
				if(next > lastIndex) {
					break;
				}
				index = next;
			}
		}
		
		// The initial checked state is set before the listener is attached, so loading it fires no
		// toggle callback.
		enabledSwitch.setChecked(this.isEnabled);
		CompoundButton.OnCheckedChangeListener enabledListener;
		enabledSwitch.setOnCheckedChangeListener(enabledListener = (new CompoundButton.OnCheckedChangeListener() {
			@Override
			public final void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
				// isEnabled is updated first because setViewsEnabledOf reads it to decide what to
				// enable.
				setEnabledOf(MetronomeDialog.this, isChecked);
				setViewsEnabledOf(isPro, MetronomeDialog.this, infoTextCopy, silentBox, presetGroup, customRadioCopy, bpmTextCopy, customBpmContainer, applyButtonCopy);
				TrackListener2 listener = MetronomeDialog.this.getListener();
				if(listener != null) {
					listener.onItemToggled(MetronomeDialog.this, isChecked);
				}
				
			}
		}));
		// Set before the listener is attached, so the initial value is not reported as a change.
		silentBox.setChecked(this.silent);
		silentBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
			@Override
			public final void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
				setSilentOf(MetronomeDialog.this, isChecked);
				TrackListener2 listener = MetronomeDialog.this.getListener();
				if(listener != null) {
					listener.onItemSelected(MetronomeDialog.this, isChecked);
				}
				
			}
		});
		RadioButton customRadioButton;
		// One preset handler is shared by all three preset radios through CheckedAdapter. It reads
		// the button id to choose the value.
		RadioPresetListener presetListener = new RadioPresetListener(customRadioButton = customRadioCopy, this);
		radio2000.setOnCheckedChangeListener(new CheckedAdapter(presetListener));
		radio1000.setOnCheckedChangeListener(new CheckedAdapter(presetListener));
		radio500.setOnCheckedChangeListener(new CheckedAdapter(presetListener));
		EditText bpmInput;
		// The custom radio recomputes from the text field when it becomes checked, and the apply
		// button re-checks it to force that recomputation.
		customRadioButton.setOnCheckedChangeListener(new CustomTempoListener(presetGroup, bpmInput = bpmTextCopy, this, customRadioButton));
		applyButtonCopy.setOnClickListener(new ApplyTempoClickListener(bpmInput, customRadioButton));
		return dialog;
	}
	
	@Override
	public void onDismiss(DialogInterface dialog) {
		Intrinsics.checkNotNullParameter(dialog, "dialog");
		super.onDismiss(dialog);
		TrackListener2 listener = this.getListener();
		if(listener != null) {
			listener.onItemRemoved(this);
		}
		
	}
	
	@Override
	public void onSaveInstanceState(Bundle outState) {
		Intrinsics.checkNotNullParameter(outState, "outState");
		super.onSaveInstanceState(outState);
		outState.putBoolean("MDF.IE", this.isEnabled);
		outState.putInt("MDF.PRD", this.bpm);
		outState.putBoolean("MDF.NS", this.silent);
	}
	
	/**
	 * These static accessors let package classes, such as the tempo listeners, read and write the
	 * private state.
	 */
	public static final int getBpmOf(MetronomeDialog dialog) {
		return dialog.bpm;
	}
	
	public static final void setViewsEnabledOf(boolean isPro, MetronomeDialog dialog, TextView infoText, CheckBox silentBox, RadioGroup presetGroup, RadioButton customRadio, EditText bpmText, View customBpmContainer, View applyButton) {
		setViewsEnabled(isPro, dialog, infoText, silentBox, presetGroup, customRadio, bpmText, customBpmContainer, applyButton);
	}
	
	public static final void setEnabledOf(MetronomeDialog dialog, boolean enabled) {
		dialog.isEnabled = enabled;
	}
	
	public static final void setBpmOf(MetronomeDialog dialog, int bpm) {
		dialog.bpm = bpm;
	}
	
	public static final void setSilentOf(MetronomeDialog dialog, boolean silent) {
		dialog.silent = silent;
	}
	
	public static final int bpmToPeriodMsOf(MetronomeDialog dialog, int bpm) {
		return dialog.bpmToPeriodMs(bpm);
	}
	
	public static final int periodMsFromBpmOf(MetronomeDialog dialog, int bpm) {
		return dialog.periodMsFromBpm(bpm);
	}
	
	/**
	 * Adapts a two-argument function to the checked-change interface, passing on the button and
	 * the boxed flag.
	 */
	final class CheckedAdapter implements CompoundButton.OnCheckedChangeListener {
		private Function2 handler;
		
		CheckedAdapter(Function2 handler) {
			this.handler = handler;
		}
		
		@Override
		public final void onCheckedChanged(CompoundButton button, boolean isChecked) {
			this.handler.invoke(button, isChecked);
		}
	}
	
	public static final class Factory {
		private Factory() {
		}
		
		/**
		 * Stores the initial values as arguments, which travel with the fragment. onCreateDialog
		 * falls back to them when there is no saved state.
		 */
		public final MetronomeDialog newInstance(boolean isEnabled, int bpm, boolean silent) {
			MetronomeDialog fragment = new MetronomeDialog();
			Bundle bundle = new Bundle();
			bundle.putBoolean("MDF.IIE", isEnabled);
			bundle.putInt("MDF.IP", bpm);
			bundle.putBoolean("MDF.INS", silent);
			Unit unit = Unit.INSTANCE;
			fragment.setArguments(bundle);
			return fragment;
		}
		
		public Factory(DefaultConstructorMarker marker) {
			this();
		}
	}
}
