/*
 * Error handler for RatingPresenter's task load. It shows the exception through the presenter's
 * view and localizer, and does nothing when no view is attached.
 */
package unnamed;

import kotlin.Unit;

final class RatingErrorCallback extends xb implements ab<Exception, Unit> {
    private final RatingPresenter presenter;

    RatingErrorCallback(RatingPresenter ratingPresenter) {
        super(1);
        this.presenter = ratingPresenter;
    }

    @Override
    public Unit d(Exception exc) {
        showError(exc);
        return Unit.INSTANCE;
    }

    public final void showError(Exception error) {
        wb.e(error, "error");
        AuthorsView view = RatingPresenter.viewOf(this.presenter);
        if (view != null) {
            ActivityUtil.showError(view, RatingPresenter.localizerOf(this.presenter), error, true);
        }
    }
}
