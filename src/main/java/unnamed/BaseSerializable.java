/*
 * Abstract base type with no members that marks each subclass as Java-serializable.
 */
package unnamed;

import java.io.Serializable;

public abstract class BaseSerializable implements Serializable {}
