/*
 * Base for request failures: the message comes from the response body when there is one, and the
 * request payload, if set, is appended.
 */
package unnamed;

    public abstract class RequestFailedException extends ApiException {
        protected BaseRecord requestPayload;

        public RequestFailedException(JsonReader response, String type) {
            super(type, response == null ? null : response.getBody());
        }

        @Override
        public String getMessage() {
            String message = super.getMessage();
            BaseRecord baseRecord = this.requestPayload;
            // Only when a subclass or caller has set requestPayload is its toString appended after
            // "\nRequest payload : ".
            if (baseRecord != null) {
                return new StringBuilder().append(message).append("\nRequest payload : ").append(baseRecord.toString()).toString();
            }
            return message;
        }

        public RequestFailedException(JsonReader response, String type, Throwable cause) {
            super(type, response == null ? null : response.getBody(), cause);
        }
    }
