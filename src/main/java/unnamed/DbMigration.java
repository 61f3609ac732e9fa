/*
 * Brings the database schema to version 36, the only version accepted, before the rest of the app
 * uses it. migrate checks that the connection is open, reads the version stored in GS_SETTING and
 * logs it as a statistic. It hands versions below 35 to a DbUpgrader, then for versions below 36
 * creates GS_OWN_SONGS and writes 36 back. The DbUpgrader is built lazily on first use, so a
 * database already at 36 never constructs it.
 */
package unnamed;

import kotlin.Lazy;
import kotlin.LazyKt;
import kotlin.collections.CollectionsKt;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.PropertyReference1Impl;
import kotlin.jvm.internal.Reflection;
import kotlin.reflect.KProperty;

public final class DbMigration {
    private final Analytics analytics;
    private final Logger2 logger;
    private final PrefManager prefManager;
    static final KProperty<Object>[] $$delegatedProperties = new KProperty[]{Reflection.property1(new PropertyReference1Impl(Reflection.getOrCreateKotlinClass(DbMigration.class), "oldDbMigrationHelper", "getOldDbMigrationHelper()Lru/garrimex/guitarsongs/db/migration/DbOldMigrationHelper;"))};
    private final Lazy oldDbMigrationHelper;

    public DbMigration(PrefManager prefManager, Analytics analytics) {
        Intrinsics.checkNotNullParameter(prefManager, "prefManager");
        Intrinsics.checkNotNullParameter(analytics, "analytics");
        this.prefManager = prefManager;
        this.analytics = analytics;
        this.logger = analytics.getTracker();
        // Built on the first getOldDbMigrationHelper call and reused after that.
        this.oldDbMigrationHelper = LazyKt.lazy(() -> new DbUpgrader(this.prefManager, this.analytics));
    }

    private final DbUpgrader getOldDbMigrationHelper() {
        Lazy lazy = this.oldDbMigrationHelper;
        KProperty<Object> kProperty = $$delegatedProperties[0];
        return (DbUpgrader) lazy.getValue();
    }

    private final void setDbVersion(SqliteDatabase dbConnection, int dbVersion) {
        ValuesBuilder rb = new ValuesBuilder();
        SettingKey value = SettingKey.EDbVersion;
        // Rewrites the existing settings row keyed by the EDbVersion id; the id is written again
        // with the same value, so only val changes.
        rb.putInteger("_id", value.getValue());
        rb.putInteger("val", dbVersion);
        dbConnection.update("GS_SETTING", rb, "_id=?", CollectionsKt.listOf(Integer.valueOf(value.getValue())));
    }

    private final void createOwnSongsTable(SqliteDatabase dbConnection, int dbVersion) {
        // Only the step to 36 creates a table; any other version does nothing here.
        if (dbVersion == 36) {
            dbConnection.execSql("CREATE TABLE GS_OWN_SONGS (os_guid_hi_id INTEGER NOT NULL, os_guid_lo_id INTEGER NOT NULL, os_sync INTEGER NOT NULL, PRIMARY KEY (os_guid_hi_id,os_guid_lo_id) on conflict replace)", null);
        }
    }

    public final void migrate(Localizer localizer, SqliteDatabase dbConnection, SettingsDao tableSetting) throws ErrorCodeException {
        Intrinsics.checkNotNullParameter(localizer, "localizer");
        Intrinsics.checkNotNullParameter(dbConnection, "dbConnection");
        Intrinsics.checkNotNullParameter(tableSetting, "tableSetting");
        // A closed connection fails with code 3001 before anything is read.
        if (!dbConnection.isOpen()) {
            throw new ErrorCodeException(3001, null, null, 6, null);
        }
        int currentVersion = tableSetting.getSetting(SettingKey.EDbVersion).getIntValue();
        AnalyticsLoggingKt.logStatistic(this.analytics, "DBver", Intrinsics.stringPlus("v=", Integer.valueOf(currentVersion)));
        if (currentVersion < 35) {
            LogExtensionsKt.warning(this.logger, "Migrate DB to version 35");
            getOldDbMigrationHelper().checkDbVersion(localizer, dbConnection, tableSetting);
        }
        // currentVersion is not reread after the older upgrade, so a database below 35 also takes
        // this step, e.g. 30 runs DbUpgrader and then ends at 36.
        if (currentVersion < 36) {
            LogExtensionsKt.warning(this.logger, Intrinsics.stringPlus("Migrate DB to version ", 36));
            createOwnSongsTable(dbConnection, 36);
            setDbVersion(dbConnection, 36);
            currentVersion = 36;
        }
        // Only a stored version above 36 can reach this, e.g. 37 throws code 3009 with the message
        // "Version 37 != 36".
        if (currentVersion != 36) {
            throw new ErrorCodeException(3009, null, "Version " + currentVersion + " != 36", 2, null);
        }
    }
}
