/*
 * Four plain enum constants for touch event kinds: DOWN, UP, MOVE and CANCEL.
 */
package unnamed;

public enum TouchAction {
	DOWN,
	UP,
	MOVE,
	CANCEL;
}
