package unnamed;

import android.graphics.Rect;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import kotlin.Pair;
import kotlin.Unit;
import kotlin.jvm.internal.Intrinsics;

/**
 * Presenter of one song's text screen: it loads the song, keeps its transposer, transposition and
 * font size, tells the song view what to draw, and holds the screen's delegates (scrolling, zoom,
 * buttons, metronome, audio, the song's menu actions). A tap on a drawn chord opens its diagrams.
 */
public final class SongTextPresenter extends CompositePresenter implements SubfolderDialogListener {
    private static final String TRANSPOSE_DIALOG_TAG = "STP.TDT";
    private final StorageListProvider loadSongInteractor;
    private final ThemeColors resourceCache;
    private final DialogFactory dialogFactory;
    private PlayerScreenView songView;
    private Flaggable subscription;
    private SongRecord song;
    private List<String> lines = Collections.emptyList();
    private AccordTransposer transposer;
    private int transposeNum;
    private int fontSize;
    private int viewHeight;
    private int contentHeight;
    /**
     * Filled by the song view while it draws: the box of every chord and the line of every pause.
     */
    private final List<Pair<Rect, Chord>> chordBoxes = new ArrayList<>();
    private final List<int[]> pauses = new ArrayList<>();
    private int lastScrollY;
    private ItemListView transposeDialog;
    private float touchX;
    private float touchY;

    public SongTextPresenter(GsContext gsContext, AppPreferences2 appPreferences, Analytics analytics, LibraryRepository dbInteractor, StorageListProvider loadSongInteractor, ThemeColors resourceCache, DialogFactory dialogFactory) {
        super(gsContext, appPreferences, analytics, dbInteractor);
        Intrinsics.checkNotNullParameter(loadSongInteractor, "loadSongInteractor");
        this.loadSongInteractor = loadSongInteractor;
        this.resourceCache = resourceCache;
        this.dialogFactory = dialogFactory;
        this.fontSize = appPreferences.getSongTextSize();
    }

    @Override
    public void attachView(DialogView view) {
        super.attachView(view);
        if (this.subscription == null && view instanceof PlayerScreenView) {
            this.songView = (PlayerScreenView) view;
            this.subscription = this.loadSongInteractor.loadStorageItems().subscribe(pair -> {
                setSong(pair.getFirst());
                return Unit.INSTANCE;
            }, e -> {
                AnalyticsLoggingKt.logException(getAnalytics(), "STAct", e);
                return Unit.INSTANCE;
            });
        }
    }

    @Override
    public void detachView() {
        super.detachView();
        Flaggable flaggable = this.subscription;
        if (flaggable != null) {
            flaggable.reset();
        }
        this.subscription = null;
        this.songView = null;
    }

    /**
     * The song's notation is found from its chords when it is not stored; its stored transposition
     * and font size apply.
     */
    private void setSong(SongRecord record) {
        this.song = record;
        Song data = record.getSongData();
        if (data == null) {
            this.lines = Collections.emptyList();
            this.transposer = null;
        } else {
            SedRecord sed = data.getSed();
            this.transposeNum = sed.isTransposed() ? sed.getTransposeNum() : 0;
            if (sed.hasFontSize()) {
                this.fontSize = sed.getFontSize();
            }
            this.lines = new ArrayList<>(Arrays.asList(data.getText().split("\n", -1)));
            String author = record.getAuthorOrNull() == null ? "" : record.getAuthorOrNull().getName();
            TextSplitter.SplittedSong splitted = new TextSplitter.SplittedSong(String.valueOf(data.getGuid()), author, data.getName(), data.getNotation(), this.transposeNum, this.lines);
            this.transposer = new ChordNotationMapper(getAppPreferences().getUserNotation()).resolve(splitted);
        }
        onRequestLayout();
        PlayerScreenView view = this.songView;
        if (view != null) {
            view.requestLayout();
            view.invalidate();
        }
    }

    public final SongRecord getSong() {
        return this.song;
    }

    /**
     * The song's text lines in the chord markup that the song view parses; with chords hidden the
     * chord lines (those starting with '>') are left out.
     */
    public final List<String> getLines() {
        if (!isChordsHidden()) {
            return this.lines;
        }
        List<String> result = new ArrayList<>();
        for (String line : this.lines) {
            if (!line.startsWith(">")) {
                result.add(line);
            }
        }
        return result;
    }

