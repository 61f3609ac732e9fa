/*
 * An exception subtype that only passes its message up to MessageException3.
 */
package unnamed;

public final class MessageException4 extends MessageException3 {

    public MessageException4(final String message) {
        super(message);
    }

}
