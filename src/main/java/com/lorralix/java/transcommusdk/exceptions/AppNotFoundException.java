/*
 * Exception carrying only a message, which it passes to TransCommuException.
 */
package com.lorralix.java.transcommusdk.exceptions;

public final class AppNotFoundException extends TransCommuException
{
    public AppNotFoundException(String message)
    {
        super(message);
    }
}
