/*
 * An abstract Runnable with no members, so each subclass supplies run().
 */
package unnamed;

abstract class EmptyRunnable implements Runnable { }
