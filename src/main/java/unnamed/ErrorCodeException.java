/*
 * Exception carrying an int error code. Its message is "errorCode=<code>", followed by ",
 * <lastDigits>" when that text is present; for example, code 5 with "1234" gives "errorCode=5,
 * 1234". Every constructor funnels into the three-argument one. toString appends ", cause =
 * <cause>" only when a cause exists.
 */
package unnamed;

import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;

public final class ErrorCodeException extends Exception {

	private final int errorCode;

	// The mask bits 2 and 4 select null for the cause and the message.
	public ErrorCodeException(int errorCode,
							  Exception e,
							  String lastDigits, int mask, DefaultConstructorMarker defaultConstructorMarker) {
		// For mask 6 both the given cause and the text are dropped, which gives the same result as
		// ErrorCodeException(errorCode).
		this(errorCode, (mask & 2) != 0 ? null : e, (mask & 4) != 0 ? null : lastDigits);
	}

	public final int getErrorCode() {
		return this.errorCode;
	}

	@Override
	public String toString() {
		String str = super.toString();
		Throwable th = getCause();
		return Intrinsics.stringPlus(str,
				th == null ? "" : Intrinsics.stringPlus(", cause = ", th));
	}

	public ErrorCodeException(int errorCode) {
		this(errorCode, null, null);
	}

	public ErrorCodeException(int errorCode, Exception cause) {
		this(errorCode, cause, null);
	}

	public ErrorCodeException(int errorCode,
							  Exception cause,
							  String lastDigits) {
		super(new StringBuilder().append("errorCode=").append(errorCode).append(lastDigits == null ?
				"" : Intrinsics.stringPlus(", ", lastDigits)).toString(), cause);
		this.errorCode = errorCode;
	}
}
