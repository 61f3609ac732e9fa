/*
 * Identifies app screens, with UnknownScreen for anything not listed.
 */
package unnamed;

public enum Screen {
	LangsManagerScreen,
	HiddenAuthorsScreen,
	HelpScreen,
	EditScreen,
	PickFolderScreen,
	PickFilesScreen,
	GoogleAuthScreen,
	SignInScreen,
	SettingsScreen,
	UnknownScreen
}
