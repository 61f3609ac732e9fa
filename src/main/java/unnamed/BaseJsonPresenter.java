/*
 * Base for presenters that read JSON responses: it keeps the Analytics it is given and maps a
 * response's status fields to an int code. The logger is a Kotlin lazy value, and the first read
 * through getLogger asks analytics for its tracker; later reads return that same object.
 */
package unnamed;

import kotlin.Lazy;
import kotlin.LazyKt;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Intrinsics;
import kotlin.ranges.IntRange;
import kotlin.jvm.internal.PropertyReference1Impl;
import kotlin.jvm.internal.Reflection;
import kotlin.reflect.KProperty;

public class BaseJsonPresenter {
    // Metadata of the lazily created logger property.
    static final KProperty<Object>[] delegatedProperties;
    private final Analytics analytics;
    private final Lazy<Logger2> logger;

    static {
        // Index 0 holds the logger property reference, the slot getLogger reads.
        KProperty[] properties = new KProperty[1];
        PropertyReference1Impl loggerProperty = new PropertyReference1Impl(
                Reflection.getOrCreateKotlinClass(BaseJsonPresenter.class), "logger",
                "getLogger()Lru/garrimex/guitarsongs/core/logger/ILogger;");
        Reflection.property1(loggerProperty);
        properties[0] = loggerProperty;
        delegatedProperties = properties;
    }

    public BaseJsonPresenter(Analytics analytics) {
        Intrinsics.checkNotNullParameter(analytics, "analytics");
        this.analytics = analytics;
        final class LoggerProvider extends Lambda implements Function0<Logger2> {
            @Override
            public final Logger2 invoke() {
                // Runs only on the first logger.getValue(), since a default Kotlin lazy caches the
                // result; it reaches analytics through the enclosing instance.
                return BaseJsonPresenter.this.getAnalytics().getTracker();
            }

            LoggerProvider() {
                super(0);
            }
        }
        logger = LazyKt.lazy(new LoggerProvider());
    }

    /**
     * Parses the result code of a response.
     */
    protected final int parseResultCode(JsonObject jsonResult) {
        // Worked inputs: res "ok" gives 3, or 65535 when v is 15; res "error" with code 7 gives 7
        // and with code 42 gives 154; any other res gives 126.
        Intrinsics.checkNotNullParameter(jsonResult, "jsonResult");
        String res = jsonResult.getString("res");
        boolean isOk = Intrinsics.areEqual(res, "ok");
        int code = 3;
        if (!isOk) {
            if (Intrinsics.areEqual(res, "error")) {
                int errorCode = jsonResult.getInt("code");
                LogExtensionsKt.debug(getLogger(), Intrinsics.stringPlus("asdf error = ", errorCode));
                // IntRange is inclusive, so codes 3 through 20 pass through unchanged, while 2 or
                // 21 become 154.
                code = new IntRange(3, 20).contains(errorCode) ? errorCode : 154;
            } else {
                code = 126;
            }
        } else if (jsonResult.getInt("v") == 15) {
            code = 65535;
        }
        return code;
    }

    protected final Analytics getAnalytics() {
        return analytics;
    }

    protected final Logger2 getLogger() {
        Lazy<Logger2> logger = this.logger;
        KProperty<Object> property = delegatedProperties[0];
        return logger.getValue();
    }
}
