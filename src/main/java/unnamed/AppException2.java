/*
 * Defines an exception type that callers build with a name, a source and a message; its static
 * helper composes the message text that the ValueErrorException and WarningValueException
 * subclasses pass in.
 */
package unnamed;

    public class AppException2 extends DataException {
        public AppException2(String name, v source, String message) {
            super(name, message);
        }

        /**
         * Appends ": value" only when value is non-null and " (user message: source)" only when
         * source is non-null, so buildMessage("load", null, 5) gives "Exception in load: 5".
         */
        protected static String buildMessage(String name, v source, Object value) {
            StringBuilder sb = new StringBuilder();
            sb.append("Exception in ");
            sb.append(name);
            if (value != null) {
                sb.append(": ");
                sb.append(value);
            }
            if (source != null) {
                sb.append(" (user message: ");
                sb.append(source);
                sb.append(")");
            }
            return sb.toString();
        }
    }
