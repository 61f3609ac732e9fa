/*
 * Reads a streamed sync response of nested keyed objects and arrays. Each decoded record goes to a
 * caller callback as soon as it is built, instead of being collected. parse wraps the stream and
 * calls parseResponse, which sends each top-level key to a section reader: a for authors, m for
 * songs and connections, n for comments, nn for nicknames and u for URL lists. res and code give a
 * status check, v must equal 15, and t gives a timestamp. Every reader and callback returns an
 * int, and the first value other than 65535 unwinds through every level and becomes parse's
 * result. Text fields go through the shared Base64Codec.
 */
package unnamed;

import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.functions.Function3;
import java.util.ArrayList;
import java.util.List;
import kotlin.Unit;

// Each parse step returns 65535 to keep parsing; any other value stops parsing and is passed up.
public final class StreamResponseParser extends BaseJsonPresenter {

    /**
     * Shared decoder for every text field read here: author, song and nickname names, song text,
     * sender and comments, comment text and user name, and URL title and URL.
     */
    private final Base64Codec base64Coder;

    public StreamResponseParser(Base64Codec base64Coder, Analytics analytics) {
        super(analytics);
        wb.e(base64Coder, "base64Coder");
        wb.e(analytics, "analytics");
        this.base64Coder = base64Coder;
    }

    /**
     * Builds one Author from a keyed object. The system flag is set before any key is read, so
     * every author from this stream is marked system whatever the keys say. a and d become true
     * for any nonzero integer, g goes through parseGuid, l and m are copied, and an is decoded.
     * Keys missing from the object leave the constructor defaults.
     */
    private final Author parseAuthor(ie0 parser) {
        Author author = new Author(null, null, false, 0, false, false, 0L, 127, null);
        author.setSystem(true);
        parser.c();
        while (parser.n()) {
            String next = parser.t();
            if (next != null) {
                // The switch is on String.hashCode, and the equals check in each case confirms the
                // match because different strings can share a hash; for example "an" hashes to 97
                // * 31 + 110 = 3117. A failed check, an unknown name or a null name all go to
                // parser.K().
                switch (next.hashCode()) {
                    case 97:
                        if (next.equals("a")) {
                            author.setAbusive(parser.q() != 0);
                            break;
                        } else {
                            parser.K();
                            break;
                        }
                    case 100:
                        if (!next.equals("d")) {
                            parser.K();
                            break;
                        } else {
                            author.setHidden(parser.q() != 0);
                            break;
                        }
                    case 103:
                        if (!next.equals("g")) {
                            parser.K();
                            break;
                        } else {
                            author.setGuid(parseGuid(parser.v()));
                            break;
                        }
                    case 108:
                        if (!next.equals("l")) {
                            parser.K();
                            break;
                        } else {
                            author.setLangId(parser.q());
                            break;
                        }
                    case 109:
                        if (!next.equals("m")) {
                            parser.K();
                            break;
                        } else {
                            author.setModified(parser.s());
                            break;
                        }
                    case 3117:
                        if (!next.equals("an")) {
                            parser.K();
                            break;
                        } else {
                            author.setName(this.base64Coder.decodeString(parser.v()));
                            break;
                        }
                    default:
                        parser.K();
                        break;
                }
            } else {
                parser.K();
            }
        }
        parser.h();
        return author;
    }

    /**
     * Parses the list element by element and hands each Author to the callback at once. A result
     * other than 65535 returns immediately, before parser.g(), so the reader is left mid-list and
     * every caller up the chain also returns at once.
     */
    private final int parseAuthorList(ie0 parser, Function1<? super Author, Integer> authorParsed) {
        parser.b();
        while (parser.n()) {
            int result = authorParsed.invoke(parseAuthor(parser)).intValue();
            if (result != 65535) {
                return result;
            }
        }
        parser.g();
        return 65535;
    }

