/*
 * Presents a fixed list of FAQ entries built from localized strings whenever an items view
 * attaches. Each entry holds a question, an answer and a link. On attach the list is rebuilt,
 * handed to the query's items and the content is shown. An authors-type view also gets the
 * localized FAQ menu title. FaqItem is an immutable value whose equality and hash cover all three
 * strings.
 */
package unnamed;

import java.util.List;
import kotlin.collections.CollectionsKt;
import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;

public final class FaqPresenter extends ListPresenter<FaqPresenter.FaqItem> {

    public static final class FaqItem {
        private final String answer;
        private final String link;
        private final String question;

        /**
         * All three arguments are checked non-null, so equals and hashCode can call the fields'
         * methods directly.
         */
        public FaqItem(String question, String answer, String link) {
            Intrinsics.checkNotNullParameter(question, "question");
            Intrinsics.checkNotNullParameter(answer, "answer");
            Intrinsics.checkNotNullParameter(link, "link");
            this.question = question;
            this.answer = answer;
            this.link = link;
        }

        public final String getAnswer() {
            return this.answer;
        }

        public final String getLink() {
            return this.link;
        }

        public final String getQuestion() {
            return this.question;
        }

        @Override
        public boolean equals(Object obj) {
            if (this == obj) {
                return true;
            }
            if (!(obj instanceof FaqItem)) {
                return false;
            }
            FaqItem faqItem = (FaqItem) obj;
            if (!Intrinsics.areEqual(this.question, faqItem.question)) {
                return false;
            }
            if (!Intrinsics.areEqual(this.answer, faqItem.answer)) {
                return false;
            }
            return Intrinsics.areEqual(this.link, faqItem.link);
        }

        @Override
        public int hashCode() {
            // Standard 31-multiplier combination, question*961 + answer*31 + link, wrapping on int
            // overflow; equal items give equal hashes because equals compares the same three
            // fields.
            return (((this.question.hashCode() * 31) + this.answer.hashCode()) * 31) + this.link.hashCode();
        }

        @Override
        public String toString() {
            return "Row(question=" + this.question + ", answer=" + this.answer + ", link=" + this.link + ')';
        }

        // Default-argument constructor: bit 4 of the mask means the link was omitted
        public FaqItem(String question, String answer, String link, int mask, DefaultConstructorMarker marker) {
            // Example: mask 4 gives 4 & 4 = 4, so the passed link (null in buildFaqItems) is
            // replaced by the empty string; mask 0 keeps the given link.
            this(question, answer, (mask & 4) != 0 ? "" : link);
        }
    }

    public FaqPresenter(GsContext gsContext, AppPreferences2 appPreferences, Analytics analytics, LibraryRepository dbInteractor) {
        super(gsContext, appPreferences, analytics, dbInteractor);
        // Java needs the super call first, so these checks run after the base constructor has
        // already received the arguments.
        Intrinsics.checkNotNullParameter(gsContext, "gsContext");
        Intrinsics.checkNotNullParameter(appPreferences, "appPreferences");
        Intrinsics.checkNotNullParameter(analytics, "analytics");
        Intrinsics.checkNotNullParameter(dbInteractor, "dbInteractor");
    }

    private final List<FaqItem> buildFaqItems() {
        List<FaqItem> items;
        // Seventeen entries in display order: questions 12 to 17 with empty answers and a link,
        // then the answered questions, where those without a link go through the default-argument
        // constructor, and a final entry whose three strings are all empty.
        items = e9.e(new FaqItem[]{new FaqItem(getLocalizer().getFaqTextQuestion12(), "", "89zgJpDmQUc"), new FaqItem(getLocalizer().getFaqTextQuestion13(), "", "1mOzD-ucJsE"), new FaqItem(getLocalizer().getFaqTextQuestion14(), "", "Efzdczs1cVk"), new FaqItem(getLocalizer().getFaqTextQuestion15(), "", "iqOADJAmpy8"), new FaqItem(getLocalizer().getFaqTextQuestion16(), "", "U5oyLg2c4CQ"), new FaqItem(getLocalizer().getFaqTextQuestion17(), "", "UaVpZgBcpUw"), new FaqItem(getLocalizer().getFaqTextQuestion0(), getLocalizer().getFaqTextAnswer0(), "U7vvVMjpae4"), new FaqItem(getLocalizer().getFaqTextQuestion1(), getLocalizer().getFaqTextAnswer1(), "M7UugPmOskY"), new FaqItem(getLocalizer().getFaqTextQuestion3(), getLocalizer().getFaqTextAnswer3(), null, 4, null), new FaqItem(getLocalizer().getFaqTextQuestion4(), getLocalizer().getFaqTextAnswer4(), "Z4uagVcW3To"), new FaqItem(getLocalizer().getFaqTextQuestion5(), getLocalizer().getFaqTextAnswer5(), null, 4, null), new FaqItem(getLocalizer().getFaqTextQuestion7(), getLocalizer().getFaqTextAnswer7(), null, 4, null), new FaqItem(getLocalizer().getFaqTextQuestion8(), getLocalizer().getFaqTextAnswer8(), null, 4, null), new FaqItem(getLocalizer().getFaqTextQuestion9(), getLocalizer().getFaqTextAnswer9(), null, 4, null), new FaqItem(getLocalizer().getFaqTextQuestion10(), getLocalizer().getFaqTextAnswer10(), "jigHylOjekg"), new FaqItem(getLocalizer().getFaqTextQuestion11(), getLocalizer().getFaqTextAnswer11(), null, 4, null), new FaqItem("", "", null, 4, null)});
        return items;
    }

    @Override
    public void attachView(DialogView view) {
        Intrinsics.checkNotNullParameter(view, "view");
        super.attachView(view);
        // The two type checks are independent, so a view implementing both interfaces gets both
        // the items and the author title.
        if (view instanceof ItemsView) {
            // The list is rebuilt on every attach, so it reflects the localizer's strings at that
            // moment.
            query().setItems(buildFaqItems());
            showContent();
        }
        if (view instanceof AuthorsView) {
            ((AuthorsView) view).showAuthor(getLocalizer().getRootMenuFaq());
        }
    }

    /**
     * Selecting a row does nothing here, whatever the position.
     */
    @Override
    public void showSongRow(int position) {
    }
}
