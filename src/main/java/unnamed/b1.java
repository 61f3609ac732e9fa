package unnamed;

/**
 * Creates one y1 from the given c1 at construction and returns that same instance from a().
 */
public class b1 {
    private final y1 a;

    protected b1(final c1 client) {
        this.a = new y1(client);
    }

    public y1 a() {
        return this.a;
    }
}
