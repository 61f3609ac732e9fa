/*
 * Reads and writes accord rows in the GS_ACCORDS table through the database from BaseDao. Each
 * public method first calls ensureOpen, then runs SQL through getDatabase. readAccord turns the
 * current cursor row into an Accord, and toContentRow turns an Accord back into column values for
 * insert and update. Each query closes its cursor on both the normal and the failing path. Lookups
 * by name return only notations 0 and 1.
 */
package unnamed;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import kotlin.collections.IntIterator;
import kotlin.Unit;
import kotlin.collections.CollectionsKt;
import kotlin.ranges.RangesKt;

/**
 * Database access for accords.
 *
 */
public final class AccordDao extends BaseDao {

	public AccordDao(SqliteDatabase dbConnection) throws ErrorCodeException {
		super(dbConnection);
	}

	/**
	 * Builds an Accord from the cursor's current row. Any failure while reading is wrapped in
	 * ErrorCodeException 3003, and sneakyThrow then rethrows it without a throws clause.
	 */
	private Accord readAccord(CursorReader reader) {
		try {
			Accord accord = new Accord();
			try {
				accord.setAccordId(reader.getIntOrZero(reader.getColumnIndex("accord_id")));
				accord.setName(reader.getNonNullString(reader.getColumnIndex("accord_name")));
				accord.setNotation(LanguageId.Companion.fromCode(reader.getIntOrZero(reader.getColumnIndex("accord_notation"))));
				int instrumentTypeCode = reader.getIntOrZero(reader.getColumnIndex("accord_type"));
				accord.setInstrument(Instrument.Companion.fromCode(instrumentTypeCode));
				ArrayList<String> layouts = new ArrayList<>();
				Iterator iterator = RangesKt.until(0, AccordColumns.getLayoutColumns().length).iterator();
				while (iterator.hasNext()) {
					int i = ((IntIterator) iterator).nextInt();
					// A null layout column is skipped, so the list can be shorter than the number
					// of layout columns and holds no gaps.
					String name = reader.getString(reader.getColumnIndex(AccordColumns.getLayoutColumns()[i]));
					if (name != null) {
						layouts.add(name);
					}
				}
				accord.setLayouts(layouts);
				return accord;
			}
			catch (Exception ex) {
				throw new ErrorCodeException(3003, ex, null, 4, null);
			}
		}
		catch (Throwable th) {
			throw sneakyThrow(th);
		}
	}

	/**
	 * Precondition: the accord's layouts must not be empty, because the first layout column is
	 * always written from index 0.
	 */
	private ValuesBuilder toContentRow(Accord accord) {
		ValuesBuilder values = new ValuesBuilder();
		values.putInteger("accord_id", accord.getAccordId());
		values.putInteger("accord_notation", accord.getNotation().getCode());
		values.putInteger("accord_type", accord.getInstrument().getCode());
		values.putString("accord_name", accord.getName());
		List<String> layouts = accord.getLayouts();
		values.putString(AccordColumns.getLayoutColumns()[0], layouts.get(0));
		Iterator iterator = RangesKt.until(1, AccordColumns.getLayoutColumns().length).iterator();
		while (iterator.hasNext()) {
			int i = ((IntIterator) iterator).nextInt();
			// Blank or missing layouts become null columns. For example, layouts ["x", ""] with
			// three layout columns give column 0 "x", column 1 null and column 2 null.
			if (i < layouts.size() && layouts.get(i).length() > 0) {
				values.putString(AccordColumns.getLayoutColumns()[i], layouts.get(i));
			}
			else {
				values.putString(AccordColumns.getLayoutColumns()[i], null);
			}
		}
		return values;
	}

	public final int delete(Accord accord) {
		ensureOpen();
		// The id is an int, so joining it into the where clause adds only digits.
		String whereClause = "accord_id=" + accord.getAccordId();
		return getDatabase().delete("GS_ACCORDS", whereClause, null);
	}

