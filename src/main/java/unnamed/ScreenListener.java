package unnamed;

public interface ScreenListener {
   boolean isVisible();

   void onScreenShown(NamedItem screen);

   void onScreenHidden(NamedItem screen);

   void onScreenResumed(NamedItem screen);

   void onScreenPaused(NamedItem screen);

   void onScreenAdded(NamedItem screen);

   void onScreenRemoved(NamedItem screen);

   boolean canGoBack();

   void addListener(ScreenListener.Listener listener);

  interface Listener {
   }

   /**
    * Empty defaults for added, shown and hidden let implementers ignore those events. The other
    * callbacks have no default.
    */
   public static final class DefaultImpls {
      public static void onScreenAdded(ScreenListener self, NamedItem screen) {

      }

      public static void onScreenShown(ScreenListener self, NamedItem screen) {

      }

      public static void onScreenHidden(ScreenListener self, NamedItem screen) {

      }
   }
}
