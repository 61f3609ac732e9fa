package unnamed;

/**
 * Theme resources: bitmaps for each screen part plus text and accent colors.
 */
public interface StyleSet {
   BitmapWrapper getBackground();

   BitmapWrapper getHeader();

   ThemeColor getTextColor();

   BitmapWrapper getDivider();

   BitmapWrapper getSelection();

   BitmapWrapper getHighlight();

   BitmapWrapper getShadow();

   BitmapWrapper getIcon();

   BitmapWrapper getBorder();

   ThemeColor getAccentColor();

   BitmapWrapper getFooter();
}
