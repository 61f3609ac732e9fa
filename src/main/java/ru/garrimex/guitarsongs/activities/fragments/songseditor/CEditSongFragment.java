/*
 * Drives a song editing form: the host activity supplies a CSAConnection, its song's fields are
 * copied into text fields and a notation spinner, and on the save menu action they are validated,
 * trimmed to length and written back into that same song before the host is given the connection
 * through onFinishEdition. Unsaved input survives fragment recreation through the instance-state
 * bundle. isSongChanged runs the same validation quietly and compares each field with the song, so
 * the host can ask whether edits are pending. The host must implement IEditSongFragmentObserver,
 * because onAttach casts the context to it.
 */
package ru.garrimex.guitarsongs.activities.fragments.songseditor;

import android.content.Context;
import android.os.Bundle;
import android.support.v7.widget.AppCompatSpinner;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.Spinner;

import java.util.ArrayList;

import ru.garrimex.common.error.CDisplayError;
import ru.garrimex.common.error.CException;
import ru.garrimex.guitarsongs.activities.fragments.base.CModelFragment;
import ru.garrimex.guitarsongs.dbengine.entities.CLanguageData;
import ru.garrimex.guitarsongs.dbengine.entities.CSAConnection;
import ru.garrimex.guitarsongs.dbengine.entities.CSongData;
import ru.garrimex.guitarsongs.donate.R;

public class CEditSongFragment extends CModelFragment {
    /**
     * Connection whose song is edited in place. It is taken from the host in onCreateView (or in
     * onStart if still null), and a fresh one is created when the host has none.
     */
    private CSAConnection mSA;
    private IEditSongFragmentObserver mObserver;

    /**
     * Filled in onCreate from the language table. If loading throws, the error is shown and this
     * stays null while the fragment carries on.
     */
    private ArrayList<CLanguageData> mLangs;
    private EditText mSongNameView;
    private EditText mSongDelayView;
    private EditText mSongDurationView;
    private Spinner mNotationView;
    private EditText mSongTextView;
    private EditText mSongCommentsView;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setHasOptionsMenu(true);

