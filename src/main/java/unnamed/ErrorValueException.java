/*
 * Exception whose message is built from the class name, source and error value; a null error value
 * throws NullPointerException after the superclass is built.
 */
package unnamed;

public class ErrorValueException extends AppException2 {
    public ErrorValueException(String className, String reason, v source, ErrorValue errorValue) {
        super(reason, source, AppException2.buildMessage(className, source, errorValue));
        if (errorValue == null) {
            throw new NullPointerException("errorValue");
        }
    }
}
