/*
 * Supplies named values with defaults as callbacks, and resources looked up by id.
 */
package unnamed;

public interface ResourceProvider {
    <T> Callback<T> createValue(String name, T defaultValue);

    ResultHandler getResource(String resId);
}
