package unnamed;

import java.util.List;
import kotlin.jvm.internal.Intrinsics;
import kotlin.text.StringsKt;

public final class ChordNotationMapper {
    private final LanguageId defaultNotation;

    /**
     * Set by prepare for the song being drawn; parseChord reads them.
     */
    private AccordTransposer transposer;
    private int transposeNum;

    public ChordNotationMapper(LanguageId defaultUserNotation) {
        Intrinsics.checkNotNullParameter(defaultUserNotation, "defaultUserNotation");
        this.defaultNotation = defaultUserNotation;
    }

    public final void prepare(TextSplitter.SplittedSong song) {
        Intrinsics.checkNotNullParameter(song, "song");
        this.transposer = resolve(song);
        this.transposeNum = song.getTransposeNum();
    }

    /**
     * A chord of the prepared song, in the user's notation and the song's transposition.
     */
    public final Chord parseChord(String accord) {
        Intrinsics.checkNotNullParameter(accord, "accord");
        AccordTransposer t = this.transposer;
        if (t == null) {
            t = new AccordTransposer(LanguageId.EUnknown, this.defaultNotation, '\u0000');
        }
        return new Chord(t, accord, this.transposeNum);
    }

    private final AccordTransposer detectNotation(List<String> lines) {
        NotationResolver observer = new NotationResolver(this.defaultNotation);
        MarkupLineParser parser = new MarkupLineParser(observer);
        for (String str : lines) {
            if (observer.getResult().getInputNotation() != LanguageId.EUnknown) {
                break;
            }
            parser.parseLine(str);
        }
        if (observer.getResult().getInputNotation() == LanguageId.EUnknown) {
            LanguageId userNotation = observer.getResult().getUserNotation();
            return observer.makeResult(userNotation == LanguageId.ESpanish ? LanguageId.EDefault : userNotation);
        }
        return observer.getResult();
    }

    public final AccordTransposer resolve(TextSplitter.SplittedSong song) {
        Intrinsics.checkNotNullParameter(song, "song");
        AccordTransposer accordTransposer;
        if (song.getNotation() == LanguageId.EUnknown) {
            accordTransposer = detectNotation(song.getTextLines());
        } else {
            accordTransposer = new AccordTransposer(song.getNotation(), this.defaultNotation, '\u0000');
        }
        accordTransposer.adjustProText(song.getTextLines(), song.getTransposeNum());
        return accordTransposer;
    }

    public static final class NotationResolver implements MarkupLineParser.ParserObserver {
        private final LanguageId defaultNotation;
        private AccordTransposer result;

        public NotationResolver(LanguageId defaultUserNotation) {
            Intrinsics.checkNotNullParameter(defaultUserNotation, "defaultUserNotation");
            this.defaultNotation = defaultUserNotation;
            this.result = new AccordTransposer(LanguageId.EUnknown, defaultUserNotation, (char) 0);
        }

        @Override // MarkupLineParser.ParserObserver
        public void onAdvance(int charsUsed) {
        }

        @Override // MarkupLineParser.ParserObserver
        public void onPlainText(String line) {
            Intrinsics.checkNotNullParameter(line, "line");
        }

        @Override // MarkupLineParser.ParserObserver
        public void onChord(String line) {
            Intrinsics.checkNotNullParameter(line, "line");
        }

        @Override // MarkupLineParser.ParserObserver
        public void onSegment(String accord) {
            Intrinsics.checkNotNullParameter(accord, "accord");
            if (ee.t(accord, "Bb", false, 2, null)) {
                this.result = makeResult(LanguageId.EDefault);
            } else if (ee.t(accord, "H", false, 2, null)) {
                this.result = makeResult(LanguageId.EGerman);
            } else if (ee.t(accord, "DO", false, 2, null) || ee.t(accord, "RE", false, 2, null) || ee.t(accord, "MI", false, 2, null) || ee.t(accord, "FA", false, 2, null) || ee.t(accord, "SOL", false, 2, null) || ee.t(accord, "LA", false, 2, null) || ee.t(accord, "SI", false, 2, null) || ee.t(accord, "Do", false, 2, null) || ee.t(accord, "Re", false, 2, null) || ee.t(accord, "Mi", false, 2, null) || ee.t(accord, "Fa", false, 2, null) || ee.t(accord, "Sol", false, 2, null) || ee.t(accord, "La", false, 2, null) || ee.t(accord, "Si", false, 2, null)) {
                if (!ee.t(accord, "Fadd", false, 2, null) && !ee.t(accord, "Faug", false, 2, null)) {
                    this.result = makeResult(LanguageId.ESpanish);
                }
            } else if (!ee.t(accord, "a", false, 2, null) && !ee.t(accord, "b", false, 2, null) && !ee.t(accord, "h", false, 2, null) && !ee.t(accord, "c", false, 2, null) && !ee.t(accord, "d", false, 2, null) && !ee.t(accord, "e", false, 2, null) && !ee.t(accord, "f", false, 2, null) && !ee.t(accord, "g", false, 2, null)) {
            } else {
                this.result = makeResult(LanguageId.EPolish);
            }
        }

        public final AccordTransposer getResult() {
            return this.result;
        }

        public final AccordTransposer makeResult(LanguageId inputNotation) {
            Intrinsics.checkNotNullParameter(inputNotation, "inputNotation");
            return new AccordTransposer(inputNotation, this.defaultNotation, (char) 0);
        }
    }
}
