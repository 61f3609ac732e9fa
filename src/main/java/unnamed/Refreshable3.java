/*
 * Contract for objects that offer a single refresh3 call.
 */
package unnamed;

public interface Refreshable3 {
    public void refresh3();
}
