package unnamed;

/**
 * Receives the buttons, cancel and dismiss of the social-groups dialog (FeedbackDialog).
 */
public interface FeedbackListener {
    void onFacebookClicked(ContentListener dialog);

    void onVkClicked(ContentListener dialog);

    void onRemindLater(ContentListener dialog);

    void onCloseClicked(ContentListener dialog);

    void onCancelClicked(ContentListener dialog);

    void onDialogDismissed(ContentListener dialog);
}
