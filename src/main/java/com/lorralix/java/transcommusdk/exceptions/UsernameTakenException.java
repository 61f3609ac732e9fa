/*
 * Exception carrying only a message, declared by TransCommuClient.createAccount for duplicate
 * usernames.
 */
package com.lorralix.java.transcommusdk.exceptions;

public final class UsernameTakenException extends TransCommuException
{
    public UsernameTakenException(String message)
    {
        super(message);
    }
}
