/*
 * Presenter that keeps the attached DialogView next to the base presenter's view and passes author
 * changes on to the view and to delegates. notifyAuthorChanged first shows the author's name on
 * the AuthorsView from getView, if there is one. It then hands the same Author to each delegate
 * that implements ResultCallback, in delegate order.
 */
package unnamed;

import java.util.ArrayList;
import java.util.Iterator;
import kotlin.jvm.internal.Intrinsics;

public final class AuthorPresenter extends CompositePresenter {
    private DialogView dialogView;

    public AuthorPresenter(GsContext gsContext, AppPreferences2 appPreferences, Analytics analytics, LibraryRepository dbInteractor) {
        super(gsContext, appPreferences, analytics, dbInteractor);
        Intrinsics.checkNotNullParameter(gsContext, "gsContext");
        Intrinsics.checkNotNullParameter(appPreferences, "appPreferences");
        Intrinsics.checkNotNullParameter(analytics, "analytics");
        Intrinsics.checkNotNullParameter(dbInteractor, "dbInteractor");
    }

    @Override
    public void attachView(DialogView view) {
        Intrinsics.checkNotNullParameter(view, "view");
        super.attachView(view);
        // Set only between attachView and detachView; detachView clears it, so no reference to a
        // detached view is kept here.
        this.dialogView = view;
    }

    @Override
    public void detachView() {
        super.detachView();
        this.dialogView = null;
    }

    public final void notifyAuthorChanged(Author author) {
        Intrinsics.checkNotNullParameter(author, "author");
        AuthorsView authorsView = getView();
        // With no view attached the name is not shown, but the delegates below are still notified.
        if (authorsView != null) {
            authorsView.showAuthor(author.getName());
        }
        // Delegates are first filtered into their own list, and the callbacks run in a second pass
        // over that list.
        Iterable delegates = getDelegates();
        ArrayList callbacks = new ArrayList<>();
        for (Object delegate : delegates) {
            if (delegate instanceof ResultCallback) {
                callbacks.add(delegate);
            }
        }
        Iterator it = callbacks.iterator();
        while (it.hasNext()) {
            ((ResultCallback) it.next()).onResult(author);
        }
    }
}
