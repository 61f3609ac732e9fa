/*
 * Maps enum actions to integer menu resource ids through two static switch tables, one for
 * ItemAction and one for MenuAction. The tables are independent, so constants with the same name
 * in both enums, such as Accept, Print, GoToAuthor and AddToPlaylist, get different ids. A
 * constant with no case falls through to 0, which callers can treat as "no resource".
 */
package unnamed;

public final class ActionResources {

	// Menu item id for an item action, or 0 when it has none.
	public static final int getItemActionRes(ItemAction action) {
		// Switching on a null action throws NullPointerException before any case is tried, so null
		// never reaches the 0 fallback.
		switch (action) {
			case Accept: return 2131296526;
			case EditSong: return 2131296532;
			case EditAuthor: return 2131296530;
			case EditPlFolder: return 2131296531;
			case DuplicatePlFolder: return 2131296529;
			case CopyToMySongs: return 2131296528;
			case AddToPlaylist: return 2131296527;
			case DeleteItems: return 2131296535;
			case RestoreItems: return 2131296536;
			case Print: return 2131296534;
			case GoToAuthor: return 2131296533;
			case SaveToFileItems: return 2131296537;
			case ShareItems: return 2131296538;
		}

		// Any ItemAction constant without a case above ends here. A constant added to the enum but
		// not listed here therefore yields 0 rather than an error.
		return 0;
	}

	// Menu item id for a menu action, or 0 when it has none.
	public static final int getActionRes(MenuAction action) {
		// Same null rule as above: a null MenuAction throws NullPointerException instead of
		// returning 0.
		switch (action) {
			case Accept: return 2131296301;
			case Edit: return 2131296323;
			case RateSong: return 2131296325;
			case AddSong: return 2131296304;
			case AddAuthor: return 2131296302;
			case DisableAds: return 2131296321;
			case Save:  return 2131296348;
			case Send:  return 2131296353;
			case Print: return 2131296344;
			case Search: return 2131296351;
			case Help: return 2131296330;
			case Transpose: return 2131296365;
			case MetronomeSettings: return 2131296335;
			case ScrollSpeed: return 2131296315;
			case PostComplain: return 2131296343;
			case NewFolder: return 2131296339;
			case PauseScrolling: return 2131296340;
			case Information: return 2131296357;
			case Properties: return 2131296358;
			case StartScrolling: return 2131296341;
			case RestartScrolling: return 2131296347;
			case GoToAuthor: return 2131296328;
			case GoToSdCard: return 2131296329;
			case ChooseLanguage: return 2131296317;
			case ChooseInstrument: return 2131296316;
			case EnterToSortMode: return 2131296324;
			case AddPlFolder: return 2131296303;
			case AddVirtualFolder: return 2131296306;
			case AppendToFav: return 2131296307;
			case RemoveFromFav: return 2131296346;
			case StopAudio: return 2131296362;
			case PlayAudio: return 2131296342;
			case SaveSort:  return 2131296349;
			case SaveToFileFavs: return 2131296350;
			case ImportFromFile: return 2131296332;
			case ShareFavs: return 2131296355;
			case ShowHiddenAuthors: return 2131296356;
			case SearchOnYoutube: return 2131296352;
			case SyncWithServer: return 2131296363;
			case ViewSettings: return 2131296366;
			case SortByAuthorName: return 2131296359;
			case SortBySongName: return 2131296361;
			case SortByRandom: return 2131296360;
			case AddToPlaylist: return 2131296305;
		}

		// Any MenuAction constant without a case above lands here and gets 0.
		return 0;
	}

}
