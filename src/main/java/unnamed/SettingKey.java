/*
 * Enumerates stored setting keys, each bound to a fixed integer code. Companion.fromValue maps a
 * code back to its constant.
 */
package unnamed;

public enum SettingKey
{
    /**
     * Codes are sparse (1, 4, 7, then 9 to 14), so ordinal and value differ, and lookups must go
     * through getValue.
     */
    EDbVersion(1),
    EServerSyncSongsTime(4),
    EServerSyncAccordsTime(7),
    EServerSyncSedsTime(9),
    EServerSyncAedsTime(10),
    EServerSyncMsdsTime(11),
    EServerSyncFoldersTime(12),
    EServerSyncPlaylistsTime(13),
    EServerSyncOwnSongsTime(14);

    public static final Companion companion = new Companion(null);
    private final int value;

    SettingKey(int value) {
        this.value = value;
    }

    public final int getValue() {
        return this.value;
    }

    public static final class Companion {
        private Companion() {
        }

        /**
         * A linear scan of values() returns the first constant with a matching code. An unmatched
         * code, such as 2, throws ErrorCodeException instead of returning null.
         */
        public final SettingKey fromValue(int value) throws ErrorCodeException {
            SettingKey found = null;
            SettingKey[] keys = SettingKey.values();
            int index = 0;
            while (true) {
                if (index >= keys.length) {
                    break;
                }
                SettingKey next = keys[index];
                if (next.getValue() == value) {
                    found = next;
                    break;
                }
                index++;
            }
            if (found != null) {
                return found;
            }
            throw new ErrorCodeException(3008, null, wb.k("Can't parse setting ", Integer.valueOf(value)), 2, null);
        }

        public Companion(sb marker) {
            this();
        }
    }
}
