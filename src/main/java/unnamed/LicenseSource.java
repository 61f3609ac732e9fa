/*
 * An interface joining ld and md that declares no members of its own.
 */
package unnamed;

public interface LicenseSource extends ld, md {
}
