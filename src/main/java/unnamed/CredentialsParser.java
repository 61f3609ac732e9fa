/*
 * Reads a JSON object's key, secret and host fields into an AppInfo, skipping unknown fields and
 * requiring key.
 */
package unnamed;

final class CredentialsParser extends JsonDeserializer<AppInfo> {
    @Override
    public final AppInfo read(JsonReader u) throws LocatedException {
        JsonLocation beginLoc = beginObject(u);
        String _key = null;
        Host _host = null;
        String _secret = null;
        while (u.peek() == JsonToken.FIELD_NAME) {
            String name = u.nextName();
            u.advance();
            try {
                if (name.equals("key")) {
                    _key = AppInfo.KEY_READER.readField(u, name, _key);
                } else if (name.equals("secret")) {
                    _secret = AppInfo.SECRET_READER.readField(u, name, _secret);
                } else if (name.equals("host")) {
                    _host = Host.READER.readField(u, name, _host);
                } else {
                    skipUnknown(u);
                }
            } catch (LocatedException e) {
                // Adds the field name to the error's path, so a failure inside host carries host
                // in its location.
                e.addPathSegment(name);
                throw e;
            }
        }
        endObject(u);
        if (_key == null) {
            // The missing-key error points at the object's opening location.
            throw new LocatedException("missing field \"key\"", beginLoc);
        }
        // A missing secret stays null, and a missing host becomes Host.DEFAULT.
        return new AppInfo(_key, _secret, _host == null ? Host.DEFAULT : _host);
    }
}
