/*
 * Renders a split song onto one or more drawing surfaces in a single draw call. draw resets the
 * margins and cursors, optionally draws author and title, and places the chord diagram list before
 * or after the text. It feeds each text line to a MarkupLineParser whose SongLineCallback calls
 * back into drawText and drawChord through the static access methods. currentCanvas, columnLeft
 * and yOffset form the shared layout state. They change when a page fills, and each drawing step
 * reads currentCanvas again so later output lands on the new surface.
 */
package unnamed;

import java.util.List;
import kotlin.jvm.internal.Intrinsics;

/**
 * Lays out a song header, text lines with inline chords, and chord diagrams. When a page fills it
 * moves to the next canvas from ChordObserver.nextPage. Margins are never below 12.
 */
public final class TabDrawer {
    /**
     * Set by draw and replaced on page breaks. It is null until draw runs, and any drawing before
     * then throws UninitializedPropertyAccessException.
     */
    private DrawingSurface currentCanvas;
    private int leftMargin = 12;
    private final ChordNotationMapper notationMapper;
    private int topMargin = 12;
    private int rightMargin = 12;
    private int bottomMargin = 12;
    /**
     * columnLeft is the current column's left edge and yOffset the vertical origin of the current
     * page or column. Both reset to the margins whenever a new canvas arrives.
     */
    private int columnLeft;
    private int yOffset;

    /**
     * Immutable pair of a chord name, parsed by notationMapper, and a layout string passed
     * unchanged to ChordDiagramDrawer.drawChord. Equality and hash code use both fields.
     */
    public static final class Accord {
        private final String name;
        private final String layout;

        public Accord(String name, String layout) {
            Intrinsics.checkNotNullParameter(name, "name");
            Intrinsics.checkNotNullParameter(layout, "layout");
            this.name = name;
            this.layout = layout;
        }

        @Override
        public boolean equals(Object obj) {
            if (this == obj) {
                return true;
            }
            if (obj instanceof Accord) {
                Accord accord = (Accord) obj;
                if (!Intrinsics.areEqual(this.name, accord.name)) {
                    return false;
                }
                return Intrinsics.areEqual(this.layout, accord.layout);
            }
            return false;
        }

        public final String getLayout() {
            return this.layout;
        }

        public final String getName() {
            return this.name;
        }

        @Override
        public int hashCode() {
            return (this.name.hashCode() * 31) + this.layout.hashCode();
        }

        @Override
        public String toString() {
            return "Accord(name=" + this.name + ", layout=" + this.layout + ')';
        }
    }

    /**
     * Drawing callbacks. The defaults do nothing, and a null from nextPage means there is no
     * further canvas.
     */
    public interface ChordObserver {

        public static final class DefaultImpls {
            public static void drawChordBox(ChordObserver chordObserver, int left, int top, int right, int bottom, Chord chord) {
                Intrinsics.checkNotNullParameter(chordObserver, "this");
                Intrinsics.checkNotNullParameter(chord, "chord");
            }

            public static DrawingSurface nextPage(ChordObserver chordObserver) {
                Intrinsics.checkNotNullParameter(chordObserver, "this");
                return null;
            }

            public static void drawMark(ChordObserver chordObserver, int x, int y, int duration) {
                Intrinsics.checkNotNullParameter(chordObserver, "this");
            }
        }

        void drawChordBox(int left, int top, int right, int bottom, Chord chord);

        void drawMark(int x, int y, int duration);

        DrawingSurface nextPage();
    }

    /**
     * The mapper is created once and reused by every draw call, and each call prepares it with
     * that call's song.
     */
    public TabDrawer(LanguageId languageId) {
        Intrinsics.checkNotNullParameter(languageId, "defaultUserNotation");
        this.notationMapper = new ChordNotationMapper(languageId);
    }

