/*
 * Exception carrying only a message, declared by both pending-string and value-adding client
 * calls.
 */
package com.lorralix.java.transcommusdk.exceptions;

public final class TargetTranslationNotAvailableException extends TransCommuException
{
    public TargetTranslationNotAvailableException(String message)
    {
        super(message);
    }
}
