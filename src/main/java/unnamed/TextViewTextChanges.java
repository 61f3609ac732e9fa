/*
 * Observable that emits the current text of a TextView each time it changes. The constructor
 * registers a TextWatcher on the view at once. The watcher completes an AsyncResult with the new
 * text, and a success subscription on that result forwards the text through notifyNext. reset
 * stops the stream: it resets the subject and removes the watcher from the view.
 */
package unnamed;

import android.text.Editable;
import android.text.TextWatcher;
import android.widget.TextView;
import kotlin.Unit;
import kotlin.jvm.internal.Intrinsics;

public final class TextViewTextChanges extends Observable<String> {
    private final AsyncResult<String> subject;
    private final TextView view;
    private final TextChangeWatcher watcher;

    public TextViewTextChanges(TextView view2) {
        Intrinsics.checkParameterIsNotNull(view2, "view");
        this.view = view2;
        this.subject = new AsyncResult<>("tvtos", null, 2, null);
        this.watcher = new TextChangeWatcher(this.subject);
        this.view.addTextChangedListener(this.watcher);
        // Subscribed once, in the constructor, so every value the watcher completes is forwarded
        // to this observable's subscribers.
        this.subject.subscribeSuccess(result -> {
            notifyNext(result);
            return Unit.INSTANCE;
        });
    }

    @Override
    public void reset() {
        super.reset();
        this.subject.reset();
        // Removing the watcher stops further edits from reaching the subject after reset.
        this.view.removeTextChangedListener(this.watcher);
    }

    /**
     * Only onTextChanged acts. The other two callbacks just check their argument for null.
     */
    public static final class TextChangeWatcher implements TextWatcher {
        private final AsyncResult<? super String> subject;

        public TextChangeWatcher(AsyncResult<? super String> subject2) {
            Intrinsics.checkParameterIsNotNull(subject2, "subject");
            this.subject = subject2;
        }

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            Intrinsics.checkParameterIsNotNull(s, "s");
        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
            Intrinsics.checkParameterIsNotNull(s, "s");
            // While the subject reports isFlagged, edits are dropped and not emitted.
            if (!this.subject.isFlagged()) {
                // The text is copied with toString, so later edits do not change a value that was
                // already emitted.
                this.subject.complete(s.toString());
            }
        }

        @Override
        public void afterTextChanged(Editable s) {
            Intrinsics.checkParameterIsNotNull(s, "s");
        }
    }
}