    /**
     * Walks the top-level object in whatever key order the stream uses; status and timestamp exist
     * only for this call. parseComplete runs only after the closing parser.h(), so a stop code
     * from any section or check skips it. Exceptions from the reader or the callbacks are left for
     * parse to map to result codes.
     */
    private final int parseResponse(ie0 parser, Function1<? super Author, Integer> authorParsed, Function2<? super Song, ? super Integer, Integer> songParsed, Function2<? super SongRecord, ? super Integer, Integer> connectionParsed, Function3<? super Guid, ? super Integer, ? super GsComment, Integer> commentParsed, Function1<? super SongEntry, Integer> nicknameParsed, Function2<? super Guid, ? super List<GsUrl>, Integer> urlsParsed, Function1<? super Long, Unit> parseComplete) throws MessageException3, ErrorCodeException {
        parser.c();
        // Stays 0 when the object has no t key, and that 0 is what parseComplete then receives.
        long timestamp = 0;
        // Empty until a res key is read; the code check below depends on res coming first.
        String status = "";
        while (parser.n()) {
            String next = parser.t();
            if (next != null) {
                // Matched keys end with continue. A failed equals, an unknown hash or a null name
                // breaks out to parser.K() at the bottom of the loop.
                switch (next.hashCode()) {
                    case 97:
                        if (next.equals("a")) {
                            // An a key holds an object whose own a keys each carry an author list.
                            int authorResult = parseAuthorBlock(parser, authorParsed);
                            if (authorResult != 65535) {
                                return authorResult;
                            }
                            continue;
                        }
                        break;
                    case 109:
                        if (next.equals("m")) {
                            // m holds both songs (s) and connections (c).
                            int memberResult = parseMember(parser, songParsed, connectionParsed);
                            if (memberResult != 65535) {
                                return memberResult;
                            }
                            continue;
                        }
                        break;
                    case 110:
                        if (next.equals("n")) {
                            // n wraps an object in which only cm lists are read; other names go to
                            // parser.K().
                            parser.c();
                            while (parser.n()) {
                                if (wb.a(parser.t(), "cm")) {
                                    int commentResult = parseComments(parser, commentParsed);
                                    if (commentResult != 65535) {
                                        return commentResult;
                                    }
                                } else {
                                    parser.K();
                                }
                            }
                            parser.h();
                            continue;
                        }
                        break;
                    case 112800:
                        if (next.equals("res")) {
                            status = parser.v();
                            continue;
                        }
                        break;
                    case 116:
                        if (next.equals("t")) {
                            timestamp = parser.s();
                            continue;
                        }
                        break;
                    case 117:
                        if (next.equals("u")) {
                            // u wraps an object whose s entries are lists of per-song URL groups.
                            parser.c();
                            while (parser.n()) {
                                if (wb.a(parser.t(), "s")) {
                                    int urlResult = parseUrlList(parser, urlsParsed);
                                    if (urlResult != 65535) {
                                        return urlResult;
                                    }
                                } else {
                                    parser.K();
                                }
                            }
                            parser.h();
                            continue;
                        }
                        break;
                    case 118:
                        if (next.equals("v")) {
                            // Any value other than 15 stops with 3 before later keys are read; for
                            // example v = 14 returns 3 and parseComplete never runs.
                            if (parser.q() != 15) {
                                return 3;
                            }
                            continue;
                        }
                        break;
                    case 3059181:
                        if (next.equals("code")) {
                            // Trace: res "error" with code 7 returns 7, res "error" with code 5
                            // returns 117, and res "ok" continues. A code key read before any res
                            // key sees the empty status and returns 117.
                            int code = parser.q();
                            if (wb.a(status, "error") && code == 7) {
                                return 7;
                            }
                            if (!wb.a(status, "ok")) {
                                return 117;
                            }
                            continue;
                        }
                        break;
                    case 3520:
                        if (next.equals("nn")) {
                            // nn wraps an object whose nl entries are nickname lists.
                            parser.c();
                            while (parser.n()) {
                                if (wb.a(parser.t(), "nl")) {
                                    int nicknameResult = parseNicknames(parser, nicknameParsed);
                                    if (nicknameResult != 65535) {
                                        return nicknameResult;
                                    }
                                } else {
                                    parser.K();
                                }
                            }
                            parser.h();
                            continue;
                        }
                        break;
                    default:
                        break;
                }
            }
            parser.K();
        }
        parser.h();
        // Reached only when every key was consumed without a stop code, so a partial parse never
        // reports a timestamp.
        parseComplete.invoke(Long.valueOf(timestamp));
        return 65535;
    }

