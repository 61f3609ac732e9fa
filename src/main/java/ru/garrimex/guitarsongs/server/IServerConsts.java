package ru.garrimex.guitarsongs.server;

/**
 * Names shared by the server response parsers.
 */
public interface IServerConsts {
	/**
	 * Keys of an accord's layouts in a sync_accords record, in the order of the fifteen layout
	 * columns of GS_ACCORDS.
	 */
	String[] JSON_PARAM_ACCORD_LAYOUT_ARR = {
			"l1", "l2", "l3", "l4", "l5", "l6", "l7", "l8", "l9", "l10", "l11", "l12", "l13", "l14", "l15"
	};
}
