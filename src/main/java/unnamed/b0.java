/*
 * Passes an id and a message to l's constructor unchanged.
 */
package unnamed;

public class b0 extends l {
    public b0(final String id, final String message) {
        super(id, message);
    }
}
