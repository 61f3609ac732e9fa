/*
 * Reads a JSON string as an app secret, checked by the same AppInfo.checkFormat rule as the app
 * key.
 */
package unnamed;

final class AppSecretParser extends JsonDeserializer<String> {
    @Override
    public String read(JsonReader u) throws LocatedException {
        try {
            String v = u.nextString();
            String badness = AppInfo.checkFormat(v);
            if (badness != null) {
                throw new LocatedException("bad format for app secret: " + badness, u.getCurrentLocation());
            }
            u.advance();
            return v;
        } catch (ApiException e) {
            // Converts ApiException from the reader or the check into the LocatedException that
            // read declares.
            throw LocatedException.fromException(e);
        }
    }
}
