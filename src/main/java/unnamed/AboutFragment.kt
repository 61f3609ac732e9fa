package unnamed

/**
 * The chords section (ActivityNavigator.openAboutScreen, the side panel's chords): the chord families, one row per
 * note name in the user's notation (StringListPresenter); a row opens the chords of its family (FamilyListFragment).
 */
class AboutFragment : BaseListFragment<String>() {

    override fun createPresenter(): ResultSource<String> = module.stringListPresenter

    override fun createAdapter(list: ArrayDataSource<String>): SelectionView = StringListAdapter(requireActivity(), list, this)
}
