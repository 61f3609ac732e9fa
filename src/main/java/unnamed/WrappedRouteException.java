package unnamed;

/**
 * A route error answer (HTTP 409) before it is turned into the route's own exception.
 */
public final class WrappedRouteException extends Exception {
    private final Object errorValue;
    private final String requestId;
    private final v userMessage;

    public WrappedRouteException(final Object errorValue, final String requestId, final v userMessage) {
        this.errorValue = errorValue;
        this.requestId = requestId;
        this.userMessage = userMessage;
    }

    public Object getErrorValue() {
        return errorValue;
    }

    public String getRequestId() {
        return requestId;
    }

    public v getUserMessage() {
        return userMessage;
    }
}
