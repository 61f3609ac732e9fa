/*
 * Draws a chord-style bitmap for one tuning name from a list, styled by the current instrument.
 * Brushes and colors come from the ThemeColors given at construction, and a ChordDiagramDrawer
 * made here does the drawing. setInstrument must be called before getTuning, and setTuningNames
 * replaces the list that getCount and getTuning read.
 */
package unnamed;

import java.util.List;

public final class InstrumentTuner {
    public Instrument instrument;
    private final ThemeColors resourceCache;
    private final ChordDiagramDrawer tuningProvider;
    private List<String> tuningNames;

    public InstrumentTuner(ThemeColors resourceCache) {
        wb.e(resourceCache, "resourceCache");
        this.resourceCache = resourceCache;
        this.tuningProvider = new ChordDiagramDrawer();
        // Starts from e9.d(), so getCount and getTuning have a list to read before setTuningNames
        // is called.
        this.tuningNames = e9.d();
    }

    private final BitmapWrapper buildBalalaikaTuning(final String name) {
        // Balalaika uses the bar brush with a final argument of 3, guitar the tab text brush with
        // 6, ukulele the accord brush with 4; all three share the same text and solid colors.
        return tuningProvider.drawChord(resourceCache.getBarBrush(), name, resourceCache.getAccordTextColor(), resourceCache.getAccordSolidColor(), 3);
    }

    private final BitmapWrapper buildGuitarTuning(final String name) {
        return tuningProvider.drawChord(resourceCache.getTabTextBrush(), name, resourceCache.getAccordTextColor(), resourceCache.getAccordSolidColor(), 6);
    }

    private final BitmapWrapper buildUkuleleTuning(final String name) {
        return tuningProvider.drawChord(resourceCache.getAccordBrush(), name, resourceCache.getAccordTextColor(), resourceCache.getAccordSolidColor(), 4);
    }

    public final BitmapWrapper getTuning(final int position) {
        // position must lie in 0 to getCount() - 1, otherwise the list lookup throws
        // IndexOutOfBoundsException.
        String tuningName = tuningNames.get(position);

        BitmapWrapper tuning = null;
        // Reading the instrument throws if it was never set; any instrument outside these five
        // cases leaves tuning null, so getTuning returns null for it.
        switch (getInstrument()) {
            case EAcousticGuitar:
                tuning = buildGuitarTuning(tuningName);
                break;
            case EUkulele:
                tuning = buildUkuleleTuning(tuningName);
                break;
            case EBalalaikaEEA:
            case EBalalaikaCEG:
            case EBalalaikaDFdA:
                tuning = buildBalalaikaTuning(tuningName);
                break;
            default:
                break;
        }

        return tuning;
    }

    public final Instrument getInstrument() {
        Instrument instrument = this.instrument;
        if (instrument != null) {
            return instrument;
        }
        // An unset instrument is reported through wb.p; the throw null after it means the method
        // never returns a value here and raises a NullPointerException should wb.p return.
        wb.p("instrument");
        throw null;
    }

    public final int getCount() {
        return tuningNames.size();
    }

    public final void setInstrument(final Instrument instrument) {
        wb.e(instrument, "<set-?>");
        this.instrument = instrument;
    }

    public final void setTuningNames(final List<String> list) {
        wb.e(list, "<set-?>");
        this.tuningNames = list;
    }
}
