/*
 * Reads a JSON string as an app key and fails with a located error when its format check reports a
 * problem.
 */
package unnamed;

final class AppKeyParser extends JsonDeserializer<String> {
    @Override
    public String read(JsonReader u) throws LocatedException {
        try {
            String v = u.nextString();
            String badness = AppInfo.checkFormat(v);
            if (badness != null) {
                throw new LocatedException("bad format for app key: " + badness, u.getCurrentLocation());
            }
            // Advancing only after the check keeps the error location on the offending string.
            u.advance();
            return v;
        } catch (ApiException e) {
            throw LocatedException.fromException(e);
        }
    }
}
