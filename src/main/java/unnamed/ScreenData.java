/*
 * Declares paired getters and putters keyed by ExtraKey, so a value stored with one put method is
 * read back with the matching get method; only the int and string reads take a caller-supplied
 * default.
 */
package unnamed;

import java.util.List;

/**
 * Typed values passed to and from a screen or task, each under an ExtraKey.
 */
public interface ScreenData {
    boolean getBoolean(ExtraKey key);

    <T> T getSerializable(ExtraKey key);

    int getInt(ExtraKey key, int defaultValue);

    <T> EntityHolder2<T> getParcelable(ExtraKey key);

    <T> List<EntityHolder2<T>> getParcelableList(ExtraKey key);

    String getString(ExtraKey key, String defaultValue);

    List<String> getStringList(ExtraKey key);

    void putBoolean(ExtraKey key, boolean value);

    <T> void putSerializable(ExtraKey key, T value);

    void putInt(ExtraKey key, int value);

    <T> void putParcelable(ExtraKey key, EntityHolder2<T> value);

    <T> void putParcelableList(ExtraKey key, List<EntityHolder2<T>> value);

    void putString(ExtraKey key, String value);

    /**
     * Pairs with getStringList; parcelable values instead travel wrapped in EntityHolder2, either
     * singly or as lists.
     */
    void putStringList(ExtraKey key, List<String> value);
}
