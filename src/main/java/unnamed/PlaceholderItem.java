/*
 * Stateless class with a no-argument constructor and no fields.
 */
package unnamed;

public final class PlaceholderItem {

	public PlaceholderItem() {
	}

	@Override
	public final String toString() {
		throw null;
	}
}
