/*
 * Receives MarkupLineParser events for one song line and draws each piece through TabDrawer while
 * moving a horizontal cursor. xCursor and yCursor are the same holders TabDrawer.draw sets before
 * each parseLine call, so draw owns the line start and baseline and the callbacks only advance x.
 * When enabled is false, every callback returns without drawing or moving the cursor; this is how
 * draw applies drawContent=false to the text.
 */
package unnamed;

import kotlin.jvm.internal.Intrinsics;

public final class SongLineCallback implements MarkupLineParser.ParserObserver {
    private final boolean enabled;
    private final PdfStyle drawer;
    private final IntHolder xCursor;
    private final IntHolder yCursor;
    private final TabDrawer tabDrawer;
    private final TabDrawer.ChordObserver observer;

    SongLineCallback(boolean enabled, IntHolder xCursor, TabDrawer tabDrawer, PdfStyle drawer, IntHolder yCursor, TabDrawer.ChordObserver chordObserver) {
        this.enabled = enabled;
        this.xCursor = xCursor;
        this.tabDrawer = tabDrawer;
        this.drawer = drawer;
        this.yCursor = yCursor;
        this.observer = chordObserver;
    }

    @Override // unnamed.MarkupLineParser.ParserObserver
    public void onAdvance(int count) {
        if (!this.enabled) {
            return;
        }
        // Moves x by the measured width of count spaces, so count 0 adds that call's result for
        // zero characters.
        this.xCursor.value += this.drawer.measureChars(' ', count);
    }

    @Override // unnamed.MarkupLineParser.ParserObserver
    public void onPlainText(String line) {
        Intrinsics.checkNotNullParameter(line, "line");
        if (!this.enabled) {
            return;
        }
        IntHolder intHolder = this.xCursor;
        int x = intHolder.value;
        // drawText returns 0 for empty text, so an empty piece leaves x unchanged.
        intHolder.value = x + TabDrawer.access$drawText(this.tabDrawer, this.drawer, x, this.yCursor.value, line);
    }

    @Override // unnamed.MarkupLineParser.ParserObserver
    public void onChord(String line) {
        Intrinsics.checkNotNullParameter(line, "line");
        if (!this.enabled) {
            return;
        }
        PdfStyle canvasDrawer = this.drawer;
        // The canvas is read on every call because a page break may have replaced it. An unset
        // canvas throws UninitializedPropertyAccessException.
        DrawingSurface drawingSurface = TabDrawer.access$getCurrentCanvas$p(this.tabDrawer);
        if (drawingSurface == null) {
            Intrinsics.throwUninitializedPropertyAccessException("currentCanvas");
            throw null;
        }
        canvasDrawer.drawText(drawingSurface, line, this.xCursor.value, this.yCursor.value, true);
        // The cursor moves by the chord text's measured width.
        this.xCursor.value += this.drawer.measureText(line);
    }

    @Override // unnamed.MarkupLineParser.ParserObserver
    public void onSegment(String accord) {
        Intrinsics.checkNotNullParameter(accord, "accord");
        if (!this.enabled) {
            return;
        }
        IntHolder intHolder = this.xCursor;
        int x = intHolder.value;
        // drawChord returns the text width, or the full canvas width for a pause, so after a pause
        // x moves on by at least one canvas width.
        intHolder.value = x + TabDrawer.access$drawChord(this.tabDrawer, this.drawer, this.observer, x, this.yCursor.value, accord);
    }
}
