/*
 * Represents one source string awaiting review, built by TransCommuClient.toTranslationStrings. It
 * holds the string's id, the value currently accepted for it, and every proposed value. Unlike
 * most of the other models, the class and its accessors are not final, so subclasses can override
 * them.
 */
package com.lorralix.java.transcommusdk.models;

public class TranslationString extends TransCommuModel
{
    public TranslationString() {}

    /**
     * The id argument fills translationStringId; the translations argument keeps the proposals in
     * response order, so index 0 is the first entry of the Translations array.
     */
    public TranslationString(int id, TranslationStringValue acceptedTranslationStringValue, TranslationStringValue[] translations)
    {
        this.setTranslationStringId(id);
        this.setAcceptedTranslationStringValue(acceptedTranslationStringValue);
        this.setTranslations(translations);
    }

    private int translationStringId;
    private TranslationStringValue acceptedTranslationStringValue;
    /**
     * When the client builds this object, an empty Translations list gives a zero-length array,
     * not null; the array is held by reference.
     */
    private TranslationStringValue[] translations;

    public int getTranslationStringId()
    {
        return translationStringId;
    }

    public void setTranslationStringId(int translationStringId)
    {
        this.translationStringId = translationStringId;
    }

    public TranslationStringValue getAcceptedTranslationStringValue()
    {
        return acceptedTranslationStringValue;
    }

    public void setAcceptedTranslationStringValue(TranslationStringValue acceptedTranslationStringValue)
    {
        this.acceptedTranslationStringValue = acceptedTranslationStringValue;
    }

    public TranslationStringValue[] getTranslations()
    {
        return translations;
    }

    public void setTranslations(TranslationStringValue[] translations)
    {
        this.translations = translations;
    }
}
