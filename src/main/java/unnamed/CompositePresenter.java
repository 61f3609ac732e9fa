/*
 * Fans presenter callbacks out to an ordered list of child presenters, so that one screen
 * presenter can be built from several. Most lifecycle and update calls go to every delegate in
 * insertion order, some of them after the base class has handled them. Input and menu calls
 * (onKeyDown, onEvent, onKey, onAction, dispatchAction) stop at the first delegate that returns
 * true and reach the base class only when none does. Text goes to the last delegate implementing
 * StringActions, and positions combine as a minimum. Attach state decides whether a newly added
 * delegate is attached at once.
 */
package unnamed;

import androidx.annotation.NonNull;

import java.util.ArrayList;
import java.util.List;

import kotlin.collections.CollectionsKt;

public abstract class CompositePresenter extends BasePresenter implements Presenter, StringActions {

    /**
     * Insertion order matters: it decides which delegate wins the short-circuiting calls. Nothing
     * prevents the same presenter from appearing twice.
     */
    private final List<Presenter> delegates = new ArrayList<>();

    public CompositePresenter(GsContext gsContext, AppPreferences2 appPreferences,
                              Analytics analytics, LibraryRepository dbInteractor) {
        super(gsContext, appPreferences, analytics, dbInteractor);
    }

    /**
     * The base class gets the view first, then each delegate in order.
     */
    @Override
    public void attachView(@NonNull DialogView view) {
        super.attachView(view);
        for (Presenter presenter : delegates) {
            presenter.attachView(view);
        }
    }

    /**
     * Only delegates are notified; the base class's onStart2 is not called.
     */
    @Override
    public void onStart2() {
        for (Presenter presenter : delegates) {
            presenter.onStart2();
        }
    }

    @Override
    public void updateMenu() {
        for (Presenter presenter : delegates) {
            presenter.updateMenu();
        }
    }

    /**
     * Returns the live list, not a copy, so a subclass that changes it changes what every
     * forwarding method iterates.
     */
    protected final List<Presenter> getDelegates() {
        return delegates;
    }

    /**
     * The first delegate returning true consumes the key; later delegates and the base class are
     * not asked.
     */
    @Override
    public boolean onKeyDown(int keyCode) {
        for (Presenter presenter : delegates) {
            if (presenter.onKeyDown(keyCode)) {
                return true;
            }
        }
        return super.onKeyDown(keyCode);
    }

    /**
     * Добавить делегата
     *
     * @param presenter делегат
     */
    public void addDelegate(Presenter presenter) {
        // There is no duplicate check, so a presenter added twice receives every forwarded call
        // twice.
        delegates.add(presenter);
        // A delegate that joins an attached composite (a screen opened while the activity runs)
        // is attached at once, as attach() attaches the others.
        if (isAttached()) {
            presenter.attach();
        }
    }

    @Override
    public void showMessage(@NonNull String text) {
        // Only the last StringActions delegate shows the text: with delegates [A, B, C] where A
        // and C implement StringActions, C gets it. With none, the message is dropped.
        List<StringActions> stringActions = new ArrayList<>();
        for (Presenter p : delegates) {
            if (p instanceof StringActions) {
                stringActions.add((StringActions) p);
            }
        }
        StringActions presenter = CollectionsKt.lastOrNull(stringActions);
        if (presenter != null) {
            presenter.showMessage(text);
        }
    }

    /**
     * Удалить делегата
     *
     * @param presenter делегат
     */
    public void removeDelegate(Presenter presenter) {
        // List.remove drops only the first matching entry. The removed delegate is neither
        // detached nor destroyed here.
        delegates.remove(presenter);
    }

    /**
     * @return this+все вложенные делегаты
     */
    @NonNull
    public final List<Presenter> flattenDelegates() {
        // The walk is depth-first and pre-order. For this=[X, C2=[Y]] the result is [this, X, C2,
        // Y], because the nested call adds C2 itself before its children.
        List<Presenter> list = new ArrayList<>();
        list.add(this);
        for (Presenter p : delegates) {
            if (p instanceof CompositePresenter) {
                list.addAll(((CompositePresenter)p).flattenDelegates());
            } else {
                list.add(p);
            }
        }
        return list;
    }

    @Override
    public void onFocusChanged(int index, boolean focused) {
        super.onFocusChanged(index, focused);
        for (Presenter presenter : delegates) {
            presenter.onFocusChanged(index, focused);
        }
    }

    public final void updateMinPosition() {
        // если есть действия - то не обновляем
        if (hasActions()) {
            return;
        }
        List<Integer> positions = new ArrayList<>(CollectionsKt.collectionSizeOrDefault(delegates, 10));
        for (Presenter p : delegates) {
            positions.add(p.getPosition());
        }
        Integer minPosition = CollectionsKt.minOrNull(positions);
        // A minimum of Integer.MAX_VALUE is treated like no position, so nothing is queried when
        // every delegate reports it.
        if (minPosition == null || minPosition == Integer.MAX_VALUE) {
            return;
        }
        // по очереди опрашиваем делегатов с минимальной позицией, пока один из них не сработает
        List<Presenter> firstPresenters = new ArrayList<>();
        for (Presenter p : delegates) {
            // Using <= keeps every delegate tied at the minimum: positions [3, 1, 1] select the
            // two delegates at 1.
            if (p.getPosition() <= minPosition) {
                firstPresenters.add(p);
            }
        }
        for (Presenter p : firstPresenters) {
            if (p.hasPendingChanges()) {
                break;
            }
        }
    }

