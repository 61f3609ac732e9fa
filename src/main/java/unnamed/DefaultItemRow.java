/*
 * Subclass of ApiException2 that forwards reader and tag, ignoring the token.
 */
package unnamed;

public class DefaultItemRow extends ApiException2 {
	public DefaultItemRow(JsonReader reader, JsonToken token, String tag) {
		super(reader, tag);
	}
}
