/*
 * Reads a song-import text line by line, taking lines from a subclass through hasNextLine and
 * getNextLine, and turns them into song, favourite, folder and playlist records passed back
 * through the abstract append methods. In parse, key="value"; lines set fields of the pending
 * song. A new author= or song= line, and the end of input, hand that song to appendSong. Section
 * start markers pass control to parsePlaylist or parseFavs, which read from the same line source
 * until their end marker and then return to the song loop. The default names are set beforehand
 * through the setters and are used only by the final song.
 */
package ru.garrimex.guitarsongs.converters;

/**
 * Разбирает файл, из которого импортируются песни. Строки выдаёт конкретный класс,
 * этот класс производит разбор песен, разделение авторов и прочую работу.
 */
public abstract class AbstractSongParser {
    /**
     * Fallback names, used only for the last song in parse, and only when its body is longer than
     * 10 characters and it has no name of its own.
     */
    private String mDefaultAuthorName = "Unknown";
    private String mDefaultSongName = "Unknown";

    /**
     * Разбирает строки, выдаваемые методом getNextLine() конкретного класса.
     * @return всегда true
     */
    public boolean parse() {
        //some state flags
        String authorName = "";
        String authorUid = null;
        String songName = "";
        String songUid = null;
        boolean bExternal = false;
        StringBuilder sbSong = new StringBuilder();
        StringBuilder comments = new StringBuilder();
        String lang = "";
        String source = "";
        String sender = "";
        int duration = -1;
        int delay = -1;
        int notation = 0;
        // Per-song state lives in the locals above. Lang, system flag and author name are never
        // reset, so they carry over to every later song until a new line sets them.
        while (hasNextLine()) {
            String line = getNextLine();
            // Trailing whitespace is stripped first, so the endsWith("\";") checks and the "-"
            // test still match lines ending in spaces or '\r'.
            line = line.replaceAll("\\s+$", "");
            // Both section parsers consume lines from the shared source up to their end marker, so
            // the song loop resumes on the line after the section.
            if (line.startsWith("======%%SETLISTS_start%%======")) {
                parsePlaylist();
            } else if (line.startsWith("======%%FAVS_start%%======")) {
                parseFavs();
            } else if (line.startsWith("author=\"") && line.endsWith("\";")) {
                // An author line closes the pending song. Its fields are reset only if appendSong
                // returns true; otherwise they stay and merge into the next song.
                if (appendSong(lang, bExternal, authorName, authorUid, songName, songUid, comments, sbSong, sender,
                               source, duration, delay, notation)) {
                    songName = "";
                    songUid = null;
                    comments = new StringBuilder();
                    sbSong = new StringBuilder();
                    sender = "";
                    source = "";
                    duration = -1;
                    delay = -1;
                    authorUid = null;
                    notation = 0;
                }
                // Both markers are removed wherever they occur, so author="X"; gives X.
                authorName = line.replace("author=\"", "").replace("\";", "");
            } else if (line.startsWith("song=\"") && line.endsWith("\";")) {
                // A song line closes the pending song the same way. Author name and author uid are
                // kept, so several song blocks can follow one author line.
                if (appendSong(lang, bExternal, authorName, authorUid, songName, songUid, comments, sbSong, sender,
                               source, duration, delay, notation)) {
                    songUid = null;
                    comments = new StringBuilder();
                    sbSong = new StringBuilder();
                    sender = "";
                    source = "";
                    duration = -1;
                    delay = -1;
                    notation = 0;
                }
                songName = line.replace("song=\"", "").replace("\";", "");
            } else if (line.startsWith("version=\"") && line.endsWith("\";")) {
                // ignored
            } else if (line.startsWith("lang=\"") && line.endsWith("\";")) {
                lang = line.replace("lang=\"", "").replace("\";", "");
            } else if (line.startsWith("system=\"") && line.endsWith("\";")) {
                // Boolean.valueOf gives true only for "true" in any letter case. Any other value
                // turns the system flag off.
                bExternal = Boolean.valueOf(line.replace("system=\"", "").replace("\";", ""));
            } else if (line.startsWith("authorguid=\"") && line.endsWith("\";")) {
                authorUid = line.replace("authorguid=\"", "").replace("\";", "");
            } else if (line.startsWith("songguid=\"") && line.endsWith("\";")) {
                songUid = line.replace("songguid=\"", "").replace("\";", "");
            } else if (line.startsWith("sender=\"") && line.endsWith("\";")) {
                sender = line.replace("sender=\"", "").replace("\";", "");
            } else if (line.startsWith("notation=\"") && line.endsWith("\";")) {
                // There is no try here, so a non-numeric notation value throws
                // NumberFormatException out of parse.
                notation = Integer.valueOf(line.replace("notation=\"", "").replace("\";", ""));
            } else if (line.startsWith("source=\"") && line.endsWith("\";")) {
                source = line.replace("source=\"", "").replace("\";", "");
            } else if (line.startsWith("midi=\"") && line.endsWith("\";")) {
                // ignored
            } else if (line.startsWith("duration=\"") && line.endsWith("\";")) {
                // 130 is set before parsing, so duration="abc"; leaves 130 and duration="200";
                // gives 200.
                duration = 130;
                try {
                    duration = Integer.valueOf(line.replace("duration=\"", "").replace("\";", ""));
                } catch (Exception e) {
                    // keep default duration
                }
            } else if (line.startsWith("delay=\"") && line.endsWith("\";")) {
                // Same scheme as duration: an unparsable value leaves 12.
                delay = 12;
                try {
                    delay = Integer.valueOf(line.replace("delay=\"", "").replace("\";", ""));
                } catch (Exception e) {
                    // keep default delay
                }
            } else if (line.startsWith("#")) {
                // '#' and '!' lines lose their first character and are kept as comment lines. For
                // example, "#by ear" adds "by ear\n".
                comments.append(line.substring(1)).append('\n');
            } else if (line.startsWith("!")) {
                comments.append(line.substring(1)).append('\n');
            } else if (line.startsWith("DELAY#")) {
                // Legacy form of the delay key: DELAY#15 gives 15, and a bad number leaves 12.
                delay = 12;
                try {
                    delay = Integer.valueOf(line.replace("DELAY#", ""));
                } catch (Exception e) {
                    // keep default delay
                }
            } else if (line.startsWith("PAUSE#")) {
                // ignored
            } else if (line.startsWith("MP3#")) {
                // ignored
            } else if (line.startsWith("YOUTUBE#")) {
                // ignored
            } else if (line.startsWith("LESSON#")) {
                // ignored
            } else if (line.equals("-")) {
                // A lone "-" stops reading. The pending song is still flushed after the loop.
                break;
            } else if (line.length() > 0 || sbSong.length() > 0) {
                // Blank lines are skipped until the body has text, so leading empty lines are
                // dropped while blank lines inside the song are kept.
                sbSong.append(line).append('\n');
            }
        }
        // The length test keeps near-empty trailing text from becoming a song under the default
        // names.
        if (sbSong.length() > 10 && authorName.length() == 0) {
            authorName = mDefaultAuthorName;
        }
        if (sbSong.length() > 10 && songName.length() == 0) {
            songName = mDefaultSongName;
        }
        // Flushes the last song. Its return value is ignored and nothing is reset afterwards.
        appendSong(lang, bExternal, authorName, authorUid, songName, songUid, comments, sbSong, sender,
                   source, duration, delay, notation);
        // Parse errors other than the notation case are absorbed above, so the result is always
        // true.
        return true;
    }

