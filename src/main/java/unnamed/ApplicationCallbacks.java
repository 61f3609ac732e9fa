/*
 * Joins nine interfaces into one type and adds no members of its own.
 */
package unnamed;

public interface ApplicationCallbacks extends ItemsView, GsPresenterContract, SettingsMarker, TextDialogView,
        MessageView, PathView, ListPickerView, SyncMarker, CountProvider {
}
