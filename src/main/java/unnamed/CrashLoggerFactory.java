/*
 * A two-argument function singleton that builds a CrashAnalyticsLogger from the GsContext's
 * Android Context and a logger. Invoke throws if either argument is null.
 */
package unnamed;

import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.Intrinsics;

final class CrashLoggerFactory extends Lambda implements Function2<GsContext, Logger2, CrashAnalyticsLogger> {
	public static final CrashLoggerFactory INSTANCE = new CrashLoggerFactory();
	
	CrashLoggerFactory() {
		super(2);
	}
	
	@Override
	public final CrashAnalyticsLogger invoke(GsContext gsContext, Logger2 logger) {
		Intrinsics.checkNotNullParameter(gsContext, "gsContext");
		Intrinsics.checkNotNullParameter(logger, "logger");
		return new CrashAnalyticsLogger(gsContext.getContext(), logger);
	}
}
