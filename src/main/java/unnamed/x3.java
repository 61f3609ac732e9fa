package unnamed;

import com.fasterxml.jackson.core.JsonToken;

/**
 * JSON token kinds, one for each Jackson token of the same name.
 */
public enum x3 {
    NOT_AVAILABLE(JsonToken.NOT_AVAILABLE),
    START_OBJECT(JsonToken.START_OBJECT),
    END_OBJECT(JsonToken.END_OBJECT),
    START_ARRAY(JsonToken.START_ARRAY),
    END_ARRAY(JsonToken.END_ARRAY),
    FIELD_NAME(JsonToken.FIELD_NAME),
    VALUE_EMBEDDED_OBJECT(JsonToken.VALUE_EMBEDDED_OBJECT),
    VALUE_STRING(JsonToken.VALUE_STRING),
    VALUE_NUMBER_INT(JsonToken.VALUE_NUMBER_INT),
    VALUE_NUMBER_FLOAT(JsonToken.VALUE_NUMBER_FLOAT),
    VALUE_TRUE(JsonToken.VALUE_TRUE),
    VALUE_FALSE(JsonToken.VALUE_FALSE),
    VALUE_NULL(JsonToken.VALUE_NULL);

    final JsonToken token;

    x3(final JsonToken token) {
        this.token = token;
    }

    /**
     * The kind of a Jackson token; null (no current token) stays null.
     */
    static x3 a(final JsonToken token) {
        return token == null ? null : valueOf(token.name());
    }
}