    /**
     * Builds a fresh GsComment for each array element and calls the callback once that element's
     * object is closed, so a comment is delivered only after all its keys are read. guid and
     * langId are kept apart from the comment and passed beside it. c and m are copied, d is true
     * for any nonzero value, and t and u are decoded.
     */
    private final int parseComments(ie0 parser, Function3<? super Guid, ? super Integer, ? super GsComment, Integer> commentParsed) {
        parser.b();
        while (parser.n()) {
            GsComment gsComment = new GsComment();
            parser.c();
            // guid stays null and langId stays 0 unless g and l keys appear in this element.
            String guid = null;
            int langId = 0;
            while (parser.n()) {
                String next = parser.t();
                if (next != null) {
                    switch (next.hashCode()) {
                        case 99:
                            if (!next.equals("c")) {
                                parser.K();
                                break;
                            } else {
                                gsComment.setCreated(parser.s());
                                break;
                            }
                        case 100:
                            if (!next.equals("d")) {
                                parser.K();
                                break;
                            } else {
                                gsComment.setDeleted(parser.q() != 0);
                                break;
                            }
                        case 103:
                            if (!next.equals("g")) {
                                parser.K();
                                break;
                            } else {
                                guid = parser.v();
                                break;
                            }
                        case 108:
                            if (!next.equals("l")) {
                                parser.K();
                                break;
                            } else {
                                langId = parser.q();
                                break;
                            }
                        case 109:
                            if (!next.equals("m")) {
                                parser.K();
                                break;
                            } else {
                                gsComment.setModified(parser.s());
                                break;
                            }
                        case 116:
                            if (!next.equals("t")) {
                                parser.K();
                                break;
                            } else {
                                gsComment.setText(this.base64Coder.decodeString(parser.v()));
                                break;
                            }
                        case 117:
                            if (!next.equals("u")) {
                                parser.K();
                                break;
                            } else {
                                gsComment.setUserName(this.base64Coder.decodeString(parser.v()));
                                break;
                            }
                        default:
                            parser.K();
                            break;
                    }
                } else {
                    parser.K();
                }
            }
            parser.h();
            wb.c(guid);
            int result = ((Number) commentParsed.invoke(parseGuid(guid), Integer.valueOf(langId), gsComment)).intValue();
            if (result != 65535) {
                return result;
            }
        }
        parser.g();
        return 65535;
    }

    /**
     * Reads the object under a top-level a key; each inner a key is an author list, and other
     * names go to parser.K(). Several a keys in one block are all parsed unless one returns a stop
     * code.
     */
    private final int parseAuthorBlock(ie0 parser, Function1<? super Author, Integer> authorParsed) {
        parser.c();
        while (parser.n()) {
            if (wb.a(parser.t(), "a")) {
                int listResult = parseAuthorList(parser, authorParsed);
                // 65535 leaves this empty branch, and the loop reads the next name.
                if (listResult == 65535) {
                } else {
                    return listResult;
                }
            } else {
                parser.K();
            }
        }
        parser.h();
        return 65535;
    }

