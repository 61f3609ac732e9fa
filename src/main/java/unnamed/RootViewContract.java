/*
 * Dialog-capable root view that can enable or disable individual playback controls, and forwards
 * its dialog defaults to DialogView.DialogViewDefaults.
 */
package unnamed;

import java.util.List;

    public interface RootViewContract extends DialogView {

        /**
         * Identifies which control setControlEnabled targets, including the root view itself.
         */
        public enum ControlButton {
            RootView,
            PlayButton,
            PauseButton,
            StopButton,
            SeekForward,
            SeekRewind
        }

        /**
         * Static defaults that pass every argument on unchanged to DialogView.DialogViewDefaults.
         */
        public final class DefaultImpls {
            public static void showAlertDialog(RootViewContract view, String title, String message, String positiveText, String negativeText, String neutralText, String tag, boolean cancelable) {
                DialogView.DialogViewDefaults.showAlertDialog(view, title, message, positiveText, negativeText, neutralText, tag, cancelable);
            }

            public static void showSelectionDialog(RootViewContract view, String tag, String title, List<String> items, int selectedIndex, String buttonText) {
                // Selection dialogs are shown through showListDialog, with selectedIndex marking
                // the preselected item.
                DialogView.DialogViewDefaults.showListDialog(view, tag, title, items, selectedIndex, buttonText);
            }

            public static void showDelegateDialog(RootViewContract view, String tag, DialogTagListener listener, String title, boolean cancelable) {
                DialogView.DialogViewDefaults.showDelegateDialog(view, tag, listener, title, cancelable);
            }
        }

        void setControlEnabled(ControlButton button, boolean isEnabled);
    }
