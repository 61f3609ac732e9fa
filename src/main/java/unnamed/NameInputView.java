/*
 * View contract that receives a News item together with a chosen name.
 */
package unnamed;

public interface NameInputView extends ConfirmView {
   void onPlaylistNamed(News news, String name);
}
