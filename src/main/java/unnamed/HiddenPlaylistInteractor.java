/*
 * AuthorScrollController set up for the Hidden list type, using the removed-authors setting taken
 * from the context.
 */
package unnamed;

public final class HiddenPlaylistInteractor
extends AuthorScrollController {
    public HiddenPlaylistInteractor(GsContext gsContext, AppPreferences2 preferencesStore, Analytics analytics, LibraryRepository libraryRepository) {
        super(gsContext, preferencesStore, analytics, libraryRepository, gsContext.getSettings().getRemovedAuthors(), LibraryRepository.AuthorsListType.Hidden);
    }
}
