/*
 * Single-method callback that delivers a toggled boolean value.
 */
package unnamed;

public interface BooleanListener {

   void onToggled(boolean value);
}
