/*
 * Exception carrying only a message, declared by TransCommuClient.getPendingTranslationStrings for
 * the source language.
 */
package com.lorralix.java.transcommusdk.exceptions;

public final class SourceTranslationNotAvailableException extends TransCommuException
{
    public SourceTranslationNotAvailableException(String message)
    {
        super(message);
    }
}