    /**
     * Builds a SongRecord per element and passes it with its language id. Unlike authors, songs
     * and comments, the a and s guids go straight to new Guid rather than through parseGuid. d is
     * true for any nonzero value and r is copied as the rating.
     */
    private final int parseConnections(ie0 parser, Function2<? super SongRecord, ? super Integer, Integer> connectionParsed) {
        parser.b();
        while (parser.n()) {
            SongRecord songRecord = new SongRecord(null, null, null, null, 0, false, 0L, 127, null);
            parser.c();
            int langId = 0;
            while (parser.n()) {
                String next = parser.t();
                if (next != null) {
                    switch (next.hashCode()) {
                        case 97:
                            if (!next.equals("a")) {
                                parser.K();
                                break;
                            } else {
                                songRecord.setAuthorGuid(new Guid(parser.v()));
                                break;
                            }
                        case 100:
                            if (!next.equals("d")) {
                                parser.K();
                                break;
                            } else {
                                songRecord.setDeleted(parser.q() != 0);
                                break;
                            }
                        case 108:
                            if (!next.equals("l")) {
                                parser.K();
                                break;
                            } else {
                                langId = parser.q();
                                break;
                            }
                        case 109:
                            if (!next.equals("m")) {
                                parser.K();
                                break;
                            } else {
                                songRecord.setModified(parser.s());
                                break;
                            }
                        case 114:
                            if (!next.equals("r")) {
                                parser.K();
                                break;
                            } else {
                                songRecord.setRating(parser.q());
                                break;
                            }
                        case 115:
                            if (!next.equals("s")) {
                                parser.K();
                                break;
                            } else {
                                songRecord.setSongGuid(new Guid(parser.v()));
                                break;
                            }
                        default:
                            parser.K();
                            break;
                    }
                } else {
                    parser.K();
                }
            }
            parser.h();
            int result = ((Number) connectionParsed.invoke(songRecord, Integer.valueOf(langId))).intValue();
            if (result != 65535) {
                return result;
            }
        }
        parser.g();
        return 65535;
    }

    /**
     * Reads the object under a top-level m key: s entries go to parseSongs and c entries to
     * parseConnections. The first stop code from either one returns at once.
     */
    private final int parseMember(ie0 parser, Function2<? super Song, ? super Integer, Integer> songParsed, Function2<? super SongRecord, ? super Integer, Integer> connectionParsed) {
        parser.c();
        while (parser.n()) {
            String next = parser.t();
            if (wb.a(next, "s")) {
                int songResult = parseSongs(parser, songParsed);
                if (songResult != 65535) {
                    return songResult;
                }
            } else if (wb.a(next, "c")) {
                int connectionResult = parseConnections(parser, connectionParsed);
                if (connectionResult != 65535) {
                    return connectionResult;
                }
            } else {
                parser.K();
            }
        }
        parser.h();
        return 65535;
    }

    /**
     * Builds one SongEntry from a keyed object. d sets visible only for values above 0, so
     * negative values read as false. g goes through parseGuid into folder, m becomes the
     * timestamp, and n is decoded as the name.
     */
    private final SongEntry parseNickname(ie0 parser) {
        SongEntry songEntry = new SongEntry(null, null, 0L, false, 15, null);
        parser.c();
        while (parser.n()) {
            String next = parser.t();
            if (next != null) {
                switch (next.hashCode()) {
                    case 100:
                        if (!next.equals("d")) {
                            parser.K();
                            break;
                        } else {
                            songEntry.setVisible(parser.q() > 0);
                            break;
                        }
                    case 103:
                        if (!next.equals("g")) {
                            parser.K();
                            break;
                        } else {
                            songEntry.setFolder(parseGuid(parser.v()));
                            break;
                        }
                    case 109:
                        if (!next.equals("m")) {
                            parser.K();
                            break;
                        } else {
                            songEntry.setTimestamp(parser.s());
                            break;
                        }
                    case 110:
                        if (!next.equals("n")) {
                            parser.K();
                            break;
                        } else {
                            songEntry.setName(this.base64Coder.decodeString(parser.v()));
                            break;
                        }
                    default:
                        parser.K();
                        break;
                }
            } else {
                parser.K();
            }
        }
        parser.h();
        return songEntry;
    }

    /**
     * Same stop rule as parseAuthorList: each entry reaches the callback as soon as it is built,
     * and a non-65535 result returns before parser.g().
     */
    private final int parseNicknames(ie0 parser, Function1<? super SongEntry, Integer> nicknameParsed) {
        parser.b();
        while (parser.n()) {
            int result = nicknameParsed.invoke(parseNickname(parser)).intValue();
            if (result != 65535) {
                return result;
            }
        }
        parser.g();
        return 65535;
    }

