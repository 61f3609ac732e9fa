/*
 * Actions that can be applied to items from a list.
 */
package unnamed;

public enum ItemAction {
	DeleteItems,
	RestoreItems,
	GoToAuthor,
	ShareItems,
	SaveToFileItems,
	CopyToMySongs,
	EditAuthor,
	EditSong,
	EditPlFolder,
	DuplicatePlFolder,
	AddToPlaylist,
	Print,
	Accept
}
