/*
 * Presenter that resolves an item's language id by number. fetchLangId maps the bundle from the
 * service's getItemDetails through LangIdMapper, and fetchLangIdAlt maps the bundle from loadItem
 * through LangIdMapperAlt; both read ExtraKey.LangId with -1 as the default.
 */
package unnamed;

public final class LangIdPresenter extends BasePresenter3 {
    private final ItemService taskService;

    public LangIdPresenter(final GsContext gsContext, final AppPreferences2 appPreferences, final Analytics analytics, final ItemService taskService) {
        super(gsContext, appPreferences, analytics);
        wb.e(gsContext, "gsContext");
        wb.e(appPreferences, "appPreferences");
        wb.e(analytics, "analytics");
        wb.e(taskService, "taskServiceInteractor");
        this.taskService = taskService;
    }

    public final Single<Integer> fetchLangId(final int id) {
        return SequenceExtensionsKt.mapLazy(this.taskService.getItemDetails(id), LangIdMapper.INSTANCE);
    }

    public final Single<Integer> fetchLangIdAlt(final int id) {
        return SequenceExtensionsKt.mapLazy(this.taskService.loadItem(id), LangIdMapperAlt.INSTANCE);
    }
}
