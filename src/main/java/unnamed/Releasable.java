/*
 * Contract that pairs a start call with a release call.
 */
package unnamed;

public interface Releasable {
    public void release();

    public void start();
}
