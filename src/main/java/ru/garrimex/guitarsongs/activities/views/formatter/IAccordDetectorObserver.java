/*
 * Callbacks a chord detector fires, in left-to-right order, for each piece of a parsed line.
 */
package ru.garrimex.guitarsongs.activities.views.formatter;

public interface IAccordDetectorObserver {
    void textDetected(String text);

    void accordDetected(String word);

    void emptySpaceDetected(int length);

    void headingDetected(String heading);
}
