package unnamed;

import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.Intrinsics;

public final class SyncResponseParser extends BaseJsonPresenter {
    private final Base64Codec base64Coder;

    public SyncResponseParser(Base64Codec base64Coder, Analytics analytics) {
        super(analytics);
        Intrinsics.checkNotNullParameter(base64Coder, "base64Coder");
        Intrinsics.checkNotNullParameter(analytics, "analytics");
        this.base64Coder = base64Coder;
    }

    public final int parse(String jsonInput, Function1<? super Author, Integer> authorParsed, Function2<? super Song, ? super Integer, Integer> songParsed, Function2<? super SongRecord, ? super Integer, Integer> csaParsed) {
        Intrinsics.checkNotNullParameter(jsonInput, "jsonInput");
        Intrinsics.checkNotNullParameter(authorParsed, "authorParsed");
        Intrinsics.checkNotNullParameter(songParsed, "songParsed");
        Intrinsics.checkNotNullParameter(csaParsed, "csaParsed");
        try {
            JsonObject json = new JsonObject(jsonInput);
            int code = parseResultCode(json);
            if (code != '\uffff') {
                return code;
            } else {
                code = authorParsed.invoke(AuthorMapper.INSTANCE.fromJson(json.getObject("d"), this.base64Coder)).intValue();
                if (code != '\uffff') {
                    return code;
                } else {
                    JsonArray songs = json.getArray("s");

                    code = songs.length();
                    int lastSong = code - 1;
                    // Only a non-empty array enters the loop. Example with length 3: indices 0, 1
                    // and 2 are visited, and the loop breaks when nextSong reaches 3.
                    if (code != Integer.MIN_VALUE && lastSong >= 0) {
                        int songIndex = 0;
                        while (true) {
                            int nextSong = songIndex + 1;
                            JsonObject songJson = songs.getObject(songIndex);

                            // Each song object goes through SettingsMapper.fromJson, and its "l"
                            // value is passed alongside.
                            code = songParsed.invoke(SettingsMapper.INSTANCE.fromJson(songJson, this.base64Coder), songJson.getInt("l")).intValue();
                            if (code != '\uffff') {
                                return code;
                            }
                            if (nextSong > lastSong) {
                                break;
                            }
                            songIndex = nextSong;
                        }
                    }
                    JsonArray chords = json.getArray("c");

                    code = chords.length();
                    int lastChord = code - 1;
                    if (code != Integer.MIN_VALUE && lastChord >= 0) {
                        int chordIndex = 0;
                        while (true) {
                            int nextChord = chordIndex + 1;
                            JsonObject chordJson = chords.getObject(chordIndex);
                            // "l" is read before the entry is mapped, so a missing "l" fails
                            // before the callback runs.
                            int line = chordJson.getInt("l");

                            code = csaParsed.invoke(RpJsonReader.INSTANCE.fromJson(chordJson), line).intValue();
                            if (code != '\uffff') {
                                return code;
                            }
                            // The chord loop ends by returning 65535 after the last entry, not by
                            // breaking.
                            if (lastChord >= nextChord) {
                                chordIndex = nextChord;
                            } else {
                                return '\uffff';
                            }
                        }
                    }
                    return '\uffff';
                }
            }
        } catch (Exception e) {
            // Any exception thrown inside, from parsing or from a callback, becomes code 143.
            return 143;
        }
    }

}
