package unnamed;

/**
 * JSON reader for a {@link SongRecord}.
 */
public final class RpJsonReader {
	public static final RpJsonReader INSTANCE = new RpJsonReader();

	private RpJsonReader() {

	}

	public SongRecord fromJson(JsonObject jsonObject) {
		// default-arguments constructor: every field starts with its default
		SongRecord record = new SongRecord(null, null, null, null, 0, false, 0L, 127, null);
		// Reads author "a", song "s", rating "r" and modified "m". Any nonzero "d" marks the
		// record deleted.
		record.setAuthorGuid(new Guid(jsonObject.getString("a")));
		record.setSongGuid(new Guid(jsonObject.getString("s")));
		record.setRating(jsonObject.getInt("r"));
		record.setModified( jsonObject.getLong("m"));
		record.setDeleted(jsonObject.getInt("d") != 0);
		return record;
	}
}
