/*
 * Exception carrying only a message, declared by TransCommuClient.createAccount for duplicate
 * emails.
 */
package com.lorralix.java.transcommusdk.exceptions;

public final class EmailTakenException extends TransCommuException
{
    public EmailTakenException(String message)
    {
        super(message);
    }
}
