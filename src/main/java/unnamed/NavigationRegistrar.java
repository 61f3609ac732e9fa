/*
 * A singleton whose register call installs ObserverCreator as the factory in CoreModule's factory
 * holder.
 */
package unnamed;

public final class NavigationRegistrar {

	public static final NavigationRegistrar INSTANCE = new NavigationRegistrar();

	private NavigationRegistrar() {
	}

	public final void register() {
		CoreModule.getFactory().setFactory(ObserverCreator.INSTANCE);
	}
}
