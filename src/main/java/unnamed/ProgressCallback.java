/*
 * Five lifecycle callbacks, for begin, progress, completion, error and cancellation, each given
 * the DetailView concerned.
 */
package unnamed;

public interface ProgressCallback {
    void onBegin(DetailView detailView);

    void onCancel(DetailView detailView);

    void onComplete(DetailView detailView);

    void onError(DetailView detailView);

    void onProgress(DetailView detailView);
}
