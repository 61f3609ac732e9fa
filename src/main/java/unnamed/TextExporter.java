/*
 * Turns library records into a line-based text format of key="value"; lines. exportSong writes one
 * song with its author, an optional language line and its comments. exportFavorites and
 * exportSetlists wrap lists of song and author GUID pairs between start, separator and end marker
 * lines. The DAO is used only to look up the language sign.
 */
package unnamed;

import java.util.List;
import kotlin.jvm.internal.Intrinsics;
import kotlin.text.StringsKt;

public final class TextExporter {
    public TextExporter(SongLibrary dao) {
        Intrinsics.checkNotNullParameter(dao, "dao");
        this.dao = dao;
    }

    private final SongLibrary dao;

    public final String exportSong(SongRecord con) {
        Intrinsics.checkNotNullParameter(con, "con");
        Song song = con.getSongData();
        Author author = con.getAuthorOrNull();
        // A song with no author fails here, and missing song data fails at the check below.
        Intrinsics.checkNotNull(author);

        String stringBuffer = "author=\"" + LineTextKt.stripCarriageReturns(author.getName()) + "\";\n";

        StringBuilder buffer = new StringBuilder();
        Intrinsics.checkNotNull(song);
        CharSequence cc = song.getComments();
        // Each comment line is written with a leading #, and a blank line closes the block. With
        // no comments nothing is added, so the output ends with the newline after the song text.
        if (cc.length() > 0) {

            for (String commentLine : StringsKt.lines(cc)) {
                buffer.append("#").append(commentLine).append("\n");
            }
            buffer.append("\n");
        }

        String s = "";
        int langId = author.getLangId();
        // A language id of zero or below means no language, so the lang line is left out. It is
        // also left out when the lookup returns null.
        GsLanguage lang = langId > 0 ? this.dao.getLanguage(langId) : null;
        if (lang != null) {
            s = "lang=\"" + lang.getSign() + "\";\n";
        }

        // Field order is author, authorguid, songguid, the optional lang line, system, song,
        // delay, duration and sender, followed by the song text and then the comment block.
        return (stringBuffer +
                "authorguid=\"" + author.getGuid() + "\";\n" +
                "songguid=\"" + song.getGuid() + "\";\n" +
                s +
                "system=\"" + song.isSystem() + "\";\n" +
                "song=\"" + LineTextKt.stripCarriageReturns(song.getName()) + "\";\n" +
                "delay=\"" + song.getDelay() + "\";\n" +
                "duration=\"" + song.getDuration() + "\";\n" +
                "sender=\"" + song.getSender() + "\";\n" +
                LineTextKt.stripCarriageReturns(song.getText()) + "\n" + buffer);
    }

    public final String exportFavorites(List<SongRecord> list) {
        Intrinsics.checkNotNullParameter(list, "list");
        StringBuilder builder = new StringBuilder();
        builder.append("======%%FAVS_start%%======\n");
        for (SongRecord con : list) {
            builder.append("songguid=\"").append(con.getSongGuid()).append("\";").append("\n");
            builder.append("authorguid=\"").append(con.getAuthorGuid()).append("\";").append("\n");
            builder.append("======%%FAVS_sep%%======").append("\n");
        }
        // An empty list still produces the start and end markers, with no separator between them.
        String result = builder.append("======%%FAVS_end%%======").append("\n").toString();
        Intrinsics.checkNotNullExpressionValue(result, "builder.toString()");
        return result;
    }

    public final String exportSetlists(GsFolder folder, List<PlaylistItem> plList) {
        Intrinsics.checkNotNullParameter(folder, "folder");
        Intrinsics.checkNotNullParameter(plList, "plList");
        StringBuilder builder = new StringBuilder();
        builder.append("======%%SETLISTS_start%%======\n");
        builder.append("setlistId=\"").append(folder.getId()).append("\";").append("\n");
        builder.append("setlistName=\"").append(folder.getName()).append("\";").append("\n");
        for (PlaylistItem item : plList) {
            builder.append("songguid=\"").append(item.resolveGuidSong()).append("\";").append("\n");
            builder.append("authorguid=\"").append(item.resolveGuidAuthor()).append("\";").append("\n");
            builder.append("setlistNum=\"").append(item.getNum()).append("\";").append("\n");
            builder.append("======%%SETLISTS_sep%%======").append("\n");
        }
        String result = builder.append("======%%SETLISTS_end%%======").append("\n").toString();
        Intrinsics.checkNotNullExpressionValue(result, "builder.toString()");
        return result;
    }
}
