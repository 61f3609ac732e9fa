/*
 * Abstract, serializable hooks that wrap an InputStream or a Reader, each transform also receiving
 * a k4 value.
 */
package unnamed;

import java.io.InputStream;
import java.io.Reader;
import java.io.Serializable;

public abstract class StreamTransformer implements Serializable {

	public abstract InputStream transformStream(k4 buf, InputStream in);

	public abstract Reader transformReader(k4 buf, Reader in);
}
