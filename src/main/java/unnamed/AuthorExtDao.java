/*
 * Reads and writes rows of the GS_AUTHOR_EXT table. Each row ties a Guid, split into high and low
 * long columns, to a removed flag and a sync value. insertRecord stores rows built by
 * buildRecordValues, and getUnsynced, getRemovedGuids and getMaxSync query them back, with
 * readRecord turning a cursor row into a SyncRecord. Every public method other than the
 * constructor calls ensureOpen before using getDatabase.
 */
package unnamed;

import java.util.ArrayList;
import java.util.List;
import kotlin.Unit;

public final class AuthorExtDao extends BaseDao {
  public AuthorExtDao(SqliteDatabase dbConnection)
      throws ErrorCodeException {
    super(dbConnection);
    wb.e(dbConnection, "dbConnection");
  }
    
  /**
   * Builds a SyncRecord from the cursor's current row. The Guid columns are always read, but
   * ae_removed and ae_sync are applied only when getColumnIndex finds them (index 0 or above), so
   * a result without them keeps the constructor's values. Any exception while reading is wrapped
   * in ErrorCodeException 3003, and the outer catch passes it on through sneakyThrow without a
   * throws clause.
   */
  private final SyncRecord readRecord(CursorReader cursor) {
    try {
      final SyncRecord record = new SyncRecord(null, false, 0L, 7, null);
      try {
        final int guidHiIdx = cursor.getColumnIndex("ae_guid_hi_id");
        final int guidLoIdx = cursor.getColumnIndex("ae_guid_lo_id");
        record.setGuid(new Guid(cursor.getLong(guidHiIdx), cursor.getLong(guidLoIdx)));
        final int removedIdx = cursor.getColumnIndex("ae_removed");
        // Any positive stored value counts as removed, not only 1.
        if (removedIdx >= 0)
          record.setRemoved(cursor.getIntOrZero(removedIdx) > 0);
        final int syncIdx = cursor.getColumnIndex("ae_sync");
        if (syncIdx >= 0)
          record.setSyncTime(cursor.getLong(syncIdx));
        return record;
      } catch (Exception error) {
        throw new ErrorCodeException(3003, error, null, 4, null);
      }
    } catch (Throwable thrown) {
      throw sneakyThrow(thrown);
    }
  }
  
  /**
   * Combines the flag columns with both Guid halves, so one values set covers every column that
   * readRecord reads.
   */
  private final ValuesBuilder buildRecordValues(Guid guid, boolean removed, long sync) {
    final ValuesBuilder values = buildFlagValues(removed, sync);
    values.putLong("ae_guid_lo_id", guid.getLow());
    values.putLong("ae_guid_hi_id", guid.getHigh());
    return values;
  }
  
  private final ValuesBuilder buildFlagValues(boolean removed, long sync) {
    final ValuesBuilder values = new ValuesBuilder();
    
    // The flag is stored as 1 or 0, and getRemovedGuids matches exactly 1.
    values.putInteger("ae_removed", removed ? 1 : 0);
    values.putLong("ae_sync", sync);
    return values;
  }
  
  
  public final int deleteByGuid(Guid guid) {
    wb.e(guid, "guid");
    ensureOpen();
    // Both Guid halves are longs appended straight into the WHERE clause, so null is passed for
    // the selection arguments.
    return getDatabase().delete("GS_AUTHOR_EXT", "ae_guid_lo_id=" + guid.getLow() + " AND ae_guid_hi_id=" + guid.getHigh(), null);
  }
  
  public final List<SyncRecord> getUnsynced() {
    ensureOpen();
    List<SyncRecord> records = new ArrayList<SyncRecord>();
    // A sync value of 0 marks a row as not yet synced. Each matching row goes through readRecord,
    // and no match gives an empty list.
    final CursorReader cursor = getDatabase().rawQuery("SELECT * FROM GS_AUTHOR_EXT WHERE ae_sync=0", null);
    try {
      while (cursor.moveNext()) {
        records.add(readRecord(cursor));
      }
      final Unit defaultUnit = Unit.INSTANCE;
    } catch (Throwable e) {
      // A failed close must not hide the original error.
      try { cursor.close();
      } catch (final Throwable closeError) {  }
      throw e;
    }
    cursor.close();
    return records;
  }
  
  public final List<Guid> getRemovedGuids() {
    this.ensureOpen();
    List<Guid> guids = new ArrayList<Guid>();
    final CursorReader cursor = getDatabase().rawQuery("SELECT * FROM GS_AUTHOR_EXT WHERE ae_removed=1", null);
    try {
      while (cursor.moveNext()) {
        // Column indexes are looked up again for each row, and only the Guid is read, not the
        // flags.
        final int guidHiIdx = cursor.getColumnIndex("ae_guid_hi_id");
        final int guidLoIdx = cursor.getColumnIndex("ae_guid_lo_id");
        guids.add(new Guid(cursor.getLong(guidHiIdx), cursor.getLong(guidLoIdx)));
      }
      final Unit defaultUnit = Unit.INSTANCE;
    } catch (Throwable e) {
      // A failed close must not hide the original error.
      try { cursor.close();
      } catch (final Throwable closeError) { }
      throw e;
    }
    cursor.close();
    return guids;
  }
  
  public final long getMaxSync() {
    this.ensureOpen();
    long max = 0;
    CursorReader cursor = this.getDatabase().rawQuery("SELECT MAX(ae_sync) FROM GS_AUTHOR_EXT", null);
    try {
      // If the cursor yields no row, max stays 0.
      if (cursor.moveNext())
        max = cursor.getLong(0);
    } catch (Throwable e) {
      // A failed close must not hide the original error.
      try {
        cursor.close();
      } catch (final Throwable closeError) {
      }
      throw e;
    }
    
    cursor.close();
    return max;
  }
    
    public final long insertRecord(Guid guid, boolean removed, long sync) {
        wb.e(guid, "guid");
        ensureOpen();
        // No check for an existing row with the same Guid is made here.
        return this.getDatabase().insert("GS_AUTHOR_EXT", this.buildRecordValues(guid, removed, sync));
    }

    // Rethrows any throwable, checked ones included, without declaring it.
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
