/*
 * Marker interface that extends ItemsView and adds no members.
 */
package unnamed;

public interface SettingsMarker extends ItemsView {
}