    /**
     * Draws one chord token at x,y and returns how far the cursor should advance. Empty tokens
     * return 0. Tokens in Chord's special-character set are drawn as plain text. A chord with a
     * pause becomes a centred pause banner. Anything else is drawn as its rendered name, and a box
     * is reported to the observer only when isChord is true.
     */
    private final int drawChord(PdfStyle drawer, ChordObserver chordObserver, int x, int y, String accord) {
        if (accord.length() == 0) {
            return 0;
        }
        if (Chord.Companion.getSpecialChars().contains(accord)) {
            DrawingSurface drawingSurface = this.currentCanvas;
            if (drawingSurface == null) {
                Intrinsics.throwUninitializedPropertyAccessException("currentCanvas");
                throw null;
            }
            PdfStyle.drawText$default(drawer, drawingSurface, accord, x, y, false, 16, null);
            return drawer.measureText(accord);
        }
        Chord chord = this.notationMapper.parseChord(accord);
        String rendered = chord.render(false, false);
        int textWidth = drawer.measureText(rendered);
        FontMetricsSource metrics = drawer.getFontMetrics();
        // Padding is half the ascent's magnitude and innerPadding a quarter of that. Example:
        // ascent -20 gives padding 10 and innerPadding 2, so the box top sits 22 above the
        // baseline.
        int padding = Math.abs((int) metrics.getAscent()) / 2;
        int innerPadding = padding / 4;
        int top = (y + ((int) metrics.getAscent())) - innerPadding;
        int pauseDuration = chord.getPauseDuration();
        if (pauseDuration > 0) {
            // drawMark receives the box's left and top edges and the pause length.
            chordObserver.drawMark(x - padding, top, pauseDuration);
            String pauseText = "--- PAUSE " + pauseDuration + " ---";
            DrawingSurface drawingSurface2 = this.currentCanvas;
            if (drawingSurface2 != null) {
                int width = drawingSurface2.getWidth();
                // The banner is centred on the canvas and ignores both x and the margins. Example:
                // width 600 and text width 200 put it at x 200.
                int pauseX = (width - drawer.measureText(pauseText)) / 2;
                DrawingSurface drawingSurface3 = this.currentCanvas;
                if (drawingSurface3 != null) {
                    drawer.drawText(drawingSurface3, pauseText, pauseX, y, true);
                    // a pause fills the whole line
                    return width;
                }
                Intrinsics.throwUninitializedPropertyAccessException("currentCanvas");
                throw null;
            }
            Intrinsics.throwUninitializedPropertyAccessException("currentCanvas");
            throw null;
        }
        // The box extends the text by padding on both sides and by innerPadding below the descent.
        // Example: x 100, text width 40 and padding 10 give left 90 and right 150.
        int right = padding + (x + textWidth);
        int bottom = (int) (y + metrics.getDescent() + innerPadding);
        if (!chord.isChord()) {
            DrawingSurface drawingSurface4 = this.currentCanvas;
            if (drawingSurface4 != null) {
                drawer.drawText(drawingSurface4, rendered, x, y, true);
            } else {
                Intrinsics.throwUninitializedPropertyAccessException("currentCanvas");
                throw null;
            }
        } else {
            DrawingSurface drawingSurface5 = this.currentCanvas;
            if (drawingSurface5 != null) {
                drawer.drawChordName(drawingSurface5, rendered, x, y);
                chordObserver.drawChordBox(x - padding, top, right, bottom, chord);
            } else {
                Intrinsics.throwUninitializedPropertyAccessException("currentCanvas");
                throw null;
            }
        }
        // Only the rendered text width is returned; the padding widens the box but not the cursor
        // advance.
        return textWidth;
    }

