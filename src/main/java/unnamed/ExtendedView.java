/*
 * Interface extending DialogView without adding any members of its own.
 */
package unnamed;

public interface ExtendedView extends DialogView {
}