    /**
     * Builds a new Song per element, marked system before its keys are read. The l key becomes the
     * language id passed beside the song, while i becomes the song's notation through
     * LanguageId.fromCode. a and h are true for any nonzero value, de and dr are copied as delay
     * and duration, and t, u, ds and sn are decoded.
     */
    private final int parseSongs(ie0 parser, Function2<? super Song, ? super Integer, Integer> songParsed) {
        parser.b();
        while (parser.n()) {
            Song song = new Song();
            song.setSystem(true);
            parser.c();
            int langId = 0;
            while (parser.n()) {
                String next = parser.t();
                if (next != null) {
                    switch (next.hashCode()) {
                        case 97:
                            if (!next.equals("a")) {
                                parser.K();
                                break;
                            } else {
                                song.setAbusive(parser.q() != 0);
                                break;
                            }
                        case 103:
                            if (!next.equals("g")) {
                                parser.K();
                                break;
                            } else {
                                song.setGuid(parseGuid(parser.v()));
                                break;
                            }
                        case 104:
                            if (!next.equals("h")) {
                                parser.K();
                                break;
                            } else {
                                song.setHidden(parser.q() != 0);
                                break;
                            }
                        case 105:
                            if (!next.equals("i")) {
                                parser.K();
                                break;
                            } else {
                                song.setNotation(LanguageId.Companion.fromCode(parser.q()));
                                break;
                            }
                        case 108:
                            if (!next.equals("l")) {
                                parser.K();
                                break;
                            } else {
                                langId = parser.q();
                                break;
                            }
                        case 109:
                            if (!next.equals("m")) {
                                parser.K();
                                break;
                            } else {
                                song.setModifiedTime(parser.s());
                                break;
                            }
                        case 116:
                            if (!next.equals("t")) {
                                parser.K();
                                break;
                            } else {
                                song.setText(this.base64Coder.decodeString(parser.v()));
                                break;
                            }
                        case 117:
                            if (!next.equals("u")) {
                                parser.K();
                                break;
                            } else {
                                song.setSender(this.base64Coder.decodeString(parser.v()));
                                break;
                            }
                        // Two-letter names hash to first * 31 + second: "de" is 100 * 31 + 101 =
                        // 3201, and "dr" and "ds" follow as 3214 and 3215.
                        case 3201:
                            if (!next.equals("de")) {
                                parser.K();
                                break;
                            } else {
                                song.setDelay(parser.q());
                                break;
                            }
                        case 3214:
                            if (!next.equals("dr")) {
                                parser.K();
                                break;
                            } else {
                                song.setDuration(parser.q());
                                break;
                            }
                        case 3215:
                            if (!next.equals("ds")) {
                                parser.K();
                                break;
                            } else {
                                song.setComments(this.base64Coder.decodeString(parser.v()));
                                break;
                            }
                        case 3675:
                            if (!next.equals("sn")) {
                                parser.K();
                                break;
                            } else {
                                song.setName(this.base64Coder.decodeString(parser.v()));
                                break;
                            }
                        default:
                            parser.K();
                            break;
                    }
                } else {
                    parser.K();
                }
            }
            parser.h();
            // The song and its language id reach the callback only after the element's object is
            // closed.
            int result = ((Number) songParsed.invoke(song, Integer.valueOf(langId))).intValue();
            if (result != 65535) {
                return result;
            }
        }
        parser.g();
        return 65535;
    }

    /**
     * Builds one GsUrl: id is copied, d is true for any nonzero value, m is copied as the modified
     * time, and t and u are decoded as title and URL.
     */
    private final GsUrl parseUrl(ie0 parser) {
        GsUrl gsUrl = new GsUrl(0, null, 0L, null, null, false, 63, null);
        parser.c();
        while (parser.n()) {
            String next = parser.t();
            if (next != null) {
                switch (next.hashCode()) {
                    case 100:
                        if (!next.equals("d")) {
                            parser.K();
                            break;
                        } else {
                            gsUrl.setDeleted(parser.q() != 0);
                            break;
                        }
                    case 109:
                        if (!next.equals("m")) {
                            parser.K();
                            break;
                        } else {
                            gsUrl.setModified(parser.s());
                            break;
                        }
                    case 116:
                        if (!next.equals("t")) {
                            parser.K();
                            break;
                        } else {
                            gsUrl.setTitle(this.base64Coder.decodeString(parser.v()));
                            break;
                        }
                    case 117:
                        if (!next.equals("u")) {
                            parser.K();
                            break;
                        } else {
                            gsUrl.setUrl(this.base64Coder.decodeString(parser.v()));
                            break;
                        }
                    case 3355:
                        if (!next.equals("id")) {
                            parser.K();
                            break;
                        } else {
                            gsUrl.setId(parser.q());
                            break;
                        }
                    default:
                        parser.K();
                        break;
                }
            } else {
                parser.K();
            }
        }
        parser.h();
        return gsUrl;
    }

