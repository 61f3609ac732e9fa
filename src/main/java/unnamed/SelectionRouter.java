/*
 * A contract that turns a ShareEntity into a UriWrapper.
 */
package unnamed;

public interface SelectionRouter {

    public abstract UriWrapper createSelection(final ShareEntity entity);

}
