/*
 * The Controller wires everything itself: it takes the list's long-click listener on construction,
 * switches the list to multiple choice and swaps in its own click listener while an action mode
 * runs, and undoes all of it in onDestroyActionMode. Every ActionMode.Callback call is passed on
 * to the MultiChoiceModeListener, together with each check change. The checked rows can be saved
 * into a Bundle and restored later, and the restore starts a new mode from the list's message
 * queue.
 */
package ru.garrimex.guitarsongs.activities.utils;

import android.app.Activity;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.view.ActionMode;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import java.util.ArrayList;

/**
 * Multiple choice with an action mode on a ListView: a long press starts the action mode with
 * the pressed row checked, later clicks check and uncheck rows until the mode ends.
 */
public class MultiSelectionUtil {

    /**
     * Bundle key under which saveInstanceState writes the checked positions and
     * tryRestoreInstanceState reads them back.
     */
    private static final String KEY_CHECKED_POSITIONS = "MSU.checked";

    public interface MultiChoiceModeListener {
        /**
         * pos is the row whose long press starts the mode; false keeps the mode from starting.
         */
        boolean onCreateActionMode(ActionMode mode, Menu menu, int pos);

        boolean onPrepareActionMode(ActionMode mode, Menu menu);

        boolean onActionItemClicked(ActionMode mode, MenuItem item);

        void onDestroyActionMode(ActionMode mode);

        /**
         * Called once for each row checked when a mode starts, whether the pressed row or the
         * restored ones, and after each click while the mode runs.
         */
        void onItemCheckedStateChanged(ActionMode mode, int position, long id, boolean checked);
    }

    /**
     * The activity must be an AppCompatActivity because the cast is needed for
     * startSupportActionMode; any other activity fails here with a ClassCastException.
     */
    public static Controller attachMultiSelectionController(ListView listView, Activity activity,
                                                            MultiChoiceModeListener listener) {
        return new Controller(listView, (AppCompatActivity) activity, listener);
    }

    public static class Controller implements ActionMode.Callback, AdapterView.OnItemLongClickListener {
        private final ListView mListView;
        private final AppCompatActivity mActivity;
        private final MultiChoiceModeListener mListener;
        /**
         * Holds null when the list had no click listener, and null is then what gets restored.
         */
        private AdapterView.OnItemClickListener mOldItemClickListener;
        /**
         * Non-null only while a mode runs, so it is what tells the long-press, click and finish
         * code whether a mode is active.
         */
        private ActionMode mActionMode;
        /**
         * Row passed to the listener's onCreateActionMode; it is set before each start so the
         * callback finds it in place.
         */
        private int mStartPosition;

        private Controller(ListView listView, AppCompatActivity activity, MultiChoiceModeListener listener) {
            mListView = listView;
            mActivity = activity;
            mListener = listener;
            listView.setOnItemLongClickListener(this);
        }

        @Override
        public boolean onItemLongClick(AdapterView<?> parent, View view, int position, long id) {
            // While a mode runs the long press is returned unhandled and no second mode is
            // started.
            if (mActionMode != null) {
                return false;
            }
            mStartPosition = position;
            startActionMode(new int[]{position});
            return true;
        }

        private void startActionMode(int[] checkedPositions) {
            // Multiple choice is set before the mode starts; if the mode is refused (null, for
            // example when the listener's onCreateActionMode returns false), the list goes back to
            // no choice and no row is checked.
            mListView.setChoiceMode(ListView.CHOICE_MODE_MULTIPLE);
            mActionMode = mActivity.startSupportActionMode(this);
            if (mActionMode == null) {
                mListView.setChoiceMode(ListView.CHOICE_MODE_NONE);
                return;
            }
            // Each row is both checked and reported, so the listener's picture matches the list's
            // checked set.
            for (int position : checkedPositions) {
                mListView.setItemChecked(position, true);
                mListener.onItemCheckedStateChanged(mActionMode, position, mListView.getItemIdAtPosition(position), true);
            }
            // The list's own click listener is put back when the mode ends.
            mOldItemClickListener = mListView.getOnItemClickListener();
            mListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                    // In multiple-choice mode the list toggles the row before calling this
                    // listener, so isItemChecked already gives the new state.
                    boolean checked = mListView.isItemChecked(position);
                    mListener.onItemCheckedStateChanged(mActionMode, position, id, checked);
                    // Unchecking the last checked row ends the whole mode.
                    if (mListView.getCheckedItemCount() == 0 && mActionMode != null) {
                        mActionMode.finish();
                    }
                }
            });
        }

        /**
         * Stores the checked rows of a running action mode; false when no mode runs.
         */
        public boolean saveInstanceState(Bundle outState) {
            if (mActionMode == null) {
                return false;
            }
            ArrayList<Integer> positions = new ArrayList<>();
            // Scans every row, so with rows 2 and 5 checked in a list of 10 the stored list is [2,
            // 5].
            for (int i = 0; i < mListView.getCount(); i++) {
                if (mListView.isItemChecked(i)) {
                    positions.add(i);
                }
            }
            outState.putIntegerArrayList(KEY_CHECKED_POSITIONS, positions);
            return true;
        }

        public void tryRestoreInstanceState(Bundle savedInstanceState) {
            if (savedInstanceState == null) {
                return;
            }
            final ArrayList<Integer> positions = savedInstanceState.getIntegerArrayList(KEY_CHECKED_POSITIONS);
            // With nothing saved, or an empty list, no mode is started.
            if (positions == null || positions.isEmpty()) {
                return;
            }
            // Posted so the mode starts after this call returns; with [2, 5] saved, row 2 becomes
            // the start position passed to onCreateActionMode.
            mListView.post(new Runnable() {
                @Override
                public void run() {
                    int[] checked = new int[positions.size()];
                    for (int i = 0; i < checked.length; i++) {
                        checked[i] = positions.get(i);
                    }
                    mStartPosition = checked[0];
                    startActionMode(checked);
                }
            });
        }

        /**
         * Ending the mode leads to onDestroyActionMode, which does the cleanup; this does nothing
         * when no mode runs.
         */
        public void finish() {
            if (mActionMode != null) {
                mActionMode.finish();
            }
        }

        @Override
        public boolean onCreateActionMode(ActionMode mode, Menu menu) {
            return mListener.onCreateActionMode(mode, menu, mStartPosition);
        }

        @Override
        public boolean onPrepareActionMode(ActionMode mode, Menu menu) {
            return mListener.onPrepareActionMode(mode, menu);
        }

        @Override
        public boolean onActionItemClicked(ActionMode mode, MenuItem item) {
            return mListener.onActionItemClicked(mode, item);
        }

        @Override
        public void onDestroyActionMode(ActionMode mode) {
            // The listener hears first; clearing mActionMode then lets a later long press start a
            // new mode, the choices and choice mode are reset, the earlier click listener returns
            // and a layout pass is requested.
            mListener.onDestroyActionMode(mode);
            mActionMode = null;
            mListView.clearChoices();
            mListView.setChoiceMode(ListView.CHOICE_MODE_NONE);
            mListView.setOnItemClickListener(mOldItemClickListener);
            mListView.requestLayout();
        }
    }
}
