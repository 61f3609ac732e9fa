/*
 * View contract that adds a title setter to ScreenViewCallbacks.
 */
package unnamed;

public interface TitleView extends ScreenViewCallbacks {
    void setTitle(String title);
}
