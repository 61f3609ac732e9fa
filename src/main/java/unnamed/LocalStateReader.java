/*
 * Turns a JSON object into a GsFolder. Key i gives the id, and a value of r above 0 marks the
 * folder removed. Only a folder that is not removed also gets its name, decoded from n by
 * base64Coder, and its sync time from t.
 */
package unnamed;

public final class LocalStateReader {
    public static final LocalStateReader INSTANCE = new LocalStateReader();

    private LocalStateReader() {
    }

    public final GsFolder readState(JsonObject jsonObject, Base64Codec base64Coder) {
        wb.e(jsonObject, "jsonObject");
        wb.e(base64Coder, "base64Coder");
        GsFolder state = new GsFolder(0, null, 0L, false, false, 0, 63, null);
        state.setId(jsonObject.getInt("i"));
        state.setRemoved(jsonObject.getInt("r") > 0);
        if (!state.isRemoved()) {
            state.setName(base64Coder.decodeString(jsonObject.getString("n")));
            state.setSyncTime(jsonObject.getLong("t"));
        }
        return state;
    }
}
