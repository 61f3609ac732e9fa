/*
 * Interface that extends DialogView and declares no members of its own.
 */
package unnamed;

public interface StatusListener2 extends DialogView {
}