        // get languages
        try {
            mLangs = mDbEngine.getTableLanguage().getAll(false);
        } catch (CException e) {
            CDisplayError.showError(getActivity(), e);
        }
    }

    @Override
    public void onStart() {
        super.onStart();

        // Fallback for the case where onCreateView has not set the connection. Normally
        // onCreateView has already run and this branch is skipped.
        if (mSA == null) {
            if (mObserver != null) {
                mSA = mObserver.getCurrentSA();
            }
        }

        if (mSA != null) {
            mObserver.setTitle(mSA.getSong().getName());
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Re-read from the host each time the view is built, so a recreated view edits the host's
        // current connection.
        mSA = mObserver.getCurrentSA();

        View view = inflater.inflate(R.layout.fragment_editsong, container, false);
        // Guarantees a non-null connection and song, so every later getSong() call can dereference
        // without checks. When the host supplies nothing, the new song is the one that save fills
        // in and hands back.
        if (mSA == null) {
            mSA = new CSAConnection();
        }
        if (mSA.getSong() == null) {
            mSA.setSong(new CSongData());
        }
        CSongData mSong = mSA.getSong();

        mSongNameView = (EditText)view.findViewById(R.id.nameEditText);
        mSongDelayView = (EditText)view.findViewById(R.id.delayEditText);
        mSongDurationView = (EditText)view.findViewById(R.id.durationEditText);
        mNotationView = (AppCompatSpinner)view.findViewById(R.id.notationSpinner);

        // The order of adds fixes the spinner positions: 0 unknown, 1 b, 2 h, 3 si. The 3 is only
        // an initial capacity, and the list grows to hold all four entries.
        ArrayList<String> spinnerArray = new ArrayList<String>(3);
        spinnerArray.add(getString(ru.garrimex.common.R.string.notation_unknown));
        spinnerArray.add(getString(ru.garrimex.common.R.string.notation_b));
        spinnerArray.add(getString(ru.garrimex.common.R.string.notation_h));
        spinnerArray.add(getString(ru.garrimex.common.R.string.notation_si));

        ArrayAdapter<String> notationSpinnerArrayAdapter = new ArrayAdapter<String>(getActivity(), android.R.layout.simple_spinner_item, spinnerArray);
        notationSpinnerArrayAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        mNotationView.setAdapter(notationSpinnerArrayAdapter);

        mSongTextView = (EditText)view.findViewById(R.id.textEditText);
        mSongCommentsView = (EditText)view.findViewById(R.id.commentsEditText);

        String name;
        String delay;
        String duration;
        int notation;
        String text;
        String comments;
        // A null bundle means a first creation, so values come from the song. Otherwise they come
        // from onSaveInstanceState, which keeps typed but unsaved text across recreation.
        if (savedInstanceState == null) {
            delay = String.valueOf(mSong.getDelay());
            duration = String.valueOf(mSong.getDuration());
            notation = mSong.getNotation();
            name = mSong.getName();
            text = mSong.getText();
            comments = mSong.getComments();
        } else {
            delay = savedInstanceState.getString("delay");
            duration = savedInstanceState.getString("duration");
            notation = savedInstanceState.getInt("notation");
            name = savedInstanceState.getString("name");
            text = savedInstanceState.getString("text");
            comments = savedInstanceState.getString("comments");
        }

        // Maps the stored notation to a spinner position. Stored 1 is h, which sits at position 2,
        // and stored 2 is b at position 1; 0 and 3 map to themselves. Any other value matches no
        // case and leaves the spinner at its initial position.
        switch (notation) {
            case 0:
                mNotationView.setSelection(0);
                break;
            case 1:
                mNotationView.setSelection(2);
                break;
            case 2:
                mNotationView.setSelection(1);
                break;
            case 3:
                mNotationView.setSelection(3);
                break;
        }

        mSongDelayView.setText(delay);
        mSongDurationView.setText(duration);
        mSongNameView.setText(name);
        mSongTextView.setText(text);
        mSongCommentsView.setText(comments);

        return view;
    }

    @Override
    public void onDestroyView() {
        // Drops view references once the view is gone. save, isSongChanged and onSaveInstanceState
        // read these fields, so they need a live view.
        mSongNameView = null;
        mSongDelayView = null;
        mSongDurationView = null;
        mNotationView = null;
        mSongTextView = null;
        mSongCommentsView = null;

        super.onDestroyView();
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);

        String delay;
        String duration;
        int notation;
        String name;
        String text;
        String comments;

        delay = mSongDelayView.getText().toString();
        duration = mSongDurationView.getText().toString();
        // Turns the spinner position back into the stored encoding, for example position 1 (b)
        // becomes 2. This lets onCreateView's switch restore the same position.
        notation = mNotationView.getSelectedItemPosition();
        // spinner positions 1 and 2 hold notations 2 and 1
        if (notation == 1) {
            notation = 2;
        } else if (notation == 2) {
            notation = 1;
        }
        name = mSongNameView.getText().toString();
        text = mSongTextView.getText().toString();
        comments = mSongCommentsView.getText().toString();

        outState.putString("delay", delay);
        outState.putString("duration", duration);
        outState.putInt("notation", notation);
        outState.putString("name", name);
        outState.putString("text", text);
        outState.putString("comments", comments);
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);

        // Throws ClassCastException when the host does not implement the observer interface.
        mObserver = (IEditSongFragmentObserver)context;
    }

    @Override
    public void onDetach() {
        mObserver = null;

        super.onDetach();
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        super.onCreateOptionsMenu(menu, inflater);

        inflater.inflate(R.menu.edit_song_icon_menu, menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem menuItem) {
        boolean result = false;

        // Only the save item is consumed. Any other item returns false so it can be handled
        // elsewhere.
        switch (menuItem.getItemId()) {
            case R.id.action_save:
                save();
                result = true;
                break;
        }

        return result;
    }

    /**
     * Writes the form into the connection's song and passes the connection to the host. If
     * validation fails, it returns after checkFields has focused the bad field and shown a
     * message, and the song is left untouched.
     */
    public void save() {
        try {
            if (!checkFields(true)) {
                return;
            }
            CSongData mSong = mSA.getSong();

            // name
            String name = mSongNameView.getText().toString();
            // Keeps at most the first 100 characters, so a 120-character name is stored as its
            // first 100.
            if (name.length() > 100) {
                name = name.substring(0, 100);
            }

            mSong.setName(name);
            // The parse cannot fail here because checkFields has already parsed both delay and
            // duration.
            mSong.setDelay(Integer.valueOf(mSongDelayView.getText().toString()));
            mSong.setDuration(Integer.valueOf(mSongDurationView.getText().toString()));

            // Inverse of the mapping in onCreateView: position 2 (h) stores 1 and position 1 (b)
            // stores 2.
            switch (mNotationView.getSelectedItemPosition()) {
                case 0:  // not set
                    mSong.setNotation(0);
                    break;
                case 2:  // h
                    mSong.setNotation(1);
                    break;
                case 1:  // b
                    mSong.setNotation(2);
                    break;
                case 3:  // si
                    mSong.setNotation(3);
                    break;
            }

            // text
            String text = mSongTextView.getText().toString();
            // Text and comments are each capped at 50000 characters.
            if (text.length() > 50000) {
                text = text.substring(0, 50000);
            }
            mSong.setText(text);

            // comments
            String comments = mSongCommentsView.getText().toString();
            if (comments.length() > 50000) {
                comments = comments.substring(0, 50000);
            }
            mSong.setComments(comments);

            // close
            mObserver.onFinishEdition(mSA);
        } catch (Exception e) {
            // Any failure is shown as raw exception text and also reported as an analytics error
            // event.
            CDisplayError.showText(getActivity(), e.toString());
            mAnalytics.createErrorEvent("CEditSongFragment::onOptionsItemSelected", e.toString());
        }
    }

    /**
     * Checks name, delay, duration and text in that order and stops at the first bad one. When
     * needShowError is set, that field gets focus and a message is shown. It returns true only
     * when all four pass.
     */
    private boolean checkFields(boolean needShowError) {
        boolean result = false;

        // check name
        if (TextUtils.isEmpty(mSongNameView.getText().toString())) {
            if (needShowError) {
                mSongNameView.requestFocus();
                CDisplayError.showText(getActivity(), ru.garrimex.common.R.string.incorrectField);
            }
            return result;
        }

        // check delay
        try {
            // Rejects empty, non-numeric and out-of-range input; "99999999999" overflows int and
            // throws NumberFormatException, so the field is reported as invalid.
            Integer.valueOf(mSongDelayView.getText().toString());
        } catch (Exception e) {
            if (needShowError) {
                mSongDelayView.requestFocus();
                CDisplayError.showText(getActivity(), ru.garrimex.common.R.string.incorrectField);
            }
            return result;
        }

        // check duration
        try {
            Integer.valueOf(mSongDurationView.getText().toString());
        } catch (Exception e) {
            if (needShowError) {
                mSongDurationView.requestFocus();
                CDisplayError.showText(getActivity(), ru.garrimex.common.R.string.incorrectField);
            }
            return result;
        }

        // check text
        if (TextUtils.isEmpty(mSongTextView.getText().toString().trim())) {
            if (needShowError) {
                mSongTextView.requestFocus();
                CDisplayError.showText(getActivity(), ru.garrimex.common.R.string.incorrectField);
            }
        } else {
            result = true;
        }

        return result;
    }

    /**
     * Returns false only when every field is valid and equal to the song. Invalid input, or the
     * first difference found, counts as a change.
     */
    public boolean isSongChanged() {
        boolean result = true;

        // check error
        if (!checkFields(false)) {
            return result;
        }

        CSongData mSong = mSA.getSong();

        // ================================ song name =========================================
        if (!mSongNameView.getText().toString().equals(mSong.getName())) {
            return result;
        }

        // ================================ delay =========================================
        if (mSong.getDelay() != Integer.valueOf(mSongDelayView.getText().toString()).intValue()) {
            return result;
        }

        // ================================ duration =========================================
        if (mSong.getDuration() != Integer.valueOf(mSongDurationView.getText().toString()).intValue()) {
            return result;
        }

        // ================================ notation =========================================
        switch (mNotationView.getSelectedItemPosition()) {
            case 0:  // not set
                if (mSong.getNotation() != 0) {
                    return result;
                }
                break;
            case 2:  // h
                if (mSong.getNotation() != 1) {
                    return result;
                }
                break;
            case 1:  // b
                if (mSong.getNotation() != 2) {
                    return result;
                }
                break;
            case 3:  // si
                if (mSong.getNotation() != 3) {
                    return result;
                }
                break;
        }

        // ================================ text =========================================
        String text = mSongTextView.getText().toString();
        if (!text.equals(mSong.getText())) {
            return result;
        }

        // ================================ comments =========================================
        String comments = mSongCommentsView.getText().toString();
        if (!comments.equals(mSong.getComments())) {
            return result;
        }

        // cool. we don't have changes
        return false;
    }
}
