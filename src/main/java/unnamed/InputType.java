package unnamed;

/**
 * Four input classes and flags as plain enum constants.
 */
public enum InputType {
    CLASS_TEXT,
    CLASS_NUMBER,
    TEXT_FLAG_CAP_WORDS,
    TYPE_TEXT_FLAG_CAP_SENTENCES
}
