/*
 * Relays menu actions to subscribers: postAction completes the shared AsyncResult with each
 * action, getActions exposes it, and release resets it when the view goes away. The GsContext
 * argument is not stored.
 */
package unnamed;

public final class ActionDispatcher implements ViewLifecycle {
    private final AsyncResult<MenuAction> actions;

    public ActionDispatcher(GsContext gsContext) {
        wb.e(gsContext, "gsContext");
        this.actions = new AsyncResult<>("dpaas", null, 2, null);
    }

    public final void postAction(MenuAction action) {
        wb.e(action, "action");
        this.actions.complete(action);
    }

    @Override // unnamed.ViewLifecycle
    public void release() {
        this.actions.reset();
    }

    public final AsyncResult<MenuAction> getActions() {
        return this.actions;
    }
}
