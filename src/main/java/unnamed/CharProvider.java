/*
 * Declares a character source returning single chars and a Segment.
 */
package unnamed;

public interface CharProvider {
	char nextChar();

	Segment getSegment();
}
