/*
 * Exposes the application version string as a constant, set when the class loads.
 */
package unnamed;

public class AppVersion {
    public static final String VERSION = readVersion();

    private static String readVersion() {
        return "3.1.5";
    }
}
