/*
 * Shows a multi-choice list of song languages read from the database, pre-checks those already
 * stored in the settings, and on confirmation writes the checked language ids back as one
 * comma-separated preference. The host context serves as the observer, set in onAttach. It
 * receives the saved value, or a request to manage languages from the neutral button. Because the
 * dialog is built in each onCreateDialog call, the database and settings are read again whenever
 * the fragment recreates its dialog.
 */
package ru.garrimex.guitarsongs.activities.dialogs;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.text.TextUtils;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;

import java.util.ArrayList;

import ru.garrimex.common.R;
import ru.garrimex.common.error.CDisplayError;
import ru.garrimex.common.error.CException;
import ru.garrimex.common.prefs.CSettings;
import ru.garrimex.common.prefs.TSettings;
import ru.garrimex.guitarsongs.CAApplication;
import ru.garrimex.guitarsongs.dbengine.CADbEngine;
import ru.garrimex.guitarsongs.dbengine.entities.CLanguageData;

public class CChooseLanguageDialogFragment extends DialogFragment {
    private IChooseLanguageDialogObserver mObserver;

    public static CChooseLanguageDialogFragment newInstance() {
        CChooseLanguageDialogFragment frag = new CChooseLanguageDialogFragment();
        return frag;
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);

        // The cast throws ClassCastException if the host does not implement
        // IChooseLanguageDialogObserver; both button callbacks depend on this field.
        mObserver = (IChooseLanguageDialogObserver) context;
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        return createDialog();
    }

    public Dialog createDialog() {
        ArrayList<CLanguageData> languages;
        try {
            CADbEngine dbEngine = CAApplication.getInstance().getDbHolder().acquireDbEngine();
            languages = dbEngine.getTableLanguage().getAll(false);
        } catch(CException e) {
            // On a database error the fragment shows the error, stops showing a dialog, dismisses
            // itself and returns null instead of a dialog.
            CDisplayError.showError(getContext(), e);
            setShowsDialog(false);
            dismissAllowingStateLoss();
            return null;
        } finally {
            CAApplication.getInstance().getDbHolder().releaseDbEngine();
        }
        String[] selectedLangs = CSettings.getPrefSongLangs(getContext(), true);
        int i, index = 0, count = languages.size();
        // Names switch from getNameEng to getName only when some language has id 21 and a
        // localized name of exactly "Afrikaans".
        boolean showLocLangName = false;
        for(i = 0; i < languages.size(); i++) {
            CLanguageData lang = languages.get(i);
            if(lang.getId() == 21 && "Afrikaans".equals(lang.getNameLoc())) {
                showLocLangName = true;
                break;
            }
        }
        int[] langIdList = new int[count];
        String[] langList = new String[count];
        // Sized for the case where every stored entry matches; count is reset below and reused as
        // the fill position.
        Integer[] selectedIndices = new Integer[selectedLangs.length];
        count = 0;
        for(i = 0; i < languages.size(); i++) {
            int id = languages.get(i).getId();
            langIdList[i] = id;
            langList[i] = showLocLangName ? languages.get(i).getName() : languages.get(i).getNameEng();
            // The break checks each language at most once, empty stored entries are skipped, and
            // stored ids that match no language add nothing. Example: stored {"3","7",""} with id
            // 3 at index 0 and id 7 at index 4 gives {0, 4, null}.
            for(String lang : selectedLangs) {
                if(!TextUtils.isEmpty(lang) && Integer.valueOf(lang) == id) {
                    selectedIndices[count++] = i;
                    break;
                }
            }
        }
        // Trims the unfilled null tail, so the example above becomes {0, 4} before it reaches the
        // dialog.
        if(count < selectedIndices.length) {
            Integer[] buf = new Integer[count];
            System.arraycopy(selectedIndices, 0, buf, 0, buf.length);
            selectedIndices = buf;
        }
        MaterialDialog dialog = new MaterialDialog.Builder(getContext())
                .title(R.string.chooseLang)
                .items(langList)
                .cancelable(false)
                .canceledOnTouchOutside(false)
                .itemsCallbackMultiChoice(selectedIndices, new MaterialDialog.ListCallbackMultiChoice() {
                    @Override
                    public boolean onSelection(MaterialDialog dialog, Integer[] which, CharSequence[] text) {
                        // Maps each checked list index back to its database id through langIdList
                        // and joins the ids with commas, e.g. which {0, 4} gives "3,7".
                        StringBuilder val = new StringBuilder();
                        boolean isFirst = true;
                        for(int i = 0; i < which.length; i++) {
                            if(!isFirst) val.append(",");
                            val.append(langIdList[which[i]]);
                            isFirst = false;
                        }
                        String value = val.toString();
                        // With nothing checked, the fixed id "2" is stored instead of an empty
                        // value.
                        if(TextUtils.isEmpty(value)) {
                            value = "2";
                        }
                        CSettings.setPreference(getContext(), TSettings.ESongsLanguage, value);
                        mObserver.chooseLanguageDialogSuccess(value);
                        return true;
                    }
                })
                .onNeutral(new MaterialDialog.SingleButtonCallback() {
                    @Override
                    public void onClick(MaterialDialog dialog, DialogAction which) {
                        // Only forwards to the observer; the current selection is not saved.
                        mObserver.chooseLanguageDialogManage();
                    }
                })
                .positiveText(R.string.ok)
                .neutralText(R.string.langs_manage)
                .build();
        // The fragment is cancelable only when the stored language setting, read with false,
        // yields at least one entry.
        setCancelable(CSettings.getPrefSongLangs(CSettings.getPrefSongLangsStr(getContext(), false)).length > 0);
        return dialog;
    }
}