    public final boolean isChordsHidden() {
        return getAppPreferences().shouldHideAccords();
    }

    public final AccordTransposer getAccordTransposer() {
        return this.transposer;
    }

    public final int getTransposeNum() {
        return this.transposeNum;
    }

    /**
     * A chord as the song view shows it: in the user's notation and the song's transposition.
     */
    public final Chord parseChord(String token) {
        Intrinsics.checkNotNullParameter(token, "token");
        AccordTransposer t = this.transposer;
        if (t == null) {
            t = new AccordTransposer(LanguageId.EUnknown, getAppPreferences().getUserNotation(), '\u0000');
        }
        return new Chord(t, token, this.transposeNum);
    }

    /**
     * The first chord of the song, or null for a song without chords.
     */
    public final Chord getChord() {
        final Chord[] first = new Chord[1];
        MarkupLineParser parser = new MarkupLineParser(new MarkupLineParser.ParserObserver() {
            @Override
            public void onAdvance(int count) {
            }

            @Override
            public void onPlainText(String text) {
            }

            @Override
            public void onChord(String text) {
            }

            @Override
            public void onSegment(String value) {
                if (first[0] == null) {
                    Chord chord = parseChord(value);
                    if (chord.isChord()) {
                        first[0] = chord;
                    }
                }
            }
        });
        for (String line : this.lines) {
            if (first[0] != null) {
                break;
            }
            parser.parseLine(line);
        }
        return first[0];
    }

    /**
     * Sets the song's transposition in semitones (12 wraps round to 0), stores it with the song's
     * settings and redraws.
     */
    public final void setTransposeNum(int value) {
        int num = ((value % 12) + 12) % 12;
        this.transposeNum = num;
        SongRecord record = this.song;
        Song data = record == null ? null : record.getSongData();
        if (data != null) {
            data.getSed().setTransposeNum(num);
            data.getSed().setGuid(data.getGuid());
            Subscribable.DefaultImpls.subscribe(getDbInteractor().updateSongSed(data.getSed()), null, 1, null);
        }
        PlayerScreenView view = this.songView;
        if (view != null) {
            view.requestLayout();
            view.invalidate();
        }
    }

    /**
     * The zoom level is the song's font size.
     */
    public final int getSelectedIndex() {
        return this.fontSize;
    }

    public final void setSelectedIndex(int index) {
        this.fontSize = index;
        for (Presenter presenter : flattenDelegates()) {
            if (presenter instanceof ZoomPresenter) {
                ((ZoomPresenter) presenter).applyZoom(index);
            }
        }
        PlayerScreenView view = this.songView;
        if (view != null) {
            view.requestLayout();
            view.invalidate();
        }
    }

    public final void onScaleBegin() {
    }

    /**
     * A pinch scales the font size, within the zoom limits 8..27.
     */
    public final void onScaleChanged(float scale) {
        int size = Math.round(this.fontSize * scale);
        PlayerScreenView view = this.songView;
        if (view != null) {
            view.setSelectedIndex(Math.max(8, Math.min(27, size)));
        }
    }

    public final void onScaleEnd() {
    }

    /**
     * Called when the song view starts to draw: the chord boxes and pauses of the last drawing go.
     */
    public final void onRequestLayout() {
        this.chordBoxes.clear();
        this.pauses.clear();
    }

    public final void onChordDrawn(Chord chord, int left, int top, int right, int bottom) {
        Intrinsics.checkNotNullParameter(chord, "chord");
        this.chordBoxes.add(new Pair<>(new Rect(left, top, right, bottom), chord));
    }

    public final void onPauseDrawn(int y, int duration) {
        this.pauses.add(new int[]{y, duration});
    }

    /**
     * The song view's height once laid out: the auto-scroll range follows it.
     */
    public final void onContentHeightChanged(int height) {
        this.contentHeight = height;
        updateScrollRange();
    }

    public final void onViewSizeChanged(int width, int height) {
        this.viewHeight = height;
        updateScrollRange();
    }

    private void updateScrollRange() {
        for (Presenter presenter : flattenDelegates()) {
            if (presenter instanceof ScrollSpeedPresenter) {
                ((ScrollSpeedPresenter) presenter).updateScrollRange(this.viewHeight, this.contentHeight);
            }
        }
    }

