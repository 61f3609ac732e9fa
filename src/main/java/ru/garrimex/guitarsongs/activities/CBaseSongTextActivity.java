/*
 * Base for song text screens whose current content is a CControlSongTextFragment, which subclasses
 * provide. Hardware keys are mapped to fragment actions: the volume keys zoom while no audio is
 * playing, and the up and down arrows change the speed. The class also shows the transpose dialog
 * and sends the chosen number to the fragment. It opens the chord screen for a clicked chord and
 * passes input dialog text to the fragment. The left and right arrows and the folder and rating
 * hooks do nothing here and are left to subclasses.
 */
package ru.garrimex.guitarsongs.activities;

import android.support.v4.app.Fragment;
import android.view.KeyEvent;
import android.view.View;

import com.afollestad.materialdialogs.MaterialDialog;

import java.util.ArrayList;

import ru.garrimex.common.R;
import ru.garrimex.common.error.CDisplayError;
import ru.garrimex.guitarsongs.activities.dialogs.IInputDialogObserver;
import ru.garrimex.guitarsongs.activities.fragments.songtext.CControlSongTextFragment;
import ru.garrimex.guitarsongs.activities.fragments.songtext.IControlSongTextFragmentObserver;
import ru.garrimex.guitarsongs.activities.helper.ISongTextActivityHelperObserver;
import ru.garrimex.guitarsongs.activities.utils.CAccordTransposer;
import ru.garrimex.guitarsongs.activities.utils.Chord;
import ru.garrimex.guitarsongs.dbengine.entities.CFolderData;
import ru.garrimex.guitarsongs.dbengine.entities.CSongData;

