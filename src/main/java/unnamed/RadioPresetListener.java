/*
 * Handles a preset tempo radio becoming checked. It unchecks the custom radio, stores the value
 * chosen by the button id in the dialog, and reports it through onItemMoved. Unchecking a preset
 * does nothing.
 */
package unnamed;

import android.widget.CompoundButton;
import android.widget.RadioButton;
import kotlin.Unit;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.Intrinsics;

final class RadioPresetListener extends Lambda implements Function2<CompoundButton, Boolean, Unit> {
	private final RadioButton customRadio;
	private final MetronomeDialog dialog;
	
	public final void onPresetChecked(CompoundButton button, boolean isChecked) {
		Intrinsics.checkNotNullParameter(button, "button");
		if(!isChecked) {
		} else {
			// The custom radio's listener sees false here and returns without acting.
			this.customRadio.setChecked(false);
			MetronomeDialog dialog = this.dialog;
			int id = button.getId();
			int preset;
			// These ids match radio500 and radio1000 in MetronomeDialog. Any other id, including
			// radio2000's, gives 2000.
			switch(id) {
			case 2131296612:
				preset = 500;
				break;
			case 2131296614:
				preset = 1000;
				break;
			default:
				preset = 2000;
			}
			
			MetronomeDialog.setBpmOf(dialog, preset);
			TrackListener2 listener = this.dialog.getListener();
			if(listener != null) {
				dialog = this.dialog;
				listener.onItemMoved(dialog, MetronomeDialog.getBpmOf(dialog));
			}
		}
		
	}
	
	RadioPresetListener(RadioButton customRadio, MetronomeDialog dialog) {
		super(2);
		this.customRadio = customRadio;
		this.dialog = dialog;
	}
	
	@Override
	public Unit invoke(CompoundButton button, Boolean isChecked) {
		this.onPresetChecked(button, isChecked);
		return Unit.INSTANCE;
	}
}
