package unnamed;

/**
 * The analytics and crash-report SDK as AnalyticsTracker drives it: events and screens, crash
 * keys, log lines and the user id, with no return values.
 */
public interface ViewActions {
    public void enable();

    public void setBooleanKey(String name, boolean value);

    public void setAnalyticsEnabled(boolean enable);

    public void setIntKey(String name, int count);

    public void logEvent(String appVersion, String type, String action, String label);

    public void logMessage(String message);

    public void setUserId2(String id);

    public void logScreenView(String name);

    public void setStringKey(String key, String value);
}
