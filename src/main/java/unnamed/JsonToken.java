/*
 * Eight states: empty or nonempty array, empty or nonempty object, empty or nonempty document, a
 * dangling name, and closed.
 */
package unnamed;

public enum JsonToken {
    EMPTY_ARRAY, NONEMPTY_ARRAY, EMPTY_OBJECT, DANGLING_NAME, NONEMPTY_OBJECT, EMPTY_DOCUMENT, NONEMPTY_DOCUMENT, CLOSED
}