    @Override
    public void showDialog(@NonNull String tag,@NonNull DialogView2 dialogView) {
        for (Presenter presenter : delegates) {
            presenter.showDialog(tag, dialogView);
        }
    }

    @Override
    public void onResume() {
        for (Presenter presenter : delegates) {
            presenter.onResume();
        }
    }

    /**
     * Returns the minimum of the delegate positions, e.g. [5, 2, 7] gives 2. Only an empty
     * delegate list falls back to the base class value.
     */
    @Override
    public int getPosition() {
        List<Integer> positions = new ArrayList<>(CollectionsKt.collectionSizeOrDefault(delegates, 10));
        for (Presenter p : delegates) {
            positions.add(p.getPosition());
        }
        Integer minPosition = CollectionsKt.minOrNull(positions);
        if (minPosition == null) {
            return super.getPosition();
        }
        return minPosition;
    }

    @Override
    public void destroy() {
        // The base class is destroyed first, then each delegate. Clearing the list means later
        // forwarding calls reach nothing.
        super.destroy();
        for (Presenter presenter : delegates) {
            presenter.destroy();
        }
        delegates.clear();
    }

    @Override
    public void onPositionsChanged(@NonNull List<Integer> positions) {
        for (Presenter presenter : delegates) {
            presenter.onPositionsChanged(positions);
        }
    }

    @Override
    public boolean onEvent(@NonNull MotionEventWrapper event) {
        for (Presenter presenter : delegates) {
            if (presenter.onEvent(event)) {
                return true;
            }
        }
        return super.onEvent(event);
    }

    @Override
    public boolean onKey(int keyCode) {
        for (Presenter presenter : delegates) {
            if (presenter.onKey(keyCode)) {
                return true;
            }
        }
        return super.onKey(keyCode);
    }

    /**
     * Returns true if any delegate has actions; otherwise the base class decides.
     */
    @Override
    public boolean hasActions() {
        for (Presenter presenter : delegates) {
            if (presenter.hasActions()) {
                return true;
            }
        }
        return super.hasActions();
    }

    /**
     * Does nothing, in the base class or in any delegate.
     */
    @Override
    public void hide() {
    }

    /**
     * Delegates are attached only on the transition from detached, so a repeated attach does not
     * attach them again. The base attach runs either way, and addDelegate covers delegates that
     * join later.
     */
    @Override
    public void attach() {
        if (!isAttached()) {
            for (Presenter presenter : delegates) {
                presenter.attach();
            }
        }
        super.attach();
    }

    /**
     * Every delegate receives the action; there is no short-circuit and no base-class call.
     */
    @Override
    public void performAction(@NonNull ItemAction action, @NonNull List<Integer> positions) {
        for (Presenter presenter : delegates) {
            presenter.performAction(action, positions);
        }
    }

    @Override
    public void onLocationChanged(@NonNull Screen location,@NonNull TypedBundle data) {
        super.onLocationChanged(location, data);
        for (Presenter presenter : delegates) {
            presenter.onLocationChanged(location, data);
        }
    }

    /**
     * Mirrors attach: delegates are detached only while attached, then the base detach runs.
     */
    @Override
    public void detach() {
        if (isAttached()) {
            for (Presenter presenter : delegates) {
                presenter.detach();
            }
        }
        super.detach();
    }

    @NonNull
    @Override
    public List<String> getSummaries() {
        List<String> result = new ArrayList<>();
        for (Presenter presenter : delegates) {
            result.addAll(presenter.getSummaries());
        }
        return result;
    }

    /**
     * Only delegates are consulted, so a composite with no delegates reports false.
     */
    @Override
    public boolean hasPendingChanges() {
        for (Presenter presenter : delegates) {
            if (presenter.hasPendingChanges()) {
                return true;
            }
        }
        return false;
    }

    @Override
    public void showHint(@NonNull String text) {
        List<StringActions> stringActions = new ArrayList<>();
        for (Presenter p : delegates) {
            if (p instanceof StringActions) {
                stringActions.add((StringActions) p);
            }
        }
        StringActions presenter = CollectionsKt.lastOrNull(stringActions);
        if (presenter != null) {
            presenter.showHint(text);
        }
    }

    @Override
    public boolean onAction(@NonNull MenuAction action) {
        for (Presenter presenter : delegates) {
            if (presenter.onAction(action)) {
                return true;
            }
        }
        return super.onAction(action);
    }

    /**
     * The base class releases the view first, then each delegate.
     */
    @Override
    public void detachView() {
        super.detachView();
        for (Presenter presenter : delegates) {
            presenter.detachView();
        }
    }

    @Override
    public boolean dispatchAction(MenuAction action) {
        for (Presenter presenter : delegates) {
            if (presenter.dispatchAction(action)) {
                return true;
            }
        }
        return super.dispatchAction(action);
    }
}
