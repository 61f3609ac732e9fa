/*
 * Packs songs, setlists and favourites into the key="value"; text format that
 * AbstractSongParser.parse reads back. A song is written as its author line, guid, lang, system,
 * song, delay, duration and sender lines, then its text and its comments as '#' lines. Setlists
 * and favourites are wrapped in start and end markers, with a separator after each entry. The
 * language sign is looked up in the database for each song.
 */
package ru.garrimex.guitarsongs.converters;

import android.text.TextUtils;

import java.util.ArrayList;

import ru.garrimex.guitarsongs.CAApplication;
import ru.garrimex.guitarsongs.CDbHolder;
import ru.garrimex.guitarsongs.dbengine.CADbEngine;
import ru.garrimex.guitarsongs.dbengine.entities.CAuthorData;
import ru.garrimex.guitarsongs.dbengine.entities.CFolderData;
import ru.garrimex.guitarsongs.dbengine.entities.CPlaylistData;
import ru.garrimex.guitarsongs.dbengine.entities.CSAConnection;
import ru.garrimex.guitarsongs.dbengine.entities.CSongData;

public class CTxtSongPacker implements ISongPacker {

    @Override
    public String packSongs(CSAConnection con) {
        final CSongData song = con.getSong();
        final CAuthorData author = con.getAuthor();
        // The author line comes first, so on import it closes any song read before it.
        String text = "author=\"" + author.getName() + "\";\n";

        StringBuilder comments = new StringBuilder();

        // Each comment line gets a '#' prefix, and a blank line follows the block, so the parser
        // takes them back as comments.
        String ccm = song.getComments();
        if (!TextUtils.isEmpty(ccm)) {
            String[] comLines = ccm.split("\n");
            for (String line : comLines) {
                comments.append("#").append(line).append("\n");
            }
            comments.append("\n");
        }

        // Song text goes after every key line. The parser treats any unkeyed line as body text.
        text += "authorguid=\"" + author.getGuid() + "\";\n" + "songguid=\"" + song.getGuid() + "\";\n" + "lang=\""
                + getLangName(author.getLangId()) + "\";\n" + "system=\"" + String.valueOf(song.isSystem()) + "\";\n"
                + "song=\"" + song.getName() + "\";\n" + "delay=\"" + song.getDelay() + "\";\n" + "duration=\""
                + song.getDuration() + "\";\n" + "sender=\"" + song.getSender() + "\";\n" + song.getText() + "\n"
                + comments.toString();

        return text;
    }

    /**
     * The engine is acquired for the lookup and released in finally. Any exception, including a
     * missing language row, gives "eng".
     */
    private static String getLangName(int langId) {
        CDbHolder dbHolder = CAApplication.getInstance().getDbHolder();
        CADbEngine engine = null;
        try {
            engine = dbHolder.acquireDbEngine();
            return engine.getTableLanguage().getById(langId).getSign();
        } catch (Exception e) {
            return "eng"; // fallback language
        } finally {
            // Release happens only if acquire succeeded, so a failed acquire is not paired with a
            // release.
            if (engine != null)
                dbHolder.releaseDbEngine();
        }
    }

    @Override
    public String packPlaylist(CFolderData folder, ArrayList<CPlaylistData> plList) {
        // setlistId is written before setlistName, because parsePlaylist reports the folder as
        // soon as it reads the name.
        StringBuilder builder = new StringBuilder("======%%SETLISTS_start%%======\n");
        builder.append("setlistId=\"").append(folder.getId()).append("\";").append("\n");
        builder.append("setlistName=\"").append(folder.getName()).append("\";").append("\n");
        for (CPlaylistData plData : plList) {
            builder.append("songguid=\"").append(plData.getSongGuidNotNull()).append("\";").append("\n");
            builder.append("authorguid=\"").append(plData.getAuthorGuidNotNull()).append("\";").append("\n");
            builder.append("setlistNum=\"").append(plData.getNum()).append("\";").append("\n");
            // A separator after every entry, the last included, leaves parsePlaylist nothing
            // pending at the end marker.
            builder.append("======%%SETLISTS_sep%%======").append("\n");
        }
        builder.append("======%%SETLISTS_end%%======").append("\n");
        return builder.toString();
    }

    @Override
    public String packFavGuids(ArrayList<CSAConnection> list) {
        // Same layout as the setlist section, with only the two guids for each favourite.
        StringBuilder builder = new StringBuilder("======%%FAVS_start%%======\n");
        for (CSAConnection csa : list) {
            builder.append("songguid=\"").append(csa.getSongGuidNotNull()).append("\";").append("\n");
            builder.append("authorguid=\"").append(csa.getAuthorGuidNotNull()).append("\";").append("\n");
            builder.append("======%%FAVS_sep%%======").append("\n");
        }
        builder.append("======%%FAVS_end%%======").append("\n");
        return builder.toString();
    }

}
