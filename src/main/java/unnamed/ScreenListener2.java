/*
 * A Listenable that receives a PolicyPage through onScreenEvent.
 */
package unnamed;

public interface ScreenListener2 extends Listenable {

    void onScreenEvent(final PolicyPage policy);

}
