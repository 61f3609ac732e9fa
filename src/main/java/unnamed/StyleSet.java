package unnamed;

/**
 * Theme resources: the chord diagram backgrounds for guitar (lyric text), ukulele (accord) and
 * balalaika (bar), the other brushes, and the chord text and solid colours.
 */
public interface StyleSet {
   BitmapWrapper createTabBrush();

   BitmapWrapper createBarBrush();

   BitmapWrapper createLyricTextBrush();

   BitmapWrapper createTabTextBrush();

   BitmapWrapper createNoteBrush();

   BitmapWrapper createTitleBrush();

   BitmapWrapper createChordBrush();

   BitmapWrapper createLyricBrush();

   BitmapWrapper createAccordBrush();

   ThemeColor getAccordTextColor();

   ThemeColor getAccordSolidColor();
}
