package unnamed

import android.content.Context
import org.sqlite.database.ExtraUtils
import org.sqlite.database.sqlite.SQLiteDatabase
import org.sqlite.database.sqlite.SQLiteException

class SqliteDatabase(private val analytics: Analytics) {
    private val logger: Logger2 = analytics.getTracker()

    private var database: SQLiteDatabase? = null
    private var readOnly = false

    companion object {
        fun initialize(context: Context) {
            FileCleaner.clean(context, "sqliteX")

            // Runs once before any database is opened.
            ExtraUtils.a(context, 1)
        }
    }

    /**
     * There is no isOpen check, so calling this before open() fails with a NullPointerException
     * instead of error 3001.
     */
    fun beginTransaction() {
        database!!.beginTransaction()
    }

    fun close() {
        if (isOpen()) {
            // The other workers keep their connections, so closing this one leaves the write-ahead
            // log as it is: its pages go into the file here, which backups and restores copy alone.
            // A read-only connection can't write them (the checkpoint fails with a disk I/O error).
            if (!readOnly) {
                database!!.rawQuery("PRAGMA wal_checkpoint(TRUNCATE)", null).use { it.moveToFirst() }
            }
            database!!.close()
        }
        // Cleared even when already closed, so that open() can be called again.
        database = null
    }

    /**
     * Delete some rows based on certain criteria.
     *
     * @return The number of rows affected.
     */
    fun delete(
        table: String,
        whereClause: String?,
        whereArgs: List<Any>?,
    ): Int {
        if (!this.isOpen()) {
            throw ErrorCodeException(3001)
        }
        LogExtensionsKt.debug(logger, "DB: delete: $table, where: $whereClause")
        // Where arguments are bound as their toString() text.
        return database!!.delete(
            table, whereClause,
            whereArgs?.map { it.toString() }?.toTypedArray()
        )
    }

    fun endTransaction() {
        database!!.endTransaction()
    }

    fun execSql(sql: String, args: List<Any>? = null) {
        if (!isOpen()) {
            throw ErrorCodeException(3001)
        }
        try {
            if (args == null) {
                database!!.execSQL(sql)
            } else {
                // Unlike the other calls, these arguments are passed as objects, not strings.
                database!!.execSQL(sql, args.toTypedArray())
            }
        } catch (e: SQLiteException) {
            LogExtensionsKt.debug(logger, "execSQL: ${e.message}")
            // Only SQLiteException is mapped to 3002; other exceptions pass through.
            throw ErrorCodeException(3002, e)
        }
    }

    fun getJournal(): ByteArray? {
        // Null before the first open and after close().
        return database?.journal
    }

    fun insert(table: String, values: ValuesBuilder): Long {
        if (!isOpen()) {
            throw ErrorCodeException(3001)
        }
        LogExtensionsKt.debug(logger, "DB: insert: $table, vals: $values")
        // Failures throw the library's exception unwrapped, not an ErrorCodeException.
        return database!!.insertOrThrow(
            table,
            null,
            values.getValues(),
        )
    }

    fun isOpen(): Boolean {
        return database?.isOpen ?: false
    }

    fun open(file: StorageEntry, isReadOnly: Boolean) {
        val name = file.name2
        // Opening twice without close() is an error (3020) and does not reopen.
        if (isOpen()) {
            throw ErrorCodeException(3020)
        }
        // Read-only connections skip write-ahead logging.
        var flags = SQLiteDatabase.NO_LOCALIZED_COLLATORS
        if (isReadOnly) {
            flags = flags or SQLiteDatabase.OPEN_READONLY
        } else {
            flags = flags or SQLiteDatabase.ENABLE_WRITE_AHEAD_LOGGING
        }
        try {
            database = SQLiteDatabase.openDatabase(
                name,
                null,
                flags,
            )
            readOnly = isReadOnly
        } catch (e: SQLiteException) {
            LogExtensionsKt.debug(logger, "SQLiteException: $e")
            AnalyticsLoggingKt.logError(
                analytics, "openOrCreate::",
                "path=${name}, err=${e.message}",
            )
            // On failure, database keeps its previous value, so isOpen() stays false.
            throw ErrorCodeException(3021, e)
        }
    }

    fun rawQuery(
        rawQuery: String,
        args: List<Any>?,
    ): CursorReader {
        if (!isOpen()) {
            throw ErrorCodeException(3001)
        }
        try {
            val cursor = database!!.rawQuery(
                rawQuery,
                args?.map { it.toString() }?.toTypedArray()
            )
            return CursorReader(cursor)
        } catch (e: Exception) {
            val msg = "SDCrq:: Error $e, while compiling $rawQuery"
            AnalyticsLoggingKt.logError(analytics, "rawQuery", msg)
            throw ErrorCodeException(3023, e, msg)
        }
    }

    fun setTransactionSuccessful() {
        database!!.setTransactionSuccessful()
    }

    /**
     * Make the changes indicated in the values parameter to the
     * records which match the selection criteria indicated by the
     * where and args parameters. Returns the number of records changed.
     */
    fun update(
        table: String,
        values: ValuesBuilder,
        whereClause: String?,
        whereArgs: List<Any>?,
    ): Int {
        if (!isOpen()) {
            throw ErrorCodeException(3001)
        }
        LogExtensionsKt.debug(
            logger,
            "DB: update: $table, where: $whereClause, vals: $values"
        )
        return database!!.update(
            table,
            values.getValues(),
            whereClause,
            whereArgs?.map { it.toString() }?.toTypedArray()
        )
    }

    @Throws(ErrorCodeException::class)
    fun updateWithConflict(
        table: String,
        values: ValuesBuilder,
        whereClause: String?,
        whereArgs: List<Any>?,
    ): Int {
        if (!isOpen()) {
            throw ErrorCodeException(3001)
        }
        LogExtensionsKt.debug(
            logger,
            "DB: update2: $table, where: $whereClause, vals: $values"
        )
        // Rows that break a constraint are replaced instead of failing the update.
        return database!!.updateWithOnConflict(
            table,
            values.getValues(),
            whereClause,
            whereArgs?.map { it.toString() }?.toTypedArray(),
            SQLiteDatabase.CONFLICT_REPLACE,
        )
    }
}
