package unnamed;

import kotlin.jvm.functions.Function3;

/**
 * Extracts comments from a list.
 */
public final class CommentListParser extends BaseJsonPresenter {
	private final Base64Codec base64Coder;

	public CommentListParser(Base64Codec base64Coder, Analytics analytics) {
		super(analytics);
		this.base64Coder = base64Coder;
	}

	/**
	 * Extracts comments from the incoming JSON.
	 *
	 * @param jsonInput      JSON data
	 * @param commentParsed  receives each extracted comment with its song guid and the "l" value
	 *                      and returns 65535 to go on or another code to stop
	 * @return result code from the original JSON, the code returned by {@code commentParsed},
	 *         156 or 138 on a parse error, or 65535 when all comments were passed
	 */
	public int parseComments(String jsonInput, Function3<? super Guid, ? super Integer, ? super GsComment, Integer> commentParsed) {
		try {
			// lets the checked exceptions below be caught
			if (false) {
				throw (ValidationException) null;
			}
			if (false) {
				throw (ErrorCodeException) null;
			}
			JsonObject reader = new JsonObject(jsonInput);

			// 65535 means no error
			int statusCode = this.parseResultCode(reader);
			// A result code other than 65535 is returned before any comment is read.
			if (statusCode != 65535) return statusCode;

			JsonArray commentsReader = reader.getArray("cm");
			int length = commentsReader.length();

			for (int i = 0; i < length; i++) {
				JsonObject cg = commentsReader.getObject(i);
				// Each "cm" entry is decoded with the base64 coder. Its "g" guid and "l" value go
				// to the callback.
				GsComment song = JsonSongMapper.INSTANCE.fromJson(cg, base64Coder);

				String songGuid = cg.getString("g");
				int emptyIndex = cg.getInt("l");
				int parsed = commentParsed.invoke(new Guid(songGuid), emptyIndex, song);
				// The first non-65535 callback result stops the loop, and later entries are left
				// unread.
				if (parsed != 65535) return parsed;
			}
		} catch (ValidationException e) {
			return 156;
		} catch (ErrorCodeException e) {
			return 138;
		}

		// An empty "cm" array reaches here without calling the callback.
		return 65535;
	}
}
