/*
 * Byte size units listed from smallest to largest, so their ordinal order follows their size.
 */
package unnamed;

public enum ByteSizeUnit {
   B,
   KB,
   MB,
   GB
}
