/*
 * Holds a drawn chord and the corners of its touch area on the canvas; toString shows the chord's
 * original name.
 */
package ru.garrimex.guitarsongs.activities.views.formatter;

import android.graphics.Point;

import ru.garrimex.guitarsongs.activities.utils.Chord;

public class TAccordPos {
    public Chord chord;
    public Point leftTopPoint;
    public Point rightBottomPoint;

    @Override
    public String toString() {
        return chord.getOriginalName() + ", pos=(" + leftTopPoint + "," + rightBottomPoint + ")";
    }
}
