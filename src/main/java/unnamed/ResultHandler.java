/*
 * Base for handlers that each receive a DataException.
 */
package unnamed;

public abstract class ResultHandler {
    public abstract void handle(DataException error);
}
