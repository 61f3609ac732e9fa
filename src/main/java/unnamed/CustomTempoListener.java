/*
 * Applies the custom tempo when its radio becomes checked. It clears the preset radios, parses the
 * text field, clamps the number to 20..300, stores 60000 divided by it in the dialog and reports
 * the stored value. If the text is not an integer, or no listener is set, the field is rewritten
 * from the stored value instead. Unchecking does nothing.
 */
package unnamed;

import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import kotlin.Unit;
import kotlin.text.StringsKt;

final class CustomTempoListener implements CompoundButton.OnCheckedChangeListener {
	private final RadioGroup presetGroup;
	private final EditText bpmInput;
	private final MetronomeDialog dialog;
	private final RadioButton customRadio;
	
	@Override
	public final void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
		if(!isChecked) {
		} else {
			// check(-1) clears the group's selection so that no preset stays checked beside the
			// custom radio.
			this.presetGroup.check(-1);
			Number parsed = StringsKt.toIntOrNull(this.bpmInput.getText().toString());
			Unit result = null;
			if(parsed != null) {
				EditText input = this.bpmInput;
				MetronomeDialog dialog = this.dialog;
				int raw = parsed.intValue();
				// clamp to 20..300
				int max = Math.max(20, Math.min(300, raw));
				// Writes the clamped number back so the field shows what was applied: 400 becomes
				// 300, and 10 becomes 20.
				if(raw != max) {
					input.setText(String.valueOf(max));
				}
				
				// The dialog stores 60000 divided by the clamped number: 120 stores 500, 300
				// stores 200, and 20 stores 3000.
				MetronomeDialog.setBpmOf(dialog, MetronomeDialog.periodMsFromBpmOf(dialog, max));
				TrackListener2 listener = dialog.getListener();
				if(listener != null) {
					listener.onItemMoved(dialog, MetronomeDialog.getBpmOf(dialog));
					result = Unit.INSTANCE;
				}
			}
			
			// result stays null when parsing failed or no listener was set. In that case, while
			// the custom radio is checked, the field is reset to 60000 divided by the stored
			// value, so a stored 500 shows 120.
			if(result == null) {
				MetronomeDialog dialog = this.dialog;
				RadioButton customChoice = this.customRadio;
				EditText input = this.bpmInput;
				if(customChoice.isChecked()) {
					input.setText(String.valueOf(MetronomeDialog.bpmToPeriodMsOf(dialog, MetronomeDialog.getBpmOf(dialog))));
				}
			}
		}
		
	}
	
	CustomTempoListener(RadioGroup presetGroup, EditText bpmInput, MetronomeDialog dialog, RadioButton customRadio) {
		this.presetGroup = presetGroup;
		this.bpmInput = bpmInput;
		this.dialog = dialog;
		this.customRadio = customRadio;
	}
}