    /**
     * Reads one setlist section. The id persists across entries, while the song guid, author guid
     * and number are cleared after each separator.
     */
    private void parsePlaylist() {
        String id = null;
        String num = null;
        String authorGuid = null;
        String songGuid = null;
        while (hasNextLine()) {
            String line = getNextLine();
            line = line.replaceAll("\\s+$", "");
            if (line.startsWith("setlistId=\"") && line.endsWith("\";")) {
                id = line.replace("setlistId=\"", "").replace("\";", "");
            } else if (line.startsWith("setlistName=\"") && line.endsWith("\";")) {
                String name = line.replace("setlistName=\"", "").replace("\";", "");
                // The folder is reported as soon as its name is read, so setlistId must come
                // before setlistName or the folder gets a null id.
                appendFolder(id, name);
            } else if (line.startsWith("setlistNum=\"") && line.endsWith("\";")) {
                num = line.replace("setlistNum=\"", "").replace("\";", "");
            } else if (line.startsWith("authorguid=\"") && line.endsWith("\";")) {
                authorGuid = line.replace("authorguid=\"", "").replace("\";", "");
            } else if (line.startsWith("songguid=\"") && line.endsWith("\";")) {
                songGuid = line.replace("songguid=\"", "").replace("\";", "");
            } else if (line.startsWith("======%%SETLISTS_sep%%======")) {
                // Each separator emits the current entry even if some of its fields are still
                // null.
                appendPlaylist(id, num, authorGuid, songGuid);
                authorGuid = null;
                songGuid = null;
                num = null;
            } else if (line.startsWith("======%%SETLISTS_end%%======")) {
                // Only a complete entry is emitted at the end marker. Because CTxtSongPacker
                // writes a separator after every entry, its fields are already null here and
                // nothing is emitted twice.
                if (authorGuid != null && songGuid != null && num != null)
                    appendPlaylist(id, num, authorGuid, songGuid);
                break;
            }
        }
    }

