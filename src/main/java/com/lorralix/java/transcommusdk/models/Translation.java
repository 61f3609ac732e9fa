/*
 * Describes one language that an application offers: its numeric id, its language code and the
 * language's own display name. TransCommuClient.toTranslations builds one of these for each entry
 * in a response array.
 */
package com.lorralix.java.transcommusdk.models;

public final class Translation extends TransCommuModel
{
    public Translation() {}

    /**
     * Arguments come in the order id, code, name, matching the TranslationId, LanguageCode and
     * LocalLanguageName response keys read by the client.
     */
    public Translation(int translationId, String languageCode, String localLanguageName)
    {
        this.setTranslationId(translationId);
        this.setLanguageCode(languageCode);
        this.setLocalLanguageName(localLanguageName);
    }

    private int translationId;
    private String languageCode;
    private String localLanguageName;

    public final int getTranslationId()
    {
        return translationId;
    }

    public final void setTranslationId(int translationId)
    {
        this.translationId = translationId;
    }

    public final void setLanguageCode(String languageCode)
    {
        this.languageCode = languageCode;
    }

    public final String getLocalLanguageName()
    {
        return localLanguageName;
    }

    public final void setLocalLanguageName(String localLanguageName)
    {
        this.localLanguageName = localLanguageName;
    }
}