    /**
     * Each element is an object with a g guid and a u list of URL objects, and the callback
     * receives the guid and the list once the u list is read. The same ArrayList is passed every
     * time and is cleared at the start of the next element, so a callback that keeps the reference
     * sees it emptied.
     */
    private final int parseUrlList(ie0 parser, Function2<? super Guid, ? super List<GsUrl>, Integer> urlsParsed) {
        ArrayList<GsUrl> urls = new ArrayList<>();
        parser.b();
        // Declared outside the loop, so it carries over between elements. g must come before u,
        // and an element without g reuses the previous element's guid, or null for the first
        // element, which then goes to wb.c.
        Guid songGuid = null;
        while (parser.n()) {
            urls.clear();
            parser.c();
            while (parser.n()) {
                String next = parser.t();
                if (wb.a(next, "g")) {
                    songGuid = parseGuid(parser.v());
                } else if (wb.a(next, "u")) {
                    parser.b();
                    while (parser.n()) {
                        urls.add(parseUrl(parser));
                    }
                    parser.g();
                    wb.c(songGuid);
                    // Runs once per u key; a second u key in the same element adds to the same
                    // list, since the list is only cleared per element.
                    int result = ((Number) urlsParsed.invoke(songGuid, urls)).intValue();
                    if (result != 65535) {
                        return result;
                    }
                } else {
                    parser.K();
                }
            }
            parser.h();
        }
        parser.g();
        return 65535;
    }

    /**
     * Public entry point. A null response returns 122 before any reading. Otherwise the stream is
     * wrapped in a StreamReader and an ie0 reader and handed to parseResponse. The result is 65535
     * after a full parse, the first stop code a callback or check returned, or 123, 124 or 125
     * when parsing throws.
     */
    public final int parse(InputStreamSource response, Function1<? super Author, Integer> authorParsed, Function2<? super Song, ? super Integer, Integer> songParsed, Function2<? super SongRecord, ? super Integer, Integer> connectionParsed, Function3<? super Guid, ? super Integer, ? super GsComment, Integer> commentParsed, Function1<? super SongEntry, Integer> nicknameParsed, Function2<? super Guid, ? super List<GsUrl>, Integer> urlsParsed, Function1<? super Long, Unit> parseComplete) {
        wb.e(authorParsed, "authorParsed");
        wb.e(songParsed, "songParsed");
        wb.e(connectionParsed, "connectionParsed");
        wb.e(commentParsed, "commentParsed");
        wb.e(nicknameParsed, "nicknameParsed");
        wb.e(urlsParsed, "urlsParsed");
        wb.e(parseComplete, "parseComplete");
        if (response == null) {
            return 122;
        }
        try {
            return parseResponse(new ie0(new StreamReader(response)), authorParsed, songParsed, connectionParsed, commentParsed, nicknameParsed, urlsParsed, parseComplete);
        } catch (MessageException3 e) {
            AnalyticsLoggingKt.logException(getAnalytics(), "CBSP::parse1", e);
            return 123;
        } catch (ErrorCodeException e2) {
            AnalyticsLoggingKt.logException(getAnalytics(), "CBSP::parse2", e2);
            return 124;
        } catch (Exception e3) {
            AnalyticsLoggingKt.logException(getAnalytics(), "CBSP::parse3", e3);
            return 125;
        }
    }

    /**
     * Used for the guids of authors, songs, comments, nicknames and URL groups. The string passes
     * through ee.p twice, once with "{" and once with "}", each paired with an empty string,
     * before it becomes a Guid.
     */
    public final Guid parseGuid(String str) {
        wb.e(str, "<this>");
        return new Guid(ee.p(ee.p(str, "{", "", false, 4, null), "}", "", false, 4, null));
    }
}