    /**
     * Same scheme as parsePlaylist for favourites: emitted at each separator, and at the end
     * marker only when both guids are set.
     */
    private void parseFavs() {
        String authorGuid = null;
        String songGuid = null;
        while (hasNextLine()) {
            String line = getNextLine();
            line = line.replaceAll("\\s+$", "");
            if (line.startsWith("authorguid=\"") && line.endsWith("\";")) {
                authorGuid = line.replace("authorguid=\"", "").replace("\";", "");
            } else if (line.startsWith("songguid=\"") && line.endsWith("\";")) {
                songGuid = line.replace("songguid=\"", "").replace("\";", "");
            } else if (line.startsWith("======%%FAVS_sep%%======")) {
                appendFav(authorGuid, songGuid);
                authorGuid = null;
                songGuid = null;
            } else if (line.startsWith("======%%FAVS_end%%======")) {
                if (authorGuid != null && songGuid != null)
                    appendFav(authorGuid, songGuid);
                break;
            }
        }
    }

    /**
     * Must be called before parse to take effect.
     */
    public void setDefaultAuthorName(String defaultAuthorName) {
        mDefaultAuthorName = defaultAuthorName;
    }

    public void setDefaultSongName(String defaultSongName) {
        mDefaultSongName = defaultSongName;
    }

    /**
     * Есть ли ещё строки для разбора.
     */
    protected abstract boolean hasNextLine();

    /**
     * Выдаёт следующую строку (при условии того, что была вызвана hasNextLine и
     * она вернула true)
     * @return текст следующей строки.
     */
    protected abstract String getNextLine();

    /**
     * Функция, которая будет вызвана, когда разборщик определит конец блока с одной песней.
     */
    protected abstract boolean appendSong(String lang, boolean bExternal, String authorName, String authorUid,
            String songName, String songUid, StringBuilder comments, StringBuilder sbSong, String sender,
            String source, int duration, int delay, int notation);

    /**
     * Функция, которая будет вызвана, когда разборщик определит данные избранного
     */
    protected abstract void appendFav(String authorGuid, String songGuid);

    /**
     * Функция, которая будет вызвана, когда разборщик определит данные для нового плейлиста
     */
    protected abstract void appendFolder(String id, String name);

    /**
     * Функция, которая будет вызвана, когда разборщик определит данные плейлиста
     */
    protected abstract void appendPlaylist(String id, String num, String authorGuid, String songGuid);
}
