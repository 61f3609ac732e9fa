package ru.garrimex.guitarsongs.activities.views;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;

import java.util.List;
import java.util.Set;

import ru.garrimex.guitarsongs.R;
import unnamed.AudioPanelPresenter;
import unnamed.DialogTagListener;
import unnamed.InputType;
import unnamed.PolicyPage;
import unnamed.RootViewContract;

/**
 * The song's audio player panel under the text: play, pause, stop and seek buttons driven by an
 * AudioPanelPresenter. The listener hears when the panel is shown or hidden.
 */
public class AudioPanelWidgetView extends LinearLayout implements RootViewContract, View.OnClickListener {

	public interface Listener {
		void onAudioPanelChanged(boolean visible);
	}

	private Listener mListener;
	private AudioPanelPresenter mPresenter;

	public AudioPanelWidgetView(Context context) {
		super(context);
	}

	public AudioPanelWidgetView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	@Override
	protected void onFinishInflate() {
		super.onFinishInflate();
		for (ControlButton button : ControlButton.values()) {
			View v = findControl(button);
			if (v != null) {
				v.setOnClickListener(this);
			}
		}
	}

	public void setListener(Listener listener) {
		mListener = listener;
	}

	/**
	 * The panel attaches itself to the presenter it is given and detaches from the one before.
	 */
	public void setPresenter(AudioPanelPresenter presenter) {
		if (mPresenter != null) {
			mPresenter.detachView();
		}
		mPresenter = presenter;
		if (presenter != null) {
			presenter.attachView(this);
		}
	}

	private View findControl(ControlButton button) {
		switch (button) {
			case RootView: return this;
			case PlayButton: return findViewById(R.id.audioPlay);
			case PauseButton: return findViewById(R.id.audioPause);
			case StopButton: return findViewById(R.id.audioStop);
			case SeekForward: return findViewById(R.id.audioForward);
			case SeekRewind: return findViewById(R.id.audioRewind);
			default: return null;
		}
	}

	@Override
	public void setControlEnabled(ControlButton button, boolean isEnabled) {
		View v = findControl(button);
		if (v == null) {
			return;
		}
		if (button == ControlButton.RootView) {
			// The panel itself is shown only while the song has an audio file.
			int visibility = isEnabled ? View.VISIBLE : View.GONE;
			if (getVisibility() != visibility) {
				setVisibility(visibility);
				if (mListener != null) {
					mListener.onAudioPanelChanged(isEnabled);
				}
			}
		} else {
			v.setEnabled(isEnabled);
		}
	}

	@Override
	public void onClick(View v) {
		if (mPresenter == null || v == this) {
			return;
		}
		for (ControlButton button : ControlButton.values()) {
			if (button != ControlButton.RootView && findControl(button) == v) {
				mPresenter.onControlClicked(button);
				return;
			}
		}
	}

	@Override
	public String getName() {
		return "AudioPanel";
	}

	// The panel shows no dialogs of its own; the song screen around it does.

	@Override
	public void showAlertDialog(String tag, String title, String message, String positive, String negative, String neutral, boolean closeAfterProcessing) {
	}

	@Override
	public void showDelegateDialog(String tag, DialogTagListener delegate, String message, boolean closeAfterProcessing) {
	}

	@Override
	public void showListDialog(String tag, String title, List<String> listNames, int selected, String subtitle) {
	}

	@Override
	public void showCustomDialog(String tag, PolicyPage action) {
	}

	@Override
	public void showSelectionDialog(String tag, String title, Set<? extends InputType> selectedIndexes, String message) {
	}

	@Override
	public void showMultiChoiceDialog(String tag, String itemTitle, List<String> listNames, int[] selected, String options, boolean closeAfterProcessing) {
	}
}
