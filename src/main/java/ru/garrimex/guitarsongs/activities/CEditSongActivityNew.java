/*
 * Screen that hosts a CEditSongFragment for one song. The song connection and an optional author
 * come in the intent. When the fragment reports a finished edit, the song is written to the
 * database and returned as the activity result. updateSong takes one of three paths: update a song
 * that already has a guid, save a local copy of a song that has a refGuid and move the original's
 * favourite mark and playlist entries to the copy, or insert a new song linked to the given
 * author. Back, up and navigate-up ask whether to save when the fragment reports unsaved changes.
 */
package ru.garrimex.guitarsongs.activities;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;

import java.util.ArrayList;
import java.util.UUID;

import ru.garrimex.common.error.CException;
import ru.garrimex.common.utils.CAUtils;
import ru.garrimex.guitarsongs.activities.fragments.songseditor.CEditSongFragment;
import ru.garrimex.guitarsongs.activities.fragments.songseditor.IEditSongFragmentObserver;
import ru.garrimex.guitarsongs.dbengine.entities.CAuthorData;
import ru.garrimex.guitarsongs.dbengine.entities.CPlaylistData;
import ru.garrimex.guitarsongs.dbengine.entities.CSAConnection;
import ru.garrimex.guitarsongs.dbengine.entities.CSongData;
import ru.garrimex.guitarsongs.dbengine.entities.CSongExtData;
import ru.garrimex.guitarsongs.dbengine.tables.CADbTablePlaylist;
import ru.garrimex.guitarsongs.dbengine.tables.CADbTableSong;
import ru.garrimex.guitarsongs.dbengine.tables.CADbTableSongExt;
import ru.garrimex.guitarsongs.donate.R;

public class CEditSongActivityNew extends CAdActivity implements IEditSongFragmentObserver {

    /**
     * Builds the launch intent. Its "DATA_SA" and "DATA_AUTHOR" extras are read back by
     * getCurrentSA and getCurrentAuthor.
     */
    public static Intent newInstance(Context context, CSAConnection sa, CAuthorData systemAuthor) {
        Intent intent = new Intent(context, CEditSongActivityNew.class);
        intent.putExtra("DATA_SA", sa);
        intent.putExtra("DATA_AUTHOR", systemAuthor);
        return intent;
    }

    @Override
    protected boolean isAsceticTheme() {
        return true;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_fragment_holder_second);

