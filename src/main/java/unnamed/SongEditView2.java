/*
 * Dialog view with per-field messages and details, a loading toggle, form-state options and a list
 * refresh.
 */
package unnamed;

public interface SongEditView2 extends DialogView {

  void showMessage(SignInPresenter.FormField formField, String message);

  void setLoading(boolean loading);

  void showDetails(SignInPresenter.FormField formField);

  void showSortOptions(SignInPresenter.FormState items);

  void refreshList();
}
