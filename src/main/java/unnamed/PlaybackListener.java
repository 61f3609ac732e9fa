/*
 * Listener contract with one callback per item event. Each callback gets a JsonWriter, and the
 * progress and seek callbacks also get an int.
 */
package unnamed;

public interface PlaybackListener {
   DelimiterConfig config = DelimiterConfig.createDefault();
   /**
    * Always true. Its initializer runs createSeparator during interface initialization, and the
    * Separator it builds is not kept.
    */
   boolean separatorReady = createSeparator();

   // Creates the separator once, while the interface is initialized
   static boolean createSeparator() {
      new Separator(" ");
      return true;
   }

   void onItemAdded(JsonWriter writer);

   void onItemRemoved(JsonWriter writer);

   void onItemChanged(JsonWriter writer);

   void onItemMoved(JsonWriter writer);

   void onItemProgress(JsonWriter writer, int value);

   void onItemFocus(JsonWriter writer);

   void onItemStop(JsonWriter writer);

   void onItemPlay(JsonWriter writer);

   void onItemSeek(JsonWriter writer, int value);

   void onItemEnd(JsonWriter writer);
}
