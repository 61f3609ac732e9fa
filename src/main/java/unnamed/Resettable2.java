/*
 * Screen callbacks plus a refresh step that can throw ErrorCodeException.
 */
package unnamed;

public interface Resettable2 extends ScreenViewCallbacks {
   void refresh4() throws ErrorCodeException;
}
