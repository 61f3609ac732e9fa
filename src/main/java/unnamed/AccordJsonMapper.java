/*
 * Builds an Accord from a JSON object whose short keys carry the id, instrument code, notation
 * code, modification time, deleted flag and a Base64-encoded name, then collects layout strings
 * from the keys listed in AccordLayoutKeys. Callers reach parse through INSTANCE, since the
 * constructor is private.
 */
package unnamed;

import java.util.ArrayList;
import java.util.Iterator;

public final class AccordJsonMapper {
    public static final AccordJsonMapper INSTANCE = new AccordJsonMapper();

    private AccordJsonMapper() {
    }

    public final Accord parse(JsonObject jsonObject, Base64Codec base64Coder) {
        wb.e(jsonObject, "jsonObject");
        wb.e(base64Coder, "base64Coder");
        Accord accord = new Accord();
        accord.setAccordId(jsonObject.getInt("id"));
        int instrumentCode = jsonObject.getInt("i");
        accord.setInstrument(Instrument.Companion.fromCode(instrumentCode));
        accord.setNotation(LanguageId.Companion.fromCode(jsonObject.getInt("t")));
        accord.setModified(jsonObject.getLong("m"));
        // Any positive "d" marks the accord deleted; zero or a negative value leaves it live.
        accord.setDeleted(jsonObject.getInt("d") > 0);
        accord.setName(base64Coder.decodeString(jsonObject.getString("n")));
        Iterable indices = x8.k(AccordLayoutKeys.INSTANCE.getKeys());
        ArrayList<String> layouts = new ArrayList<>();
        Iterator iterator = indices.iterator();

        while (iterator.hasNext()) {
            // Each step yields an index into getKeys(), and the key at that index is looked up
            // below.
            int index = ((t9) iterator).b();
            AccordLayoutKeys layoutKeys = AccordLayoutKeys.INSTANCE;
            String layout;
            // Keys absent from the JSON are skipped, so layouts keeps the present entries in key
            // order and can end up empty.
            if (jsonObject.has(layoutKeys.getKeys()[index])) {
                layout = jsonObject.getString(layoutKeys.getKeys()[index]);
            } else {
                layout = null;
            }

            if (layout != null) {
                layouts.add(layout);
            }
        }

        accord.setLayouts(layouts);
        return accord;
    }
}
