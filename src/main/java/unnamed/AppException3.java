/*
 * Unchecked exception that can be built with a message or without one.
 */
package unnamed;

public final class AppException3 extends RuntimeException {
    public AppException3() {
    }

    public AppException3(String message) {
        super(message);
    }
}
