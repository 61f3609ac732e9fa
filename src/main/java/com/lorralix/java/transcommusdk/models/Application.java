/*
 * Holds what TransCommuClient.getApplication reads from the service response: the application
 * code, whether anonymous translations are allowed, and the lists of source and target languages.
 * The four-argument constructor sends each value through its setter. The no-argument constructor
 * leaves the code and both arrays null and the flag false until setters are called.
 */
package com.lorralix.java.transcommusdk.models;

public final class Application extends TransCommuModel
{
    private String code;
    private boolean allowingAnonymousTranslations;
    /**
     * Both arrays are stored and returned by reference, so changes made to an array after it is
     * set or fetched show through this object.
     */
    private Translation[] sourceTranslations;
    private Translation[] targetTranslations;

    public Application() {}

    public Application(String code, boolean allowingAnonymousTranslations, Translation[] sourceTranslations, Translation[] targetTranslations)
    {
        this.setCode(code);
        this.setAllowingAnonymousTranslations(allowingAnonymousTranslations);
        this.setSourceTranslations(sourceTranslations);
        this.setTargetTranslations(targetTranslations);
    }

    public final boolean isAllowingAnonymousTranslations()
    {
        return allowingAnonymousTranslations;
    }

    public final void setAllowingAnonymousTranslations(boolean allowsAnonymousTranslations)
    {
        this.allowingAnonymousTranslations = allowsAnonymousTranslations;
    }

    public final Translation[] getSourceTranslations()
    {
        return sourceTranslations;
    }

    public final void setSourceTranslations(Translation[] sourceTranslations)
    {
        this.sourceTranslations = sourceTranslations;
    }

    public final Translation[] getTargetTranslations()
    {
        return targetTranslations;
    }

    public final void setTargetTranslations(Translation[] targetTranslations)
    {
        this.targetTranslations = targetTranslations;
    }

    public final String getCode()
    {
        return code;
    }

    public final void setCode(String code)
    {
        this.code = code;
    }
}
