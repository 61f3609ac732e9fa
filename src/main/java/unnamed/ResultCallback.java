/*
 * Callback that receives one Author as a result.
 */
package unnamed;

public interface ResultCallback {
    void onResult(Author author);
}
