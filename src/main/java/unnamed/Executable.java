/*
 * A single operation that returns an ItemProvider or throws MessageException3.
 */
package unnamed;

public interface Executable {
    ItemProvider execute() throws MessageException3;
}
