/*
 * Holds one translated text, its description and the username of its author. The client builds one
 * from any response object that has Value, Description and Username keys, both for pending
 * proposals and for a newly added value.
 */
package com.lorralix.java.transcommusdk.models;

public class TranslationStringValue extends TransCommuModel
{
    public TranslationStringValue() {}

    /**
     * All three parameters are Strings in the order value, description, username, so swapped
     * arguments would still compile.
     */
    public TranslationStringValue(String value, String description, String username)
    {
        this.setValue(value);
        this.setDescription(description);
        this.setUsername(username);
    }

    private String value;
    private String description;
    private String username;

    public String getValue()
    {
        return value;
    }

    public void setValue(String value)
    {
        this.value = value;
    }

    public String getDescription()
    {
        return description;
    }

    public void setDescription(String description)
    {
        this.description = description;
    }

    public String getUsername()
    {
        return username;
    }

    public void setUsername(String username)
    {
        this.username = username;
    }
}
