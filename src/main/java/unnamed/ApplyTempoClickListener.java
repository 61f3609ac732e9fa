/*
 * Re-applies the typed custom tempo when the apply button is clicked, but only if the text parses
 * as an integer; other text does nothing.
 */
package unnamed;

import android.view.View;
import android.widget.EditText;
import android.widget.RadioButton;
import kotlin.text.StringsKt;

final class ApplyTempoClickListener implements View.OnClickListener {
	private final EditText bpmInput;
	private final RadioButton customRadio;
	
	@Override
	public final void onClick(View view) {
		Number parsed = StringsKt.toIntOrNull(this.bpmInput.getText().toString());
		if(parsed != null) {
			RadioButton customChoice = this.customRadio;
			parsed.intValue();
			// CompoundButton calls its listener only when its state changes. Unchecking and then
			// checking forces CustomTempoListener to run with isChecked true and re-read the text,
			// even when the radio was already checked. The unchecking call reaches it with false,
			// which it ignores.
			customChoice.setChecked(false);
			customChoice.setChecked(true);
		}
		
	}
	
	ApplyTempoClickListener(EditText bpmInput, RadioButton customRadio) {
		this.bpmInput = bpmInput;
		this.customRadio = customRadio;
	}
}
