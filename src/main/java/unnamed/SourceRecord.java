/*
 * Immutable holder of a source string, a timestamp and metadata, exposed through the A, D and z
 * overrides.
 */
package unnamed;

public final class SourceRecord extends uf
{
    private final String source;
    private final long timestamp;
    private final di metadata;

    public SourceRecord(final String source, final long timestamp, final di metadata)
    {
        this.source    = source;
        this.timestamp = timestamp;
        this.metadata  = metadata;
    }

    @Override
    public mf A()
    {
        // A null source yields null without calling mf.d.
        if ( source != null )
        {
            return mf.d(source);
        }
        else
        {
            return null;
        }
    }

    @Override
    public di D() { return metadata;  }
    @Override
    public long z() { return timestamp; }
}
