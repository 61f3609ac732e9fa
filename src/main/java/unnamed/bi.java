package unnamed;

import okio.Buffer;

/**
 * Bytes in memory that a source reads into, held in an Okio Buffer.
 */
public final class bi {
    final Buffer buffer = new Buffer();
}
