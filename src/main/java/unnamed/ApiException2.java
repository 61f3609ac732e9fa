/*
 * Request failure exception that adds nothing to its parent: getMessage defers to the superclass,
 * and withDetails returns this instance unchanged.
 */
package unnamed;

public class ApiException2 extends RequestFailedException {
    public ApiException2(JsonReader response, String message) {
        super(response, message);
    }

    @Override
    public String getMessage() {
        return super.getMessage();
    }

    public ApiException2(JsonReader response, String message, Throwable cause) {
        super(response, message, cause);
    }

    public ApiException2 withDetails(BaseRecord v) {
        return this;
    }
}
