/*
 * Sends LineFormatter output to a LogHelper owned by each instance, mapping each level to the
 * matching LogHelper method. A throwable is logged as two error entries: the message first, then
 * the full stack trace text.
 */
package unnamed;

import kotlin.NoWhenBranchMatchedException;
import kotlin.jvm.internal.Intrinsics;

public final class DelegatingLogger extends LineFormatter {
	private final LogHelper logger;

	@Override
	public void logThrowable(final String s, final Throwable t) {
		Intrinsics.checkNotNullParameter(t, "t");
		this.logger.error(s);
		this.logger.error(kotlin.ExceptionsKt.stackTraceToString(t));
	}

	@Override
	public void logLevel(final Logger2.Level2 level2, final String s) {
		Intrinsics.checkNotNullParameter(level2, "level");
		switch (level2) {
			default: {
				throw new NoWhenBranchMatchedException();
			}
			case E: {
				this.logger.error(s);
				break;
			}
			case W:  {
				this.logger.warning(s);
				break;
			}
			case I:  {
				this.logger.info(s);
				break;
			}
			case D: {
				this.logger.debug(s);
				break;
			}
		}
	}

	public DelegatingLogger() {
		super();
		this.logger = new LogHelper();
	}
}
