package unnamed;

import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.Intrinsics;

/**
 * Парсер запросов для песен
 */
public final class SongJsonParser extends BaseJsonPresenter {

    private final Base64Codec base64Coder;

    /**
     * @param analytics : Аналитика приложения
     * @param base64Coder : Кодировщик в Base64
     */
    public SongJsonParser(Base64Codec base64Coder, Analytics analytics) {

        super(analytics);

        Intrinsics.checkNotNullParameter(base64Coder, "base64Coder");
        
        this.base64Coder = base64Coder;
    }

    /**
     * Парсит json-запросы песен
     *
     * @param jsonInput  Строка json-запроса
     * @param songParsed Функция, вызываемая после обработки {@link Song} (на каждую песню отдельно)
     * @param csaParsed Функция, вызываемая после обработки {@link SongRecord} (на каждый элемент отдельно)
     * @return 0xFFFF - обработка успешна, иначе код ошибки
     */
    public final int parseSongs(String jsonInput,
                           Function2<? super Song, ? super Integer, Integer> songParsed,
                           Function2<? super SongRecord, ? super Integer, Integer> csaParsed) {

        Intrinsics.checkNotNullParameter(jsonInput, "jsonInput");
        Intrinsics.checkNotNullParameter(songParsed, "songParsed");
        Intrinsics.checkNotNullParameter(csaParsed, "csaParsed");

        // Any exception inside, whether from the JSON reads or from either callback, becomes 0x8F.
        try {
            JsonObject json = new JsonObject(jsonInput);

            // Only 0xFFFF means success. Any other result code is returned as is, before any song
            // is parsed.
            int code = parseResultCode(json);

            if (code != 0xFF_FF) {
                return code;
            }

            // Every entry of "s" is handled before any entry of "c". The first callback result
            // other than 0xFFFF stops parsing and is returned; entries already handled are not
            // rolled back.
            JsonArray array = json.getArray("s");

            for (int j = 0, count = array.length(); j < count; ++j) {

                JsonObject song = array.getObject(j);

                // The "l" value of each entry is passed to the callback as its second argument.
                int popId = song.getInt("l");

                final SettingsMapper mapper = SettingsMapper.INSTANCE;

                Song sng = mapper.fromJson(song, this.base64Coder);

                // Callback results must be Numbers; any other type throws ClassCastException and
                // yields 0x8F.
                code = ((Number) songParsed.invoke(sng, popId)).intValue();

                if (code != 0xFF_FF) {
                    return code;
                }
            }

            array = json.getArray("c");

            for (int count2 = array.length(), i = 0; i < count2; ++i) {

                JsonObject csaJson = array.getObject(i);

                int gcaId = csaJson.getInt("l");

                SongRecord sa = RpJsonReader.INSTANCE.fromJson(csaJson);

                code = ((Number) csaParsed.invoke(sa, gcaId)).intValue();

                if (code != 0xFF_FF) {
                    return code;
                }
            }

        } catch (Exception ex) {
            return 0x8F;
        }

        return 0xFF_FF;
    }

}
