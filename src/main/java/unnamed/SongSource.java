/*
 * Single-method contract that returns a subscribable stream of songs for a given SedRecord.
 */
package unnamed;

public interface SongSource {
   Subscribable observeSongs(SedRecord sa);
}
