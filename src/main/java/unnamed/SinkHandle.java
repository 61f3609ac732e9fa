/*
 * Provides access to a DataSink through getSink and offers abort to give it up.
 */
package unnamed;

public interface SinkHandle {
    DataSink getSink();
    void abort();
}
