package unnamed;

public interface ScreenListener {
   boolean isVisible();

   void onScreenShown(Screen2 screen);

   void onScreenHidden(Screen2 screen);

   void onScreenResumed(Screen2 screen);

   void onScreenPaused(Screen2 screen);

   void onScreenAdded(Screen2 screen);

   void onScreenRemoved(Screen2 screen);

   boolean canGoBack();

   void addListener(ScreenListener.Listener listener);

  interface Listener {
   }

   /**
    * Empty defaults for added, shown and hidden let implementers ignore those events. The other
    * callbacks have no default.
    */
   public static final class DefaultImpls {
      public static void onScreenAdded(ScreenListener self, Screen2 screen) {

      }

      public static void onScreenShown(ScreenListener self, Screen2 screen) {

      }

      public static void onScreenHidden(ScreenListener self, Screen2 screen) {

      }
   }
}