abstract public class CBaseSongTextActivity extends CAdActivity
        implements IControlSongTextFragmentObserver, ISongTextActivityHelperObserver {
    @Override
    public boolean onNavigateUp() {
        // Up navigation just closes this screen instead of moving to a parent activity.
        finish();
        return true;
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        boolean handled = true;
        // Only the first press of a key is handled. Auto-repeat events return false.
        if (event.getRepeatCount() == 0) {
            switch (keyCode) {
                case KeyEvent.KEYCODE_VOLUME_UP: {
                    // While the player is idle, volume up zooms in. While it is playing, the key
                    // goes to the default handling so the volume still changes.
                    if (!getModel().getAudioPlayer().isPlaying()) {
                        final CControlSongTextFragment fragment = getCurrentFragment();
                        if (fragment != null) {
                            fragment.doZoomIn();
                        }
                        mAnalytics.createUsageEvent(this, "HardwareButton:: volup");
                    } else {
                        handled = super.onKeyDown(keyCode, event);
                    }
                    break;
                }

                case KeyEvent.KEYCODE_VOLUME_DOWN: {
                    // While the player is idle, volume down zooms out. While it is playing, the
                    // key goes to the default handling.
                    if (!getModel().getAudioPlayer().isPlaying()) {
                        final CControlSongTextFragment fragment = getCurrentFragment();
                        if (fragment != null) {
                            fragment.doZoomOut();
                        }
                        mAnalytics.createUsageEvent(this, "HardwareButton:: voldown");
                    } else {
                        handled = super.onKeyDown(keyCode, event);
                    }
                    break;
                }

                case KeyEvent.KEYCODE_BACK:
                    // Back is passed to the default handling, but its result is not used, so the
                    // event is still reported as handled.
                    super.onKeyDown(keyCode, event);
                    break;

                case KeyEvent.KEYCODE_DPAD_UP: {
                    onArrowUpKeyPressed();
                    break;
                }
                case KeyEvent.KEYCODE_DPAD_DOWN: {
                    onArrowDownKeyPressed();
                    break;
                }

                case KeyEvent.KEYCODE_DPAD_LEFT: {
                    onArrowLeftKeyPressed();
                    break;
                }
                case KeyEvent.KEYCODE_DPAD_RIGHT: {
                    onArrowRightKeyPressed();
                    break;
                }

                case KeyEvent.KEYCODE_ENTER: {
                    onEnterKeyPressed();
                    break;
                }

                case KeyEvent.KEYCODE_B: {
                    onBKeyPressed();
                    break;
                }

                default: {
                    // Any other key shows its code in a message and is reported as not handled.
                    String text = "Unknown key (" + keyCode + ") pressed";
                    CDisplayError.showText(this, text);
                    handled = false;
                }
            }
        } else {
            handled = false;
        }
        return handled;
    }

    protected void onArrowLeftKeyPressed() {
    }

    protected void onArrowRightKeyPressed() {
    }

    /**
     * The up arrow calls the fragment's doSpeedDown. Nothing happens when there is no fragment.
     */
    protected void onArrowUpKeyPressed() {
        CControlSongTextFragment fragment = getCurrentFragment();
        if (fragment != null) {
            fragment.doSpeedDown(false);
        }
    }

    /**
     * The down arrow calls doSpeedUp. Nothing happens when there is no fragment.
     */
    protected void onArrowDownKeyPressed() {
        final CControlSongTextFragment fragment = getCurrentFragment();
        if (fragment != null) {
            fragment.doSpeedUp(false);
        }
    }

    protected void onEnterKeyPressed() {
        String text = "Key 5 pressed";
        CDisplayError.showText(this, text);
    }

    protected void onBKeyPressed() {
        String text = "Key 6 pressed";
        CDisplayError.showText(this, text);
    }

    @Override
    public void showSongRatingBar(CSongData song) {
    }

    @Override
    public void showTransposeToDialog(CAccordTransposer transposer, final int transposeNum, final String accord) {
        // The list must hold at least one entry, because its length is used as a modulo divisor
        // below.
        final String[] quickStartNotes = transposer.generateAccordsForTranspose(accord);
        final int offset;
        int defValue = transposeNum;
        // With more than 7 entries, the preselected item is shifted by 5 and a chosen index maps
        // back with offset 7. For 12 entries and transposeNum 0, item 5 is preselected, and
        // choosing it gives (7 + 5) % 12 = 0. With 7 or fewer entries, offset 1 is used and the
        // preselection is transposeNum modulo the length.
        if (quickStartNotes.length > 7)
        {
            defValue += 5;
            offset = 7;
        }
        else
        {
            offset = 1;
        }
        new MaterialDialog.Builder(this)
                .title(R.string.chooseFirstAccord)
                .items(quickStartNotes)
                .itemsCallbackSingleChoice(defValue % quickStartNotes.length, new MaterialDialog.ListCallbackSingleChoice() {
                    @Override
                    public boolean onSelection(MaterialDialog dialog, View view, int which, CharSequence text) {
                        onTransposeNumChanged((offset + which) % quickStartNotes.length);
                        dialog.dismiss();
                        return true;
                    }
                }).show();
    }

    /**
     * Passes the chosen number to the current fragment, if there is one.
     */
    private void onTransposeNumChanged(int transposeNum) {
        final CControlSongTextFragment fragment = getCurrentFragment();
        if (fragment != null) {
            fragment.onSongAccordTransposeNumChanged(transposeNum);
        }
    }

    @Override
    public void onAccordNameClicked(Chord chord) {
        if (chord != null) {
            // The chord screen's title comes from a fixed string resource here, not from the
            // action bar title.
            startActivity(CAccordActivity.newInstance(this, this.getString(R.string.accordInfoTitle), chord));
        } else {
            CDisplayError.showText(this, R.string.accordNotFound);
        }
    }

    @Override
    public void showChooseFolderDialog(ArrayList<CFolderData> folders, ArrayList<Boolean> checked) {
    }

    @Override
    public void showPleaseWaitDialog() {
        showProgressDialog(getString(R.string.executingInProgress), false);
    }

    @Override
    public void hidePleaseWaitDialog() {
        hideProgressDialog();
    }

    /**
     * Subclasses return the fragment on screen. It may be null, and every caller in this class
     * checks for that.
     */
    @Override
    abstract public CControlSongTextFragment getCurrentFragment();

    @Override
    protected void onInputDialogButtonPressed(String dialogTag, final CharSequence input) {
        Fragment fr = getCurrentFragment();
        // The input text is passed on as a String only when the current fragment implements
        // IInputDialogObserver. Otherwise it is dropped.
        if (fr != null && fr instanceof IInputDialogObserver) {
            ((IInputDialogObserver) fr).inputDialogButtonPressed(dialogTag, input.toString());
        }
    }
}
