package unnamed;

/**
 * Interface with two no-argument methods, start and stop, for implementers to define.
 */
public interface Resettable {
    void start();

    void stop();
}
