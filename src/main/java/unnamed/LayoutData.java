/*
 * Serializable abstract layout exposing an offsets array and a segment for each index.
 */
package unnamed;

import java.io.Serializable;

public abstract class LayoutData implements Serializable {
    public abstract int[] getOffsets();

    public abstract Segment getSegment(int i);
}
