/*
 * Exception carrying only a message, declared by the credential-verifying and value-adding client
 * calls.
 */
package com.lorralix.java.transcommusdk.exceptions;

public final class InvalidCredentialsException extends TransCommuException
{
    public InvalidCredentialsException(String message)
    {
        super(message);
    }
}
