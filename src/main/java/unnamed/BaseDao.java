package unnamed;

/**
 * Base of the table DAOs. Every DAO works over the one shared helper, which must be open when the
 * DAO is made; each call then checks that it is still open, since the helper can be closed and
 * reopened under the same DAOs.
 */
public abstract class BaseDao {
    private final SqliteDatabase database;

    public BaseDao(SqliteDatabase database) throws ErrorCodeException {
        if (!database.isOpen())
            throw new ErrorCodeException(3001);
        this.database = database;
    }

    public final SqliteDatabase getDatabase() {
        return database;
    }

    /**
     * Fails with 3001 when the helper is closed, unchecked like the other DAO errors.
     */
    protected final void ensureOpen() {
        if (!database.isOpen())
            throw sneakyThrow(new ErrorCodeException(3001));
    }

    /**
     * Fails with 3004 when the data handed to a DAO call is not valid.
     */
    protected final void checkArgument(boolean valid) {
        if (!valid)
            throw sneakyThrow(new ErrorCodeException(3004));
    }

    // Rethrows a checked exception without declaring it.
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
