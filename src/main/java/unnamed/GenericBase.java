/*
 * Abstract generic TagSerializer subtype that adds no members of its own.
 */
package unnamed;

public abstract class GenericBase<T> extends TagSerializer<T> {
}
