package unnamed;

import kotlin.jvm.internal.Intrinsics;

/**
 * Reads one author edit record of a sync_aed reply: keys g (author guid), d (above zero: removed)
 * and m (sync time).
 */
public final class AuthorEditDataParser {

    public static final AuthorEditDataParser INSTANCE = new AuthorEditDataParser();

    private AuthorEditDataParser() {}

    public final SyncRecord parse(JsonObject jsonObject) {
        Intrinsics.checkNotNullParameter(jsonObject, "jsonObject");
        SyncRecord record = new SyncRecord();
        record.setGuid(new Guid(jsonObject.getString("g")));
        record.setRemoved(jsonObject.getInt("d") > 0);
        record.setSyncTime(jsonObject.getLong("m"));
        return record;
    }
}
