/*
 * Read-only viewer for a song loaded from a text file. onCreate takes the file path from saved
 * state or from the intent, then parses the file synchronously with TextFileSongParser. It keeps
 * only the first song and its author. A failed parse, an empty result or any exception closes the
 * activity before a fragment is added. The kept list, author and path then back the
 * CControlSongTextFragment and the comments screen, while the properties and editing actions do
 * nothing.
 */
package ru.garrimex.guitarsongs.activities;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.support.v7.app.ActionBar;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import ru.garrimex.guitarsongs.activities.fragments.songtext.CControlSongTextFragment;
import ru.garrimex.guitarsongs.converters.TextFileSongParser;
import ru.garrimex.guitarsongs.dbengine.entities.CAuthorData;
import ru.garrimex.guitarsongs.dbengine.entities.CSAConnection;
import ru.garrimex.guitarsongs.donate.R;
import ru.garrimex.guitarsongs.taskmanager.IProgressTracker;

/**
 * Окно просмотра текста виртуальной (то есть временной) песни
 */
public class CVirtSongTextActivity extends CBaseSongTextActivity {

    /** Текущий автор произведения */
    private CAuthorData mAuthor;

    /** Текущий набор авторов и произведений */
    private final ArrayList<CSAConnection> mSAList = new ArrayList<>();

    /** Путь к файлу с текущей открытой виртуальной песней */
    private String mCurrentSongPath;

    public static Intent newInstance(Context context, String path) {
        // Only the path is passed; the file is parsed anew on every creation.
        Intent intent = new Intent(context, CVirtSongTextActivity.class);
        intent.putExtra("EXTRA_VIRT_SONG_PATH", path);
        return intent;
    }

    @Override
    public String getName() {
        return "VirtSongText";
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_virt_song_text);

        // Saved state wins after recreation, and the intent supplies the path on first start. Both
        // use the same key, which onSaveInstanceState writes.
        if (savedInstanceState != null) {
            mCurrentSongPath = savedInstanceState.getString("EXTRA_VIRT_SONG_PATH", null);
        }
        else {
            mCurrentSongPath = getIntent().getStringExtra("EXTRA_VIRT_SONG_PATH");
        }

        mSAList.clear();

        TextFileSongParser parser = new TextFileSongParser(this);
        File file = new File(mCurrentSongPath);
        try {
            parser.setFile(file);
            // The tracker never reports cancellation and drops progress text, so parsing runs to
            // the end before the screen is built.
            boolean isOk = parser.parse(new IProgressTracker() {
                @Override
                public boolean isCanceled() {
                    return false;
                }

                @Override
                public void onProgress(String text) {
                }
            });
            List<CSAConnection> listSA = parser.getSongs();
            // Only the first parsed song is kept: a file yielding three songs shows index 0 and
            // drops the other two, so mSAList never holds more than one entry.
            if (isOk && (listSA.size() > 0)) {
                CSAConnection sa = listSA.get(0);
                mAuthor = sa.getAuthor();

                mSAList.add(sa);
            }
            else {
                // Returning right after finish skips the action bar and fragment setup.
                finish();
                return;
            }
        }
        catch (Exception e) {
            // Any exception from the parser is logged as an analytics warning, and the screen
            // closes.
            mAnalytics.eventWarning("VSA.onCreate:: " + e);
            finish();
            return;
        }

        ActionBar actionBar = getSupportActionBar();
        actionBar.setDisplayHomeAsUpEnabled(true);

        // The fragment is added only on first start; after recreation the fragment manager
        // restores it. commitAllowingStateLoss lets the transaction go through even if state was
        // already saved.
        if (savedInstanceState == null) {
            FragmentManager fm = getSupportFragmentManager();
            FragmentTransaction tr = fm.beginTransaction();
            Fragment fragment = CControlSongTextFragment.newInstance(0);
            tr.replace(R.id.fragment_placeholder, fragment);
            tr.commitAllowingStateLoss();
        }
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Saving the path lets a recreated activity parse the same file again.
        outState.putString("EXTRA_VIRT_SONG_PATH", mCurrentSongPath);
    }

    @Override
    public CControlSongTextFragment getCurrentFragment() {
        FragmentManager fm = getSupportFragmentManager();
        // The cast assumes the placeholder holds a CControlSongTextFragment; this returns null
        // until the commit from onCreate has run.
        CControlSongTextFragment fragment = (CControlSongTextFragment) fm.findFragmentById(R.id.fragment_placeholder);
        return fragment;
    }

    @Override
    public void showSongCommentsFragment(CSAConnection sa) {
        // A null song is logged and ignored instead of opening comments.
        if (sa == null) {
            mAnalytics.eventWarning("VSA.showSongCommentsFragment:: song==null");
            return;
        }
        // The comments screen gets the author kept from the parsed file along with the passed
        // song.
        startActivity(CSongCommentsActivity.newInstance(this, mAuthor, sa));
    }

    @Override
    public void showSongPropertiesScreen(CSAConnection sa) {
    }

    /**
     * Попытка редактирования текущей песни в виде ее текста
     */
    @Override
    public void onEditSongAction(CSAConnection sa, CAuthorData au, int mode) {

    }

    @Override
    public boolean isSongReadOnly() {
        // Always read-only, in line with onEditSongAction and showSongPropertiesScreen doing
        // nothing.
        return true;
    }

    /**
     * Получаем список исполнитель произведений, которые будем обрабатывать.
     * Используем только одно произведение из списка
     */
    @Override
    public ArrayList<CSAConnection> getSAList() {
        return mSAList;
    }
}