    /**
     * Lays out diagrams in rows starting at leftMargin and y, and returns the y one line below the
     * last row. An empty list, or an instrument not covered by the switch, returns y unchanged and
     * draws nothing.
     */
    private final int drawChordList(PdfStyle drawer, int y, int lineHeight, List<Accord> list, ThemeColors themeColors, Instrument instrument, ChordObserver chordObserver) {
        if (list.isEmpty()) {
            return y;
        }
        int x = this.leftMargin;
        DrawingSurface drawingSurface = this.currentCanvas;
        if (drawingSurface != null) {
            int width = drawingSurface.getWidth();
            DrawingSurface drawingSurface2 = this.currentCanvas;
            if (drawingSurface2 != null) {
                int height = drawingSurface2.getHeight();
                int rowTop = y;
                BitmapWrapper accordBrush;
                int stringCount;
                // The instrument picks the base bitmap handed to ChordDiagramDrawer and the string
                // count: 6 for acoustic guitar, 4 for ukulele and 3 for each balalaika tuning.
                switch (instrument) {
                    case EAcousticGuitar:
                        accordBrush = themeColors.getTabTextBrush();
                        stringCount = 6;
                        break;
                    case EUkulele:
                        accordBrush = themeColors.getAccordBrush();
                        stringCount = 4;
                        break;
                    case EBalalaikaEEA:
                    case EBalalaikaCEG:
                    case EBalalaikaDFdA:
                        accordBrush = themeColors.getBarBrush();
                        stringCount = 3;
                        break;
                    default:
                        return y;
                }
                // Diagrams are four lines tall and keep the base bitmap's aspect ratio. Example:
                // lineHeight 15 and a 100x200 bitmap give height 60 and width 30.
                int diagramHeight = lineHeight * 4;
                int diagramWidth = (accordBrush.getWidth() * diagramHeight) / accordBrush.getHeight();
                ChordDiagramDrawer chordDiagramDrawer = new ChordDiagramDrawer();
                ThemeColor blackColor = new ThemeColor(PdfColor.Black);
                ThemeColor whiteColor = new ThemeColor(PdfColor.White);
                for (Accord accord : list) {
                    // Wraps to a new row once the next diagram would cross the right margin. Rows
                    // are spaced by the diagram height plus two lines for the name label.
                    if (x > (width - diagramWidth) - this.rightMargin) {
                        x = this.leftMargin;
                        rowTop += diagramHeight + (lineHeight * 2);
                    }
                    // If a row would cross the bottom margin, a new canvas is requested and layout
                    // restarts two lines below topMargin. With no canvas available, the loop stops
                    // and the remaining chords are skipped.
                    if (rowTop > (height - diagramHeight) - this.bottomMargin) {
                        DrawingSurface nextCanvas = chordObserver.nextPage();
                        if (nextCanvas == null) {
                            break;
                        }
                        this.currentCanvas = nextCanvas;
                        rowTop = this.topMargin + (lineHeight * 2);
                    }
                    Chord chord = this.notationMapper.parseChord(accord.getName());
                    String chordName = chord.getName();
                    int textWidth = drawer.measureText(chordName);
                    int centerX = x + lineHeight;
                    // The name is centred one lineHeight right of the diagram's left edge.
                    // Example: rowTop 100, diagram height 60 and ascent -10 give labelY 112 and a
                    // drawn y of 97.
                    int labelY = rowTop + (diagramHeight / 5);
                    FontMetricsSource metrics = drawer.getFontMetrics();
                    int left = centerX - (textWidth / 2);
                    int top = (int) (labelY + ((metrics.getAscent() * 3) / 2));
                    int bottom = (int) (labelY + metrics.getDescent());
                    DrawingSurface drawingSurface3 = this.currentCanvas;
                    if (drawingSurface3 != null) {
                        drawer.drawChordName(drawingSurface3, chordName, left, top);
                        chordObserver.drawChordBox(left, top, centerX + (textWidth / 2), bottom, chord);
                        BitmapWrapper diagram = chordDiagramDrawer.drawChord(accordBrush, accord.getLayout(), whiteColor, blackColor, stringCount);
                        DrawingSurface drawingSurface4 = this.currentCanvas;
                        if (drawingSurface4 != null) {
                            drawer.drawBitmap(drawingSurface4, diagram, x, rowTop, diagramWidth, diagramHeight);
                            // Each diagram is followed by a gap of one lineHeight.
                            x += lineHeight + diagramWidth;
                        } else {
                            Intrinsics.throwUninitializedPropertyAccessException("currentCanvas");
                            throw null;
                        }
                    } else {
                        Intrinsics.throwUninitializedPropertyAccessException("currentCanvas");
                        throw null;
                    }
                }
                // Uses the last rowTop, which belongs to the new canvas if a page break happened.
                return rowTop + diagramHeight + lineHeight;
            }
            Intrinsics.throwUninitializedPropertyAccessException("currentCanvas");
            throw null;
        }
        Intrinsics.throwUninitializedPropertyAccessException("currentCanvas");
        throw null;
    }

