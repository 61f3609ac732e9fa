package unnamed;

/**
 * A list screen's display state: List, NoDataText or Progress.
 */
public enum ListViewState {
    List,
    NoDataText,
    Progress
}
