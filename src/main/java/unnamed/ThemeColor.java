package unnamed;

public final class ThemeColor {
   private final int value;

   public final int getValue() {
      return this.value;
   }

   public ThemeColor(int value) {
      this.value = value;
   }

   /**
    * Converts the PdfColor through StdColors.toColor and keeps only the resulting int.
    */
   public ThemeColor(PdfColor stdColor) {
      this(StdColors.toColor(stdColor));
   }
}
