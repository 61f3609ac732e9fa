/*
 * Exception subtype that passes its two strings straight to ServiceException.
 */
package unnamed;

public class NamedPair extends ServiceException {
    public NamedPair(String name, String lastName) {
        super(name, lastName);
    }
}
