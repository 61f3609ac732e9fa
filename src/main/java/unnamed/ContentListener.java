/*
 * Declares a view callback that receives a FeedbackListener.
 */
package unnamed;

public interface ContentListener extends DialogView2 {
    void onContent(FeedbackListener feedbackListener);
}
