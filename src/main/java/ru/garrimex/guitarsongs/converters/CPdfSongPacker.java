/*
 * Packs one song as plain text for PDF output. The first line is a header holding the author and
 * song names between fixed markers, and CPdfSongWriter.checkHeader splits it back apart. The song
 * text follows, then each comment line as its own paragraph. Playlists and favourites have no PDF
 * form and pack to empty strings.
 */
package ru.garrimex.guitarsongs.converters;

import android.text.TextUtils;

import java.util.ArrayList;

import ru.garrimex.guitarsongs.dbengine.entities.CFolderData;
import ru.garrimex.guitarsongs.dbengine.entities.CPlaylistData;
import ru.garrimex.guitarsongs.dbengine.entities.CSAConnection;
import ru.garrimex.guitarsongs.dbengine.entities.CSongData;

public class CPdfSongPacker implements ISongPacker {
    @Override
    public String packSongs(CSAConnection con) {
        final CSongData song = con.getSong();
        StringBuilder comments = new StringBuilder();
        String ccm = song.getComments().trim();
        if (!TextUtils.isEmpty(ccm)) {
            final String[] comLines = ccm.split("\n");
            for(String line : comLines) {
                comments.append("\n\n").append(line);
            }
        }
        // The header must stay on one line, with both names between the markers, for checkHeader
        // to find it.
        String text = "===AUTHOR===" + con.getAuthor().getName() + "===SONG===" + song.getName() + "\n\n" + song
                .getText() + comments.toString() + "\n";
        return text;
    }

    @Override
    public String packPlaylist(CFolderData folder, ArrayList<CPlaylistData> plList) {
        return "";
    }

    @Override
    public String packFavGuids(ArrayList<CSAConnection> list) {
        return "";
    }
}
