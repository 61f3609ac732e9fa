package unnamed;

/**
 * Purchase flows started from the current activity.
 */
public interface ActivityRouter {
    void showStoreDialog() throws ErrorCodeException;

    void connect() throws ErrorCodeException;

    void restoreSubscription() throws ErrorCodeException;

    void startTrialPurchase();

    void setVisible(boolean flag) throws ErrorCodeException;
}
