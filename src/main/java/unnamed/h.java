package unnamed;

/**
 * A route's own error, as the server described it; the user message may be null.
 */
public class h extends l {
    private final v userMessage;

    public h(final String requestId, final v userMessage, final String message) {
        super(requestId, message);
        this.userMessage = userMessage;
    }

    public v getUserMessage() {
        return userMessage;
    }

    /**
     * "Exception in 2/files/delete_v2: path_lookup (user message: ...)"; the parts after the route
     * only when present.
     */
    protected static String a(final String routeName, final v userMessage, final Object errorValue) {
        final StringBuilder sb = new StringBuilder();
        sb.append("Exception in ").append(routeName);
        if (errorValue != null) {
            sb.append(": ").append(errorValue);
        }
        if (userMessage != null) {
            sb.append(" (user message: ").append(userMessage).append(")");
        }
        return sb.toString();
    }
}
