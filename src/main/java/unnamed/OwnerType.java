/*
 * Owner kinds whose string form is the lowercase constant name, such as user.
 */
package unnamed;

public enum OwnerType {
    USER,
    TEAM;

    @Override
    public String toString() {
        return name().toLowerCase();
    }
}