	public final List<Accord> findByTypeAndName(Instrument instrumentType, String name) {
		ensureOpen();
		List<Accord> accords = new ArrayList<>();
		// The trailing % makes this a prefix match, so "C" matches "C", "Cm" and "C#m".
		CursorReader reader = getDatabase().rawQuery("SELECT * FROM GS_ACCORDS WHERE accord_type=? AND (accord_notation=1 OR accord_notation=0) AND accord_name LIKE ? ORDER BY accord_name",
				CollectionsKt.listOf(new Object[]{instrumentType.getCode(), name + "%"}));
		try {
			// Names that contain # are kept only when the search text has one. A search for "C"
			// drops "C#m", while "C#" keeps it.
			boolean addHashTagAccords = name.contains("#");
			Accord accord;
			while (reader.moveNext()) {
				accord = readAccord(reader);
				if (addHashTagAccords || !accord.getName().contains("#")) {
					accords.add(accord);
				}
			}
			Unit unitValue = Unit.INSTANCE;
		}
		catch (Throwable th) {
			// Closes the cursor quietly so that the first error is the one rethrown.
			try {
				reader.close();
			}
			catch (Throwable th2) {}
			throw th;
		}
		reader.close();
		return accords;
	}

	public final List<Accord> findByTypeAndNames(Instrument instrumentType,
												 String name0, String name1) {
		ensureOpen();
		List<Accord> accords = new ArrayList<>();
		// Either prefix may match, and a row that matches both is returned once.
		CursorReader reader = getDatabase().rawQuery("SELECT * FROM GS_ACCORDS WHERE accord_type=? AND (accord_notation=1 OR accord_notation=0) AND (accord_name LIKE ? OR accord_name LIKE ?) ORDER BY accord_name",
				CollectionsKt.listOf(new Object[]{instrumentType.getCode(), name0 + "%", name1 + "%"}));
		try {
			while (reader.moveNext()) {
				accords.add(readAccord(reader));
			}
			Unit unitValue = Unit.INSTANCE;
		}
		catch (Throwable th) {
			try {
				reader.close();
			}
			catch (Throwable th2) {}
			throw th;
		}
		reader.close();
		return accords;
	}

	/**
	 * Returns null when no row has this id.
	 */
	public final Accord findById(int id) {
		ensureOpen();
		CursorReader reader = getDatabase().rawQuery(
				"SELECT * FROM GS_ACCORDS WHERE accord_id=? LIMIT 1",
				CollectionsKt.listOf(id));
		Accord accord = null;
		try {
			if (reader.moveNext()) {
				accord = readAccord(reader);
			}
		}
		catch (Throwable th) {
			try {
				reader.close();
			}
			catch (Throwable th2) {}
			throw th;
		}
		reader.close();
		return accord;
	}

	public final List<Accord> findByName(String name) {
		ensureOpen();
		CursorReader reader = getDatabase().rawQuery(
				"SELECT * FROM GS_ACCORDS WHERE (accord_notation=1 OR accord_notation=0) AND accord_name=?",
				CollectionsKt.listOf(name));
		List<Accord> accords;
		try {
			accords = new ArrayList<>();
			while (reader.moveNext()) {
				accords.add(readAccord(reader));
			}
		}
		catch (Throwable th) {
			try {
				reader.close();
			}
			catch (Throwable th2) {}
			throw th;
		}
		reader.close();
		return accords;
	}

	public final int countByType(Instrument instrumentType) {
		try {
			ensureOpen();
			CursorReader reader = getDatabase().rawQuery(
					"SELECT count(*) FROM GS_ACCORDS WHERE accord_type=?",
					CollectionsKt.listOf(instrumentType.getCode()));
			int count;
			try {
				// A count query always yields one row, so reaching the else branch is treated as
				// error 3030.
				if (reader.moveNext()) {
					count = reader.getIntOrZero(0);
				}
				else {
					throw new ErrorCodeException(3030, null, null, 6, null);
				}
			}
			catch (Throwable th) {
				try {
					reader.close();
				}
				catch (Throwable th2) {}
				throw th;
			}
			reader.close();
			return count;
		}
		catch (Throwable th) {
			throw sneakyThrow(th);
		}
	}

	public final long insert(Accord accord) {
		ensureOpen();
		// The row comes from toContentRow, so the same precondition holds: the accord needs at
		// least one layout.
		return getDatabase().insert("GS_ACCORDS", toContentRow(accord));
	}

	public final int update(Accord accord) {
		ensureOpen();
		String whereClause = "accord_id=" + accord.getAccordId();
		return getDatabase().update("GS_ACCORDS", toContentRow(accord), whereClause, null);
	}

	/** Rethrows any throwable, checked ones included, without declaring it. */
	@SuppressWarnings("unchecked")
	private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
		throw (T) thrown;
	}

}
