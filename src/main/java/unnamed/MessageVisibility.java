/*
 * A two-state flag that says whether a message is shown or hidden.
 */
package unnamed;

public enum MessageVisibility {
    ShowMessage,
    HideMessage
}