        // The fragment is added only on first creation, because after recreation the fragment
        // manager restores it and a second one would be stacked.
        if (savedInstanceState == null) {
            Fragment fragment = new CEditSongFragment();

            FragmentManager fragmentManager = getSupportFragmentManager();
            FragmentTransaction tr = fragmentManager.beginTransaction();
            tr.replace(R.id.fragment_placeholder, fragment);
            tr.commitAllowingStateLoss();
        }

        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
    }

    @Override
    public String getName() {
        return "EditSong";
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Hides the soft keyboard whenever the screen pauses.
        CAUtils.hideSoftKeyboard(getActivity());
    }

    @Override
    public CSAConnection getCurrentSA() {
        Bundle arg = getIntent().getExtras();
        // Returns null when the intent has no extras.
        return arg == null ? null : (CSAConnection) arg.getParcelable("DATA_SA");
    }

    private CAuthorData getCurrentAuthor() {
        Bundle arg = getIntent().getExtras();
        return arg == null ? null : (CAuthorData) arg.getParcelable("DATA_AUTHOR");
    }

    /**
     * A null song is ignored and the editor stays open. RESULT_OK is set only when updateSong
     * succeeds, otherwise RESULT_CANCELED.
     */
    @Override
    public void onFinishEdition(CSAConnection song) {
        if (song != null) {
            if (updateSong(song)) {
                Intent intent = new Intent();
                intent.putExtra("DATA_SA", song);
                setResult(Activity.RESULT_OK, intent);
            } else {
                setResult(Activity.RESULT_CANCELED);
            }
            finish();
        }
    }

    private boolean updateSong(CSAConnection song) {
        try {
            // The songs changed flag is set before any write, so it stays set even if the update
            // then fails.
            getModel().setupSongsChangedFlag();

            final CADbTableSong songTable = mDbEngine.getTableSong();
            final CSongData songData = song.getSong();

            if (songData.getGuid() != null) {// нашли данные, меняем
                // Устанавливаем признак того, что песня изменена
                songData.setSyncTime(0);
                songTable.update(songData);

                final CADbTableSongExt sedTable = mDbEngine.getTableSongExt();

                CSongExtData sedData = sedTable.getByGuid(songData.getGuid());
                // The duration is written to the extension table only when an extension row exists
                // and its duration is not null.
                if (sedData != null) {
                    if (!sedData.isDurationNull()) {
                        sedData.setDuration(songData.getDuration());
                        sedTable.updateDuration(songData);
                    }
                }

                return true;
            } else {
                // A new guid is given before either insert path, so the copy and the new song
                // never reuse an existing guid.
                songData.setGuid(UUID.randomUUID());

                if (songData.getRefGuid() != null) {
                    //Если это локальная версия системной песни
                    // убираем признак избранное с системной песни
                    //удаляем все записи из плейлиста
                    //добавляем все записи к локальной песне

                    CSongData systemSong = getModel().getSongByGuid(mDbEngine, songData.getRefGuid());

                    CAuthorData systemAuthor = getCurrentAuthor();
                    // This path needs the author passed in the intent. Its name finds or creates
                    // the user's own author, and the copy is linked to that author.
                    CAuthorData myAuthor = getModel().getOrCreateAuthorByName(mDbEngine, systemAuthor.getName());

                    songTable.insert(songData);
                    mDbEngine.getTableSAConnection().insert(songData.getGuid(), myAuthor.getGuid(), 0);

                    // An extension row is written only when isSedEmpty reports some data.
                    if (!isSedEmpty(songData)) {
                        mDbEngine.getTableSongExt().insertOrUpdate(songData);
                    }
                    getModel().setupMyAuthorsChangedFlag();

                    // The favourite mark moves from the original to the copy, and favourite
                    // authors are flagged for reload.
                    if (songData.isFav()) {
                        systemSong.setFav(false);
                        getModel().updateSongFavStatus(mDbEngine, systemSong);
                        getModel().setupFavAuthorsChangedFlag();
                    }

                    CADbTablePlaylist playlistTable = mDbEngine.getTablePlaylist();

                    // The original's playlist rows are read before markRemoved runs. Each row is
                    // inserted again pointing at the copy with sync time 0, and only then are the
                    // original's rows marked removed.
                    ArrayList<CPlaylistData> playlistItems = playlistTable.selectByGuid(systemSong.getGuid());
                    for (CPlaylistData playlistItem : playlistItems) {
                        playlistItem.setGuidSong(songData.getGuid());
                        playlistItem.setSyncTime(0);

                        playlistTable.insert(playlistItem);
                    }
                    playlistTable.markRemoved(systemSong.getGuid());

                    return true;
                } else {
                    // A plain new song counts as saved only when the insert returns a positive
                    // value. It is linked to an author only when one was passed, otherwise it is
                    // saved unlinked.
                    if (songTable.insert(songData) > 0) {
                        CAuthorData author = getCurrentAuthor();
                        if (author != null) {
                            CSAConnection saConnection = new CSAConnection();
                            saConnection.setGuidAuthor(author.getGuid());
                            saConnection.setGuidSong(songData.getGuid());

                            mDbEngine.getTableSAConnection().insert(saConnection);
                        }

                        return true;
                    }
                }
            }
        } catch (Exception e) {
            // Any exception is logged and ends in false, so onFinishEdition sets RESULT_CANCELED.
            mAnalytics.createErrorEvent("updateSong", e.toString());
        }
        return false;
    }

    /**
     * Checks whether the extension data is empty. If isSedRemoved is already true, the data is
     * empty. Otherwise the duration is set to -1 and the check is repeated: if other data still
     * remains, the result is false; if not, the result depends only on the original duration.
     * Example: duration 180 with nothing else gives false, and duration -1 gives true.
     */
    private boolean isSedEmpty(CSongData songData) throws CException {
        //проверяем, пуст ли sed
        boolean ok = true;
        CSongExtData sedData = new CSongData(songData);
        if (!sedData.isSedRemoved()) {
            int duration = sedData.getDuration();
            sedData.setDuration(-1);

            if (!sedData.isSedRemoved()) {
                ok = false;
            } else {
                if (duration != -1) {
                    ok = false;
                }
            }
        }
        return ok;
    }

    public CEditSongFragment getCurrentFragment() {
        FragmentManager fragmentManager = getSupportFragmentManager();
        final Fragment currentFragment = fragmentManager.findFragmentById(R.id.fragment_placeholder);
        // The placeholder is expected to hold a CEditSongFragment, which the navigation methods
        // below call without a null check.
        return (CEditSongFragment) currentFragment;
    }

    @Override
    public boolean onSupportNavigateUp() {
        boolean result;
        // Without changes, navigation goes ahead. With changes, the save dialog opens and false is
        // returned, so the screen stays.
        if (!getCurrentFragment().isSongChanged()) {
            result = super.onSupportNavigateUp();
        } else {
            showSaveChangesDialog();
            result = false;
        }
        return result;
    }

    @Override
    public boolean onNavigateUp() {
        boolean result;
        if (!getCurrentFragment().isSongChanged()) {
            result = super.onNavigateUp();
        } else {
            showSaveChangesDialog();
            result = false;
        }
        return result;
    }

    @Override
    public void onBackPressed() {
        // Back follows the same rule as up navigation: unsaved changes open the dialog instead of
        // leaving.
        if (!getCurrentFragment().isSongChanged()) {
            super.onBackPressed();
        } else {
            showSaveChangesDialog();
        }
    }

    private void showSaveChangesDialog() {
        // Yes asks the fragment to save, No closes the screen without saving, and Cancel only
        // closes the dialog because it has no callback.
        MaterialDialog.Builder dialog = new MaterialDialog.Builder(this)
                .content(ru.garrimex.common.R.string.saveChanges)
                .positiveText(ru.garrimex.common.R.string.yes)
                .negativeText(ru.garrimex.common.R.string.no)
                .neutralText(ru.garrimex.common.R.string.cancel)
                .onPositive(new MaterialDialog.SingleButtonCallback() {
                    @Override
                    public void onClick(MaterialDialog materialDialog, DialogAction dialogAction) {
                        getCurrentFragment().save();
                    }
                })
                .onNegative(new MaterialDialog.SingleButtonCallback() {
                    @Override
                    public void onClick(MaterialDialog dialog, DialogAction which) {
                        CEditSongActivityNew.this.finish();
                    }
                });
        dialog.show();
    }
}
