/*
 * Holds a theme's drawing resources: two colors read through holders that wrap StyleSet suppliers,
 * and nine BitmapWrapper brushes. Each brush is made by the StyleSet on the first call to its
 * getter and cached in a field. releaseBrushes recycles every created brush and nulls its field,
 * so the next getter call builds a fresh brush from the resource provider. The static PROPERTIES
 * array holds one entry per color, built from the property name and its getter signature.
 */
package unnamed;

public final class ThemeColors {
    /**
     * Two entries: index 0 goes with accordSolidColor and index 1 with accordTextColor, matching
     * the getters below.
     */
    static final md<Object>[] PROPERTIES;
    private final StyleSet resourceProvider;
    private final h8 accordSolidColor;
    private final h8 accordTextColor;
    /**
     * Each brush field starts null, is filled by its getter on first use and is set back to null
     * by releaseBrushes.
     */
    private BitmapWrapper noteBrush;
    private BitmapWrapper chordBrush;
    private BitmapWrapper tabBrush;
    private BitmapWrapper titleBrush;
    private BitmapWrapper lyricBrush;
    private BitmapWrapper tabTextBrush;
    private BitmapWrapper lyricTextBrush;
    private BitmapWrapper accordBrush;
    private BitmapWrapper barBrush;

    static {
        // The two property entries are built once, when the class is loaded, and each is passed to
        // kc.g before it is stored.
        md[] properties = new md[2];
        fc accordSolidColorProperty = new fc(kc.b(ThemeColors.class), "accordSolidColor",
                "getAccordSolidColor()Lru/garrimex/guitarsongs/core/graphics/GsColor;");
        kc.g(accordSolidColorProperty);
        properties[0] = accordSolidColorProperty;
        fc accordTextColorProperty = new fc(kc.b(ThemeColors.class), "accordTextColor",
                "getAccordTextColor()Lru/garrimex/guitarsongs/core/graphics/GsColor;");
        kc.g(accordTextColorProperty);
        properties[1] = accordTextColorProperty;
        PROPERTIES = properties;
    }

    public ThemeColors(StyleSet resourceProvider) {
        wb.e(resourceProvider, "resourceProvider");
        this.resourceProvider = resourceProvider;
        // Each supplier captures this and asks resourceProvider for the color whenever it is
        // invoked.
        this.accordSolidColor = i8.a(() -> {
            return this.resourceProvider.getAccordSolidColor();
        });
        this.accordTextColor = i8.a(() -> {
            return this.resourceProvider.getAccordTextColor();
        });
    }

    /**
     * Each brush is recycled before its field is cleared, and null fields are skipped, so a second
     * call or a call before any getter has nothing to recycle.
     */
    public final void releaseBrushes() {
        BitmapWrapper noteBrush = this.noteBrush;
        if (noteBrush != null) {
            noteBrush.recycle();
        }

        this.noteBrush = null;

        BitmapWrapper chordBrush = this.chordBrush;
        if (chordBrush != null) {
            chordBrush.recycle();
        }

        this.chordBrush = null;

        BitmapWrapper tabBrush = this.tabBrush;
        if (tabBrush != null) {
            tabBrush.recycle();
        }

        this.tabBrush = null;

        BitmapWrapper titleBrush = this.titleBrush;
        if (titleBrush != null) {
            titleBrush.recycle();
        }

        this.titleBrush = null;

        BitmapWrapper lyricBrush = this.lyricBrush;
        if (lyricBrush != null) {
            lyricBrush.recycle();
        }

        this.lyricBrush = null;

        BitmapWrapper tabTextBrush = this.tabTextBrush;
        if (tabTextBrush != null) {
            tabTextBrush.recycle();
        }

        this.tabTextBrush = null;

        BitmapWrapper lyricTextBrush = this.lyricTextBrush;
        if (lyricTextBrush != null) {
            lyricTextBrush.recycle();
        }

        this.lyricTextBrush = null;

        BitmapWrapper accordBrush = this.accordBrush;
        if (accordBrush != null) {
            accordBrush.recycle();
        }

        this.accordBrush = null;

        BitmapWrapper barBrush = this.barBrush;
        if (barBrush != null) {
            barBrush.recycle();
        }

        this.barBrush = null;

    }

    /**
     * Returns the holder's value cast to ThemeColor; the value comes from the supplier that calls
     * the StyleSet's getAccordSolidColor.
     */
    public final ThemeColor getAccordSolidColor() {
        h8 accordSolidColor = this.accordSolidColor;
        md<Object> property = PROPERTIES[0];
        return (ThemeColor) accordSolidColor.getValue();
    }

    public final ThemeColor getAccordTextColor() {
        h8 accordTextColor = this.accordTextColor;
        md<Object> property = PROPERTIES[1];
        return (ThemeColor) accordTextColor.getValue();
    }

    /**
     * Creates the tab brush on the first call and returns the cached one until releaseBrushes
     * clears it; the other brush getters follow the same pattern.
     */
    public final BitmapWrapper getTabBrush() {
        BitmapWrapper brush = this.tabBrush;
        if (brush == null) {
            brush = this.resourceProvider.createTabBrush();
            this.tabBrush = brush;
        }

        return brush;
    }

    public final BitmapWrapper getBarBrush() {
        BitmapWrapper brush = this.barBrush;
        if (brush == null) {
            brush = this.resourceProvider.createBarBrush();
            this.barBrush = brush;
        }

        return brush;
    }

    public final BitmapWrapper getTabTextBrush() {
        BitmapWrapper brush = this.lyricTextBrush;
        if (brush == null) {
            brush = this.resourceProvider.createLyricTextBrush();
            this.lyricTextBrush = brush;
        }

        return brush;
    }

    public final BitmapWrapper getLyricTextBrush() {
        BitmapWrapper brush = this.tabTextBrush;
        if (brush == null) {
            brush = this.resourceProvider.createTabTextBrush();
            this.tabTextBrush = brush;
        }

        return brush;
    }

    public final BitmapWrapper getNoteBrush() {
        BitmapWrapper brush = this.noteBrush;
        if (brush == null) {
            brush = this.resourceProvider.createNoteBrush();
            this.noteBrush = brush;
        }

        return brush;
    }

    public final BitmapWrapper getTitleBrush() {
        BitmapWrapper brush = this.titleBrush;
        if (brush == null) {
            brush = this.resourceProvider.createTitleBrush();
            this.titleBrush = brush;
        }

        return brush;
    }

    public final BitmapWrapper getChordBrush() {
        BitmapWrapper brush = this.chordBrush;
        if (brush == null) {
            brush = this.resourceProvider.createChordBrush();
            this.chordBrush = brush;
        }

        return brush;
    }

    public final BitmapWrapper getLyricBrush() {
        BitmapWrapper brush = this.lyricBrush;
        if (brush == null) {
            brush = this.resourceProvider.createLyricBrush();
            this.lyricBrush = brush;
        }

        return brush;
    }

    public final BitmapWrapper getAccordBrush() {
        BitmapWrapper brush = this.accordBrush;
        if (brush == null) {
            brush = this.resourceProvider.createAccordBrush();
            this.accordBrush = brush;
        }

        return brush;
    }
}
