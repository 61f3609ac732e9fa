/*
 * Declares the contract the app uses to record usage in analytics and to switch recording on or
 * off. Each event carries one of the nested enum's kinds plus a category and an action.
 */
package unnamed;

public interface Analytics {
    Logger2 getTracker();

    void setEnabled(boolean enabled);

    void setScreenName(String screenName);

    void trackEvent(EventType type, String category, String action);

    void setUserProperty(String name, boolean value);

    void trackAction(String category, String what);

    void trackScreen(NamedItem menuItem);

    void trackError(String message);

    void trackCount(String message, int value);

    enum EventType {
        Warning,
        Error,
        Usage,
        Prefs,
        Statistic,
        DbStructStat,
        AdsStat,
        InAppPurchase
    }
}
