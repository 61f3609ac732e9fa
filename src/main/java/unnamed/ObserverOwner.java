/*
 * A dialog view that takes a single Observer through a setter.
 */
package unnamed;

public interface ObserverOwner extends DialogView2 {
    void setObserver(final Observer observer);
}
