/*
 * A renderer that draws prepared song lines onto canvases, reporting to an observer set
 * beforehand.
 */
package ru.garrimex.guitarsongs.activities.views.formatter;

import android.graphics.Canvas;

import java.util.List;

public interface ISongFormatter {
    void setObserver(ISongFormatterObserver observer);

    void format(Canvas canvas, int layoutDirection, int canvasWidth, int canvasHeight, int designType, List<String> text);
}
