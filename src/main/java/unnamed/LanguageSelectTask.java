/*
 * Removes one song language as a background task. It deletes the language's data through the song
 * library while reporting progress, then removes that language id from the stored languages list
 * and appends "-1" before saving the list. The result bundle carries a result code and the
 * language id.
 */
package unnamed;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;
import kotlin.Unit;
import kotlin.collections.CollectionsKt;
import kotlin.jvm.internal.Intrinsics;

public final class LanguageSelectTask extends BaseRequestTask {
    private final int langId;

    public LanguageSelectTask(TaskCallback taskCallback, GsContext gsContext, AppPreferences2 preferencesStore, SongLibrary songLibrary, Analytics analytics, int langId) {
        super(taskCallback, gsContext, preferencesStore, songLibrary, analytics, false);
        Intrinsics.checkNotNullParameter(taskCallback, "observer");
        Intrinsics.checkNotNullParameter(gsContext, "context");
        Intrinsics.checkNotNullParameter(preferencesStore, "appPreferences");
        Intrinsics.checkNotNullParameter(songLibrary, "dao");
        Intrinsics.checkNotNullParameter(analytics, "analytics");
        this.langId = langId;
    }

    @Override
    public TypedBundle execute() {
        final String text = getGsSession().getRemovingInProgress();
        BaseRequestTask.publishProgressDefaults(this, text, 0, false, 6, (Object) null);
        // Stays 140 if any step below throws; only a run that reaches the end sets 65535.
        int resultCode = 140;
        try {
            getDao().removeLanguage(this.langId, new ProgressListener(text));
            Iterable<String> languagesList = getAppPreferences().getLanguagesList();
            Collection remaining = new ArrayList();
            // Keeps every entry whose text differs from the id. For example, with langId 3 the
            // list ["1", "3"] becomes ["1"], and after the next step ["1", "-1"].
            for (Object next : languagesList) {
                String str = (String) next;
                if (!Intrinsics.areEqual(str, String.valueOf(this.langId))) {
                    remaining.add(next);
                }
            }
            List mutableList = CollectionsKt.toMutableList((Collection) remaining);
            mutableList.add("-1");
            getAppPreferences().setSongsLanguagesList(mutableList);
            // Reports completion at 100 before the success code is set.
            publishProgress(text, 100, false);
            resultCode = 65535;
        } catch (Exception e) {
            // a failure leaves the error result code in place
        }
        TypedBundle createBundle = createBundle(resultCode);
        createBundle.putInt(ExtraKey.LangId, this.langId);
        return createBundle;
    }

    /**
     * Forwards each progress value from removeLanguage to the task's publishProgress, together
     * with the removal text.
     */
    final class ProgressListener extends Lambda implements Function1<Integer, Unit> {
        private final String text;

        ProgressListener(String text) {
            super(1);
            this.text = text;
        }

        public final void publishProgress(int progress) {
            LanguageSelectTask.this.publishProgress(this.text, progress, false);
        }

        @Override
        public Object invoke(Object value) {
            publishProgress(((Number) value).intValue());
            return Unit.INSTANCE;
        }
    }
}
