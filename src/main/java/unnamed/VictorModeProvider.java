/*
 * Zero-argument value source that returns true when the preferences do not allow quick song edits.
 * Each getValue call reads the preference again.
 */
package unnamed;

final class VictorModeProvider extends Lambda implements ValueSource<Boolean> {
   private final AppPreferences2 preferences;

   public final boolean isStandardMode() {
      return !this.preferences.isQuickEditSongAllowed();
   }

   VictorModeProvider(AppPreferences2 preferences) {
      super(0);
      this.preferences = preferences;
   }

   @Override
   public Boolean getValue() {
      return this.isStandardMode();
   }
}
