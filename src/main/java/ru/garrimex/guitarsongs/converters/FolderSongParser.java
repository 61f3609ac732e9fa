/*
 * Walks a folder tree recursively and runs one shared text-file parser on every regular file,
 * copying each file's songs, folders, playlist entries and favourites into its own lists.
 * setFolder must be called before parse. These lists are never cleared, so repeated parse calls
 * accumulate results.
 */
package ru.garrimex.guitarsongs.converters;

import android.content.Context;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import ru.garrimex.guitarsongs.dbengine.entities.CFolderData;
import ru.garrimex.guitarsongs.dbengine.entities.CPlaylistData;
import ru.garrimex.guitarsongs.dbengine.entities.CSAConnection;
import ru.garrimex.guitarsongs.taskmanager.IProgressTracker;

public class FolderSongParser implements ISongParser {

    private final List<CSAConnection> mSongs = new ArrayList<CSAConnection>();
    private final List<CFolderData> mFolders = new ArrayList<CFolderData>();
    private final List<CPlaylistData> mPlaylists = new ArrayList<CPlaylistData>();
    private final List<CSAConnection> mFavs = new ArrayList<CSAConnection>();

    private File mRoot;

    public FolderSongParser(Context context) {
        mFileParser = new TextFileSongParser(context);
    }

    public void setFolder(File folder) {
        mRoot = folder;
    }

    @Override
    public boolean parse(IProgressTracker progressTracker) {
        parseFile(mRoot, progressTracker);
        // True if any of the four lists holds something, counting results from earlier calls.
        return (mSongs.size() > 0) || (mPlaylists.size() > 0) || (mFavs.size() > 0) || (mFolders.size() > 0);
    }

    private final TextFileSongParser mFileParser;

    /**
     * listFiles returns null for a non-directory or on an I/O error, in which case nothing is
     * read.
     */
    private void parseFile(File file, IProgressTracker progressTracker) {
        File[] files = file.listFiles();
        if (files != null) {
            for (File fileEntry : files) {
                if (fileEntry.isDirectory()) {
                    parseFile(fileEntry, progressTracker);
                } else {
                    // The shared parser keeps its results between files, so it is emptied first;
                    // otherwise earlier files' entries would be copied again.
                    mFileParser.clear();
                    // Any exception, including the one setFile raises for a non-txt extension,
                    // skips just that file; lists are copied only after parse returns.
                    try {
                        mFileParser.setFile(fileEntry);
                        mFileParser.parse(progressTracker);
                        mSongs.addAll(mFileParser.getSongs());
                        mFolders.addAll(mFileParser.getFolders());
                        mPlaylists.addAll(mFileParser.getPlaylists());
                        mFavs.addAll(mFileParser.getFavs());
                    } catch (Exception e) {
                    }

                }
            }
        }
    }

    @Override
    public List<CSAConnection> getSongs() {
        return mSongs;
    }

    @Override
    public List<CFolderData> getFolders() {
        return mFolders;
    }

    @Override
    public List<CPlaylistData> getPlaylists() {
        return mPlaylists;
    }

    @Override
    public List<CSAConnection> getFavs() {
        return mFavs;
    }

}
