/*
 * Edits a song's extra settings: favourite flag, notes, font size, duration and audio link, all
 * held in a CSongExtData taken from the host. For font size and duration, a checkbox marks "use
 * default" and disables the matching field. Saving stores -1 for those cases. On the save menu
 * action, checkFields validates and clamps the numbers by rewriting the fields; the values are
 * then copied into the same object, which is passed to the host's onFinishEdition. The audio link
 * can be typed or picked through the file manager activity, whose result comes back in
 * onActivityResult.
 */
package ru.garrimex.guitarsongs.activities.fragments.songseditor;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import java.util.ArrayList;

import ru.garrimex.common.R;
import ru.garrimex.common.error.CDisplayError;
import ru.garrimex.guitarsongs.activities.filemanager.CAFileManagerActivity;
import ru.garrimex.guitarsongs.activities.fragments.base.CModelFragment;
import ru.garrimex.guitarsongs.dbengine.entities.CSongExtData;

public class CSongPropertiesFragment extends CModelFragment {
    private ISongPropertiesFragmentObserver mObserver;

    /**
     * Host-owned data, edited in place by save. The fragment never creates one, so the host must
     * return a non-null object.
     */
    private CSongExtData mSed;
    private ImageView mFavIconView;
    private EditText mNotesView;
    private CheckBox mDefaultFontSizeView;
    private View mFontSizeCaptionView;
    private EditText mFontSizeValueView;
    private CheckBox mDefaultDurationView;
    private View mDurationCaptionView;
    private EditText mDurationValueView;
    private EditText mAudioLinkView;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setHasOptionsMenu(true);
    }

    @Override
    public void onStart() {
        super.onStart();
        mObserver.setTitle(getString(R.string.properties));
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        mSed = mObserver.getCurrentSed();
        View view = inflater.inflate(ru.garrimex.guitarsongs.donate.R.layout.fragment_song_properties, container, false);

        mFavIconView = (ImageView)view.findViewById(ru.garrimex.guitarsongs.donate.R.id.songFavIcon);
        // The selected state of the icon holds the favourite flag until save. Each click flips it.
        mFavIconView.setSelected(mSed.isFav());
        mFavIconView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mFavIconView.setSelected(!mFavIconView.isSelected());
            }
        });

        TextView nameView = (TextView)view.findViewById(ru.garrimex.guitarsongs.donate.R.id.songname);
        nameView.setText(mObserver.getCurrentSongName());

        mNotesView = (EditText)view.findViewById(ru.garrimex.guitarsongs.donate.R.id.notesEditText);
        // A null note leaves the field empty. isSongChanged treats an empty field as matching a
        // null note.
        if (!mSed.isNotesNull()) {
            mNotesView.setText(mSed.getNotes());
        }

        mDefaultFontSizeView = (CheckBox)view.findViewById(ru.garrimex.guitarsongs.donate.R.id.defaultFontSizeCheckbox);
        // Checked means the value is null, that is, the default is used.
        mDefaultFontSizeView.setChecked(mSed.isFontSizeNull());
        mDefaultFontSizeView.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                updateFontSizeView();
            }
        });

        mFontSizeCaptionView = view.findViewById(ru.garrimex.guitarsongs.donate.R.id.fontSizeCaption);
        mFontSizeValueView = (EditText)view.findViewById(ru.garrimex.guitarsongs.donate.R.id.fontSizeEditText);
        if (!mSed.isFontSizeNull()) {
            mFontSizeValueView.setText(String.valueOf(mSed.getFontSize()));
        }
        // setChecked ran before the listener was attached, so no callback fired. This call sets
        // the initial enabled state of the caption and field.
        updateFontSizeView();

        mDefaultDurationView = (CheckBox)view.findViewById(ru.garrimex.guitarsongs.donate.R.id.defaultDurationCheckbox);
        mDefaultDurationView.setChecked(mSed.isDurationNull());
        mDefaultDurationView.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                updateDurationView();
            }
        });

        mDurationCaptionView = view.findViewById(ru.garrimex.guitarsongs.donate.R.id.durationCaption);
        mDurationValueView = (EditText)view.findViewById(ru.garrimex.guitarsongs.donate.R.id.durationEditText);
        if (!mSed.isDurationNull()) {
            mDurationValueView.setText(String.valueOf(mSed.getDuration()));
        }
        updateDurationView();

        mAudioLinkView = (EditText)view.findViewById(ru.garrimex.guitarsongs.donate.R.id.linkEditText);
        if (!mSed.isAudioLinkNull()) {
            mAudioLinkView.setText(mSed.getAudioLink());
        }

        Button audioLinkButton = (Button)view.findViewById(ru.garrimex.guitarsongs.donate.R.id.audioLinkButton);
        audioLinkButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                addAudioLink();
            }
        });

        return view;
    }

    @Override
    public void onDestroyView() {
        mFavIconView = null;
        mNotesView = null;
        mDefaultFontSizeView = null;
        mFontSizeCaptionView = null;
        mFontSizeValueView = null;
        mDefaultDurationView = null;
        mDurationCaptionView = null;
        mDurationValueView = null;
        mAudioLinkView = null;

        super.onDestroyView();
    }

    /**
     * Disables the caption and input while the default checkbox is ticked. While it is ticked, the
     * field's content is ignored by checkFields and save.
     */
    private void updateDurationView() {
        if (mDefaultDurationView.isChecked()) {
            mDurationCaptionView.setEnabled(false);
            mDurationValueView.setEnabled(false);
        } else {
            mDurationCaptionView.setEnabled(true);
            mDurationValueView.setEnabled(true);
        }
    }

    private void updateFontSizeView() {
        if (mDefaultFontSizeView.isChecked()) {
            mFontSizeCaptionView.setEnabled(false);
            mFontSizeValueView.setEnabled(false);
        } else {
            mFontSizeCaptionView.setEnabled(true);
            mFontSizeValueView.setEnabled(true);
        }
    }

    /**
     * Opens the file manager to pick one audio file. The request code 4657 must match the case in
     * onActivityResult.
     */
    private void addAudioLink() {
        Intent intent = new Intent(getContext(), CAFileManagerActivity.class);
        intent.setAction("action_pick_file");
        intent.setType("audio/*");

        startActivityForResult(intent, 4657);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        switch (requestCode) {
            case 4657:
                if (resultCode == Activity.RESULT_OK) {
                    // The picker returns a list of paths under "result_path". Only the first entry
                    // is used, and an empty or missing list leaves the field unchanged.
                    ArrayList<String> result = data.getExtras().getStringArrayList("result_path");
                    if (result != null && result.size() > 0) {
                        mAudioLinkView.setText(result.get(0));
                    }
                }
                break;
            default:
                // Request codes this fragment did not start go to the default handling.
                super.onActivityResult(requestCode, resultCode, data);
        }
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);

        mObserver = (ISongPropertiesFragmentObserver)context;
    }

    @Override
    public void onDetach() {
        mObserver = null;

        super.onDetach();
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        super.onCreateOptionsMenu(menu, inflater);

        inflater.inflate(ru.garrimex.guitarsongs.donate.R.menu.edit_song_icon_menu, menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem menuItem) {
        boolean result = false;

        switch (menuItem.getItemId()) {
            case ru.garrimex.guitarsongs.donate.R.id.action_save:
                save();
                result = true;
                break;
        }

        return result;
    }

    /**
     * Copies the form into mSed and passes it to the host. Because checkFields may rewrite
     * out-of-range numbers first, the clamped values are what get stored.
     */
    public void save()
    {
        try {
            if (!checkFields(true)) {
                return;
            }

            // fav icon
            CSongExtData sed = mSed;
            sed.setFav(mFavIconView.isSelected());

            // notes
            sed.setNotes(mNotesView.getText().toString());

            // duration
            if (mDefaultDurationView.isChecked()) {
                // -1 stores the default marker whenever the checkbox is ticked.
                sed.setDuration(-1);
            } else {
                // The parse cannot fail, since checkFields has just parsed this same field.
                sed.setDuration(Integer.valueOf(mDurationValueView.getText().toString()));
            }

            // font size
            if (mDefaultFontSizeView.isChecked()) {
                sed.setFontSize(-1);
            } else {
                sed.setFontSize(Integer.valueOf(mFontSizeValueView.getText().toString()));
            }

            // audio link
            sed.setAudioLink(mAudioLinkView.getText().toString());

            // close
            mObserver.onFinishEdition(mSed);
        } catch (Exception e) {
            CDisplayError.showText(getActivity(), e.toString());
            mAnalytics.createErrorEvent("CSongPropertiesFragment::onOptionsItemSelected", e.toString());
        }
    }

    /**
     * Returns false if an enabled numeric field does not parse, focusing it and showing a message
     * when asked. Out-of-range numbers are not errors: they are clamped by rewriting the field,
     * for example duration 5 becomes 20 and font size 200 becomes 80. Empty input throws and
     * fails.
     */
    private boolean checkFields(boolean needShowError) {
        boolean result = false;

        // check duration
        try {
            // When the default is ticked, the field is neither parsed nor clamped, so leftover
            // text in it is ignored.
            if (!mDefaultDurationView.isChecked()) {
                int duration = Integer.valueOf(mDurationValueView.getText().toString());
                if (duration < 20) {
                    mDurationValueView.setText(String.valueOf(20));
                } else if (duration > 500) {
                    mDurationValueView.setText(String.valueOf(500));
                }
            }
        } catch (Exception e) {
            if (needShowError) {
                mDurationValueView.requestFocus();
                CDisplayError.showText(getActivity(), R.string.incorrectField);
            }
            return result;
        }

        // check font size
        try {
            if (!mDefaultFontSizeView.isChecked()) {
                int fontSize = Integer.valueOf(mFontSizeValueView.getText().toString());
                if (fontSize < 10) {
                    mFontSizeValueView.setText(String.valueOf(10));
                } else if (fontSize > 80) {
                    mFontSizeValueView.setText(String.valueOf(80));
                }
            }
        } catch (Exception e) {
            if (needShowError) {
                mFontSizeValueView.requestFocus();
                CDisplayError.showText(getActivity(), R.string.incorrectField);
            }
            return result;
        }

        // Reached only when both fields parsed or were skipped.
        return true;
    }

    /**
     * Returns true on invalid input or on the first field that differs from mSed, and false
     * otherwise. Through checkFields it may clamp the number fields even though it only asks. For
     * example, a stored duration of 20 with 5 typed is rewritten to 20 and compares as unchanged.
     */
    public boolean isSongChanged() {
        boolean result = true;

        // check error
        if (!checkFields(false)) {
            return result;
        }

        // ================================ fav =========================================
        if (mSed.isFav() ^ mFavIconView.isSelected()) {
            return result;
        }

        // ================================ notes =========================================
        String notes = mNotesView.getText().toString();
        // A change in presence alone counts, for example a null note against typed text. When both
        // sides are null or empty, the content check below is skipped.
        if (mSed.isNotesNull() ^ TextUtils.isEmpty(notes)) {
            return result;
        }
        if (!mSed.isNotesNull() && !mSed.getNotes().equals(notes)) {
            return result;
        }

        // ================================ duration =========================================
        if (mSed.isDurationNull() ^ mDefaultDurationView.isChecked()) {
            return result;
        }
        // The field is parsed only when the stored value is not null; the XOR above then
        // guarantees the box is unticked, so checkFields has already validated it.
        if (!mSed.isDurationNull() && mSed.getDuration() != Integer.valueOf(mDurationValueView.getText().toString()).intValue()) {
            return result;
        }

        // ================================ font size =========================================
        if (mSed.isFontSizeNull() ^ mDefaultFontSizeView.isChecked()) {
            return result;
        }
        if (!mSed.isFontSizeNull() && mSed.getFontSize() != Integer.valueOf(mFontSizeValueView.getText().toString()).intValue()) {
            return result;
        }

        // ================================ audio link =========================================
        String link = mAudioLinkView.getText().toString();
        // The same presence-then-content comparison as for notes.
        if (mSed.isAudioLinkNull() ^ TextUtils.isEmpty(link)) {
            return result;
        }
        if (!mSed.isAudioLinkNull() && !mSed.getAudioLink().equals(link)) {
            return result;
        }

        // cool. we don't have changes
        return false;
    }
}
