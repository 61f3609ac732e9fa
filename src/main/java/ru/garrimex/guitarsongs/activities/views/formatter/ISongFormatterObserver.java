/*
 * Hooks a formatter calls while drawing: new pages, header detection, chord transposition and
 * chord touch areas.
 */
package ru.garrimex.guitarsongs.activities.views.formatter;

import android.graphics.Canvas;

import ru.garrimex.guitarsongs.activities.utils.Chord;

public interface ISongFormatterObserver {
    Canvas nextPageStarted();

    String[] checkHeader(String Line);

    void newAccordPos(TAccordPos acc);

    Chord getTransposedAccord(String accord);
}
