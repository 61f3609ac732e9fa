/*
 * One-method contract that turns an Input into a Subscribable.
 */
package unnamed;

public interface SubscribableFactory {
    Subscribable toSubscribable(Input input);
}
