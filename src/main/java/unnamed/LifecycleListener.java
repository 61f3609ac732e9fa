/*
 * Listener taking start and stop notifications through two parameterless callbacks.
 */
package unnamed;

public interface LifecycleListener {
    void onStart();

    void onStop();
}