    /**
     * The pause that auto-scroll has just reached, in seconds, or 0: a pause counts once its line
     * has scrolled past the middle of the screen.
     */
    public final int getScrollRange() {
        PlayerScreenView view = this.songView;
        if (view == null) {
            return 0;
        }
        int scrollY = view.getItemCount();
        int from = this.lastScrollY + this.viewHeight / 2;
        int to = scrollY + this.viewHeight / 2;
        this.lastScrollY = scrollY;
        for (int[] pause : this.pauses) {
            if (pause[0] > from && pause[0] <= to) {
                return pause[1];
            }
        }
        return 0;
    }

    public final List<Presenter> getChildPresenters() {
        return flattenDelegates();
    }

    public final void registerDialog(String tag, DialogView2 dialog) {
        showDialog(tag, dialog);
    }

    /**
     * The delegates see every touch first; a tap that none of them takes and that lands on a
     * chord opens that chord's diagrams.
     */
    public final boolean onTouch(MotionEventWrapper event) {
        Intrinsics.checkNotNullParameter(event, "event");
        if (onEvent(event)) {
            return true;
        }
        switch (event.getActionType()) {
            case DOWN:
                this.touchX = event.getX2();
                this.touchY = event.getAdjustedY();
                return false;
            case UP:
                if (Math.abs(event.getX2() - this.touchX) > 20 || Math.abs(event.getAdjustedY() - this.touchY) > 20) {
                    return false;
                }
                for (Pair<Rect, Chord> box : this.chordBoxes) {
                    if (box.getFirst().contains((int) this.touchX, (int) this.touchY)) {
                        this.dialogFactory.sendChord(box.getSecond());
                        return true;
                    }
                }
                return false;
            default:
                return false;
        }
    }

    public final boolean onMenuActionClick(MenuAction action) {
        Intrinsics.checkNotNullParameter(action, "action");
        return onAction(action);
    }

    /**
     * A long press on an arrow keeps changing the scroll speed while it is held.
     */
    public final boolean onMenuActionLongClick(MenuAction action) {
        Intrinsics.checkNotNullParameter(action, "action");
        for (Presenter presenter : flattenDelegates()) {
            if (presenter instanceof ScrollSpeedPresenter && ((ScrollSpeedPresenter) presenter).onActionDown(action)) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean onAction(MenuAction action) {
        Intrinsics.checkNotNullParameter(action, "action");
        if (super.onAction(action)) {
            return true;
        }
        if (action == MenuAction.Transpose) {
            return showTransposeDialog();
        }
        return false;
    }

    /**
     * Lists the first chord in each of the 12 transpositions, from -5 to +6 semitones; the song's
     * own is selected.
     */
    private boolean showTransposeDialog() {
        Chord first = getChord();
        AccordTransposer t = this.transposer;
        PlayerScreenView view = this.songView;
        if (first == null || t == null || view == null) {
            return false;
        }
        view.showListDialog(TRANSPOSE_DIALOG_TAG, getLocalizer().getTranspose(), t.getChordTable(first.getName()), (this.transposeNum + 5) % 12, null);
        return true;
    }

    @Override
    public void showDialog(String tag, DialogView2 dialogView) {
        super.showDialog(tag, dialogView);
        if (TRANSPOSE_DIALOG_TAG.equals(tag) && dialogView instanceof ItemListView) {
            this.transposeDialog = (ItemListView) dialogView;
            this.transposeDialog.showItem(this);
        }
    }

    /**
     * Row r of the transpose list is r - 5 semitones.
     */
    @Override
    public void onItemClick(ItemListView dialog, int itemIndex) {
        setTransposeNum(itemIndex + 7);
    }

    @Override
    public void onSubfolderDialogDismissed(ItemListView dialog) {
        ItemListView current = this.transposeDialog;
        if (current != null) {
            current.showItem(null);
        }
        this.transposeDialog = null;
    }

    @Override
    public void onNewFolderRequested(ItemListView dialog) {
    }

    @Override
    public boolean hasActions() {
        return this.transposeDialog != null || super.hasActions();
    }

    @Override
    public List<String> getSummaries() {
        List<String> tags = new ArrayList<>();
        tags.add(TRANSPOSE_DIALOG_TAG);
        tags.addAll(super.getSummaries());
        return tags;
    }

    @Override
    public void destroy() {
        super.destroy();
        Flaggable flaggable = this.subscription;
        if (flaggable != null) {
            flaggable.reset();
        }
        this.subscription = null;
    }
}