    /**
     * Draws the author one line below y at the text size plus 3, then the title a further line
     * down at the text size plus 2, and restores the original size. Returns the title's y. With
     * draw false, nothing is drawn but the positions are still computed, so layout matches the
     * drawn case. Alignment 0 puts both at leftMargin; any other value right-aligns them,
     * leftMargin in from the right edge.
     */
    private final int drawHeaderLabels(PdfStyle drawer, DrawingSurface drawingSurface, TextSplitter.SplittedSong splittedSong, boolean draw, int alignment, int y) {
        int width = drawingSurface.getWidth();
        float textSize = drawer.getTextSize();
        drawer.setTextSize(3 + textSize);
        int authorY = y + drawer.getLineHeight();
        if (draw) {
            int authorX = alignment == 0 ? this.leftMargin : (width - drawer.measureText(splittedSong.getAuthorName())) - this.leftMargin;
            PdfStyle.drawText$default(drawer, drawingSurface, splittedSong.getAuthorName(), authorX, authorY, false, 16, null);
        }
        drawer.setTextSize(textSize + 2);
        int titleY = authorY + drawer.getLineHeight();
        if (draw) {
            int titleX = alignment == 0 ? this.leftMargin : (width - drawer.measureText(splittedSong.getSongName())) - this.leftMargin;
            PdfStyle.drawText$default(drawer, drawingSurface, splittedSong.getSongName(), titleX, titleY, false, 16, null);
        }
        drawer.setTextSize(textSize);
        return titleY;
    }

    /**
     * Returns 0 and draws nothing for empty text. Otherwise it returns the drawn width, which
     * SongLineCallback adds to its x cursor.
     */
    private final int drawText(PdfStyle drawer, int x, int y, String text) {
        if (text.length() == 0) {
            return 0;
        }
        DrawingSurface drawingSurface = this.currentCanvas;
        if (drawingSurface != null) {
            PdfStyle.drawText$default(drawer, drawingSurface, text, x, y, false, 16, null);
            return drawer.measureText(text);
        }
        Intrinsics.throwUninitializedPropertyAccessException("currentCanvas");
        throw null;
    }

