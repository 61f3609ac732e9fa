/*
 * Passes its first two arguments to AppException and ignores the int.
 */
package unnamed;

public class IndexedName extends AppException {
    public IndexedName(String name, String str, int i) {
        super(name, str);
    }
}
