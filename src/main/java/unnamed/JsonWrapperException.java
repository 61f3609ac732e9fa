/*
 * Exception that passes its message to BaseJsonException with a null second argument.
 */
package unnamed;

public class JsonWrapperException extends BaseJsonException {
    public JsonWrapperException(String msg, JsonWriter writer) {
        super(msg, null);
    }
}
