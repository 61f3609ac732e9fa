package unnamed;

/**
 * Hash code depends on the class rather than on the instance
 */
public class ClassKeyed {
    @Override
    public int hashCode() {
        // Every instance of one class has the same hash. equals is inherited unchanged.
        return getClass().toString().hashCode();
    }
}
