/*
 * Holds the account data that verifyCredentials and createAccount return: a username, a first name
 * and a last name. The three-argument constructor fills all three through the setters.
 */
package com.lorralix.java.transcommusdk.models;

public final class User extends TransCommuModel
{
    public User() {}

    /**
     * Parameter order (username, first, last) differs from the field order; all are Strings, so
     * mixed-up arguments still compile.
     */
    public User(String username, String firstName, String lastName)
    {
        this.setUsername(username);
        this.setFirstName(firstName);
        this.setLastName(lastName);
    }

    private String lastName;
    private String firstName;
    private String username;

    public final void setFirstName(String firstName)
    {
        this.firstName = firstName;
    }

    public final void setLastName(String lastName)
    {
        this.lastName = lastName;
    }

    public final String getUsername()
    {
        return username;
    }

    public final void setUsername(String username)
    {
        this.username = username;
    }
}
