/*
 * Exception carrying only a message, declared by TransCommuClient.addTranslationStringValue for
 * the source string id.
 */
package com.lorralix.java.transcommusdk.exceptions;

public final class SourceTranslationStringNotAvailableException extends TransCommuException
{
    public SourceTranslationStringNotAvailableException(String message)
    {
        super(message);
    }
}
