/*
 * Reports a failed value, using the database operation as the exception's name and a message built
 * from whatFailed, the source and the value.
 */
package unnamed;

    public class ValueErrorException extends AppException2 {
        public ValueErrorException(String whatFailed, String databaseOperation, v sourceCandidate, ErrorValue errorValue) {
            super(databaseOperation, sourceCandidate, AppException2.buildMessage(whatFailed, sourceCandidate, errorValue));
            // This check runs only after super() has already built the message, and there a null
            // value just leaves out the ": value" part.
            if (errorValue == null) {
                throw new NullPointerException("errorValue");
            }
        }
    }
