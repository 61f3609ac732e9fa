/*
 * Enumerates language ids with fixed integer codes, which here equal their declaration order, and
 * maps a code back to its constant, falling back to EUnknown.
 */
package unnamed;

import kotlin.jvm.internal.DefaultConstructorMarker;

public enum LanguageId {
	EUnknown(0),
	EGerman(1),
	EDefault(2),
	ESpanish(3),
	EPolish(4),
	Reserved5(5),
	Reserved6(6),
	Reserved7(7),
	Reserved8(8),
	EPro(9);

	private final int code;
	public static final LanguageId.Companion Companion = new LanguageId.Companion((DefaultConstructorMarker)null);

	public final int getCode() {
		return this.code;
	}

	private LanguageId(int code) {
		this.code = code;
	}

	// For Kotlin callers, which cannot reach the Companion field past the nested class's name.
	public static LanguageId fromCode(int code) {
		return Companion.fromCode(code);
	}

	public static final class Companion {
		/**
		 * Scans all constants linearly and returns the first whose code matches. Example: 3 gives
		 * ESpanish, while 42 matches nothing and gives EUnknown, the same result as code 0.
		 */
		public final LanguageId fromCode(int index) {
			LanguageId[] languages = values();
			int count = languages.length;
			int i = 0;
			LanguageId candidate;

			while(true) {
				if(i >= count) {
					candidate = null;
					break;
				}

				candidate = languages[i];
				if(candidate.getCode() == index) {
					break;
				}

				++i;
			}

			LanguageId language = candidate;
			LanguageId result;
			if(candidate != null) {
				result = language;
			} else {
				result = LanguageId.EUnknown;
			}

			return result;
		}

		private Companion() {
		}

		public Companion(DefaultConstructorMarker constructorMarker) {
			this();
		}
	}
}
