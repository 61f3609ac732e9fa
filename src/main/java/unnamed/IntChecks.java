/*
 * Validates an int with Validators.validate and returns it unchanged, so the check can sit inside
 * an expression.
 */
package unnamed;

public final class IntChecks extends Checker {
   public static final int checkInt(int value) {
      Validators.validate(value);
      return value;
   }
}