    public final void draw(PdfStyle drawer, DrawingSurface drawingSurface, FloatRect floatRect, Size size, int columns, int alignment, TextSplitter.SplittedSong splittedSong, boolean drawContent, boolean drawHeader, ThemeColors themeColors, List<Accord> list, boolean accordsAtEnd, Instrument instrument, ChordObserver chordObserver) {
        Intrinsics.checkNotNullParameter(drawer, "drawer");
        Intrinsics.checkNotNullParameter(drawingSurface, "canvas");
        Intrinsics.checkNotNullParameter(floatRect, "margins");
        Intrinsics.checkNotNullParameter(size, "windowSize");
        Intrinsics.checkNotNullParameter(splittedSong, "song");
        Intrinsics.checkNotNullParameter(themeColors, "resourceCache");
        Intrinsics.checkNotNullParameter(instrument, "instrument");
        Intrinsics.checkNotNullParameter(chordObserver, "observer");
        this.currentCanvas = drawingSurface;
        // Each margin is truncated to int before the floor applies, so 20.7 becomes 20 and 8
        // becomes 12.
        this.topMargin = Math.max((int) floatRect.getTop(), 12);
        this.leftMargin = Math.max((int) floatRect.getLeft(), 12);
        this.bottomMargin = Math.max((int) floatRect.getBottom(), 12);
        this.rightMargin = Math.max((int) floatRect.getRight(), 12);
        // width is read once from the first canvas and used for right alignment on every later
        // canvas.
        int width = drawingSurface.getWidth();
        // columnWidth comes from the window size, not the canvas; width 800 with 2 columns gives
        // 400. A columns value of 0 throws ArithmeticException here.
        int columnWidth = size.getWidth() / columns;
        int lineHeight = drawer.getLineHeight();
        this.columnLeft = this.leftMargin;
        this.yOffset = this.topMargin;
        IntHolder xCursor = new IntHolder();
        xCursor.value = this.columnLeft;
        IntHolder yCursor = new IntHolder();
        yCursor.value = this.yOffset;
        // drawContent gates the line text and the header labels, but the chord diagrams are drawn
        // whatever its value.
        MarkupLineParser markupLineParser = new MarkupLineParser(new SongLineCallback(drawContent, xCursor, this, drawer, yCursor, chordObserver));
        // Prepared with this song before any chord is parsed in the header, the list or the lines.
        this.notationMapper.prepare(splittedSong);
        if (drawHeader) {
            DrawingSurface drawingSurface2 = this.currentCanvas;
            if (drawingSurface2 != null) {
                // y moves to the title line plus one more line of space.
                yCursor.value = drawHeaderLabels(drawer, drawingSurface2, splittedSong, drawContent, alignment, yCursor.value) + lineHeight;
            } else {
                Intrinsics.throwUninitializedPropertyAccessException("currentCanvas");
                throw null;
            }
        }
        // A null list skips the diagrams; accordsAtEnd chooses whether they come before or after
        // the text.
        if (list != null && !accordsAtEnd) {
            yCursor.value = drawChordList(drawer, yCursor.value, lineHeight, list, themeColors, instrument, chordObserver);
        }
        for (String line : splittedSong.getTextLines()) {
            // The page-full limit moves with yOffset. Example: window height 800, lineHeight 15,
            // bottomMargin 12 and yOffset equal to topMargin 12 give a limit of 773.
            if (yCursor.value > ((size.getHeight() - lineHeight) - this.bottomMargin) + this.yOffset - this.topMargin) {
                DrawingSurface nextCanvas = chordObserver.nextPage();
                DrawingSurface surface;
                if (nextCanvas == null) {
                    surface = this.currentCanvas;
                    if (surface == null) {
                        Intrinsics.throwUninitializedPropertyAccessException("currentCanvas");
                        throw null;
                    }
                } else {
                    surface = nextCanvas;
                }
                this.currentCanvas = surface;
                if (nextCanvas != null) {
                    // A new canvas restarts layout at the top-left margins.
                    this.yOffset = this.topMargin;
                    this.columnLeft = this.leftMargin;
                } else {
                    // no further canvas: continue in the next column or below the current page
                    this.yOffset += (!(columns > 1 && this.columnLeft <= this.leftMargin) ? size.getHeight() + this.bottomMargin : 0);
                    this.columnLeft = this.leftMargin + (columns > 1 && this.columnLeft <= this.leftMargin ? columnWidth : 0);
                }
                // y restarts at the new origin; the line's own lineHeight is added just below.
                yCursor.value = this.yOffset;
            }
            // Alignment 0 starts the line at the column's left edge. Any other value right-aligns
            // it by the measured width, columnLeft in from the right edge of the first canvas's
            // width.
            xCursor.value = alignment == 0 ? this.columnLeft : (width - drawer.measureText(line)) - this.columnLeft;
            // y moves to the line's baseline before parsing, so every callback for this line draws
            // at the same y.
            yCursor.value = yCursor.value + lineHeight;
            markupLineParser.parseLine(line);
        }
        if (list != null && accordsAtEnd) {
            // One blank line separates the text from the trailing diagrams.
            yCursor.value = yCursor.value + lineHeight;
            yCursor.value = drawChordList(drawer, yCursor.value, lineHeight, list, themeColors, instrument, chordObserver);
        }
    }

    public final ChordNotationMapper getNotationMapper() {
        return this.notationMapper;
    }

    // accessors used by SongLineCallback
    public static final int access$drawChord(TabDrawer tabDrawer, PdfStyle drawer, ChordObserver chordObserver, int x, int y, String accord) {
        return tabDrawer.drawChord(drawer, chordObserver, x, y, accord);
    }

    /**
     * Returns the raw field, which may still be null; SongLineCallback.onChord checks for that
     * itself.
     */
    public static final DrawingSurface access$getCurrentCanvas$p(TabDrawer tabDrawer) {
        return tabDrawer.currentCanvas;
    }

    public static final int access$drawText(TabDrawer tabDrawer, PdfStyle drawer, int x, int y, String text) {
        return tabDrawer.drawText(drawer, x, y, text);
    }
}
