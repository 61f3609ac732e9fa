package unnamed

/**
 * The languages manager: the song languages the server offers, each row kept or removed; a removed
 * one is downloaded on a tap, a kept one removed after the presenter's confirmation.
 */
class LangsManagerFragment : BaseListFragment<GsLanguage>(), LanguageListView {

    override fun createPresenter(): ResultSource<GsLanguage> = module.languageListPresenter

    override fun createAdapter(list: ArrayDataSource<GsLanguage>): SelectionView = LanguagesAdapter(activity!!, list, this)

    override fun onItemClick(position: Int) {
        (getPresenter5() as LanguageListPresenter).onLangSelected(position)
    }
}
