/*
 * Fixed set of four paid features, identified only by constant name.
 */
package unnamed;

public enum PaidFeature {
    EAdsFreeWeek,
    EPrint,
    EGoogleDrive,
    EDropbox
}
