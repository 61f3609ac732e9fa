/*
 * Mutable pair of public long bounds, start and end, for subclasses.
 */
package unnamed;

public abstract class TimeSpan {

    public long start;
    public long end;
}
