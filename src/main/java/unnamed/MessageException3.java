/*
 * Checked exception whose getMessage returns the stored message, which may be null.
 */
package unnamed;

public class MessageException3 extends Exception {
    private final String message;

    public MessageException3(String message) {
        this.message = message;
    }

    @Override
    public String getMessage() {
        return message;
    }
}
