/*
 * Holds the editable user name and text for sharing one song, and sends a message through the item
 * service.
 */
package unnamed;

public final class ShareViewModel extends BasePresenter3 {
    private final ItemService taskServiceInteractor;
    private final SongRecord selectedItem;
    private String text;
    private String userName;

    public ShareViewModel(GsContext gsContext, AppPreferences2 appPreferences, Analytics analytics, ItemService taskServiceInteractor, SongRecord sa) {
        super(gsContext, appPreferences, analytics);
        this.taskServiceInteractor = taskServiceInteractor;
        this.selectedItem = sa;
        // Starts from the stored sync email, so an unedited name counts as no change.
        this.userName = getAppPreferences().getEmailForSync();
        this.text = "";
    }

    public final SongRecord getSelectedItem() {
        return this.selectedItem;
    }

    public final String getText() {
        return this.text;
    }

    public final void setText(String text) {
        this.text = text;
    }

    public final String getUserName() {
        return this.userName;
    }

    public final void setUserName(String userName) {
        this.userName = userName;
    }

    // True when the user name was changed from the stored one or a text was entered.
    public final boolean hasPendingChanges() {
        // An empty user name counts as unchanged even when the stored email differs, so only the
        // text decides then.
        if (this.userName.length() > 0 && !this.userName.equals(getAppPreferences().getEmailForSync())) {
            return true;
        }
        return this.text.length() > 0;
    }

    public final Subscribable sendMessage(SongRecord csa, String userName, String text) {
        // Uses the passed arguments, not the fields, and delegates to moveItem.
        return this.taskServiceInteractor.moveItem(csa, userName, text);
    }
}
