/*
 * A contract for items that expose their name as a String.
 */
package unnamed;

public interface NamedItem {

    public abstract String getName();

}
