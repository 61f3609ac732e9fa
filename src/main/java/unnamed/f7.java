package unnamed;

/**
 * Base of the events recorded on a span, such as a message sent or received.
 */
public abstract class f7 {
    f7() {
    }
}
