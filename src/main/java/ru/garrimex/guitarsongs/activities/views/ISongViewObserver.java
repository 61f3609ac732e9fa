/*
 * Callbacks from CSongView for: first chord found, view resized, chord tapped and font size
 * changed.
 */
package ru.garrimex.guitarsongs.activities.views;

import ru.garrimex.guitarsongs.activities.utils.Chord;

public interface ISongViewObserver {
	void songViewFirstAccordChanged();
	void songViewCanvasSizeChanged(int w, int h);
	void songViewAccordClicked(Chord chord);
    void songViewFontSizeChanged(int fontSize);
}
