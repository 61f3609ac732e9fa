package unnamed;

/**
 * The app's localized strings, as the database code reads them. AppStrings implements it.
 */
public interface Localizer {
    String getFavourites();
}
