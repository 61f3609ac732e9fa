/*
 * Declares one method, readChars, which takes a char buffer, an offset and a length and returns an
 * int.
 */
package unnamed;

public interface CharSource {
  int readChars(char[] buffer, int offset, int length);
}
