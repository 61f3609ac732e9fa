package unnamed;

/**
 * Navigation by letter (the letter methods live in MainRouter).
 */
public interface LetterRouter {
}
