package unnamed;

/**
 * Reordering these constants changes their ordinal() values and compareTo results.
 */
public enum Ownership {
   System,
   My,
   MySystem,
   MyOwn;
}
