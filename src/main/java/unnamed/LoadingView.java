/*
 * An items view that can show a loading state, a title and a text message.
 */
package unnamed;

    public interface LoadingView extends ItemsView {
        void setLoading(boolean loading);

        void setTitle(String title);

        void showMessage(String text);
    }
