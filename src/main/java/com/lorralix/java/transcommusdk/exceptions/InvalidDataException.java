/*
 * Exception carrying only a message; it extends TransCommuDataException rather than
 * TransCommuException.
 */
package com.lorralix.java.transcommusdk.exceptions;

public final class InvalidDataException extends TransCommuDataException
{
    public InvalidDataException(String message)
    {
        super(message);
    }
}
