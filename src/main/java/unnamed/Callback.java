/*
 * Runnable that also receives a result of type T through onResult.
 */
package unnamed;

public abstract class Callback<T> implements Runnable {
    abstract public void onResult(T result);
}
