/*
 * Extends ClassHolder with a getter for a Class of any type.
 */
package unnamed;

public interface ClassProvider extends ClassHolder {
    Class<?> getClassType();
}
