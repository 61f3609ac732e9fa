package unnamed;

/**
 * A dialog fragment shown for a presenter under a tag. When the fragment is found again (after the
 * activity is recreated) it is handed back to the presenter through Presenter.showDialog, which
 * takes it up by its tag and by the narrower view type it implements (ListenerHandle,
 * ItemListView, SelectionListener2, ...).
 */
public interface DialogView2 {
}
