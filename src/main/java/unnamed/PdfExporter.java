/*
 * Lays songs out on PDF pages through TabDrawer, optionally with chord diagrams. renderPageCount
 * works on a throwaway document in two passes. The first pass uses ChordRecorder to collect the
 * chord names of each song into pageSongs, and the code then looks up a layout for each name in
 * songTitles. The second pass uses PageAdvancer to count pages. writePdf lays out the real
 * document with ChordObserverPdf, starting real pages only for the requested ranges, and returns
 * the ranges it wrote. Both maps stay on the instance, so chord lists appear in writePdf only
 * after an earlier renderPageCount has filled them.
 */
package unnamed;

import android.annotation.TargetApi;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.pdf.PdfDocument;
import android.print.PageRange;
import android.print.PrintAttributes;
import android.print.pdf.PrintedPdfDocument;

import java.io.OutputStream;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

@TargetApi(19)
public final class PdfExporter {
	private final Context context;
	private final TextSplitter layoutEngine;
	private final TabDrawer chordRenderer;
	private final Instrument textStyle;
	private final float fontSize = 12.0F;
	private final PdfStyle pdfStyle;
	private final LabelPlacement chordPlacement;
	private final boolean showChords;
	private final boolean chordsBelowText;

	/**
	 * Maps a chord name to the first layout name found for it in the library; names with no match
	 * are never added.
	 */
	private final Map<String, String> songTitles;
	/**
	 * Maps a song guid to the set of chord names rendered in that song, filled by the first pass
	 * of renderPageCount.
	 */
	private final Map<String, Set<String>> pageSongs;
	private final ThemeColors resourceCache;
	/**
	 * Defaults to A4 monochrome; setPrintAttributes replaces it, and it is read each time a
	 * document is created.
	 */
	private PrintAttributes printAttributes;

	/**
	 * Shares writePdf's mutable holders (current page, page index, flag), so page changes made
	 * here are seen by the loop that calls it.
	 */
	private final class ChordObserverPdf implements TabDrawer.ChordObserver {
		private final jc<PdfDocument.Page> currentPage;
		private final List<PageRange> pages;
		private final ic pageIndex;
		private final hc flag;
		private final CanvasDrawer drawer;
		private final PageSurface surface;
		private final PageRange[] ranges;
		private final PrintedPdfDocument document;

		// Moves to the next page; pages outside the requested ranges are laid out on a blank surface.
		@Override
		public DrawingSurface nextPage() {
            // The page being left is recorded only if it was requested, and always before the
            // index moves on.
            boolean pageInRanges = isPageInRanges(ranges, pageIndex.a);
            if (pageInRanges) {
				addPageToRanges(pages, pageIndex.a);
			}

            // Once any requested page has been left, later requested pages start real document
            // pages. Until then, the page started in writePdf is reused. For example, with range
            // [2,3], leaving pages 0 and 1 keeps that first page, which then receives page 2's
            // content; leaving page 2 finishes it and starts a page numbered 3.
            flag.a |= pageInRanges;
            pageIndex.a++;

            boolean isNextInRanges = isPageInRanges(ranges, pageIndex.a);

			if (flag.a && isNextInRanges) {
				document.finishPage(currentPage.a);
				currentPage.a = document.startPage(pageIndex.a);
			}

			drawer.setCanvas(currentPage.a.getCanvas());

			// Pages outside the ranges are still laid out so page numbering stays right, but they
			// go to the blank surface.
			return isNextInRanges ? drawer : surface;
		}

		@Override
		public void drawChordBox(int cx1, int cy1, int cx2, int cy2, Chord chord) {
			TabDrawer.ChordObserver.DefaultImpls.drawChordBox(this, cx1, cy1, cx2, cy2, chord);
		}

		@Override
		public void drawMark(int x, int y, int length) {
			TabDrawer.ChordObserver.DefaultImpls.drawMark(this, x, y, length);
		}

		ChordObserverPdf(jc<PdfDocument.Page> currentPage, List<PageRange> pages, ic pageIndex,
						 hc flag, CanvasDrawer drawer, PageSurface surface, PageRange[] ranges,
						 PrintedPdfDocument document) {
            this.currentPage = currentPage;
            this.pages = pages;
            this.pageIndex = pageIndex;
            this.flag = flag;
            this.drawer = drawer;
            this.surface = surface;
            this.ranges = ranges;
            this.document = document;
        }
	}

	/**
	 * First-pass observer: it files every chord it is asked to draw under the song currently named
	 * by songKey.
	 */
	private final class ChordRecorder implements TabDrawer.ChordObserver {
		@Override
		public void drawChordBox(int cx1, int cy1, int cx2, int cy2, Chord chord) {
            String title = chord.render(true,  true);
            Set<String> timeCodes = pageSongs.get(songKey.a);
			if (timeCodes == null) {
				// The first chord of a song creates its entry; because the value is a Set,
				// repeated chords are kept once.
				pageSongs.put(songKey.a, z9.d(new String[]{title}));
			} else {
				timeCodes.add(title);
			}
		}

		@Override
		public CanvasDrawer nextPage() {
            // Returns the same drawer for every page, since this pass only gathers names.
            return drawer;
        }

		@Override
		public void drawMark(int x, int y, int length) {
			TabDrawer.ChordObserver.DefaultImpls.drawMark(this, x, y, length);
		}

		private final jc<String> songKey;
		private final CanvasDrawer drawer;

		ChordRecorder(CanvasDrawer drawer, jc<String> songKey) {
            this.drawer = drawer;
            this.songKey = songKey;
        }
	}

	/**
	 * Second-pass observer: it counts page breaks in the shared counter and keeps drawing to the
	 * one canvas.
	 */
	private final class PageAdvancer implements TabDrawer.ChordObserver {
		@Override
		public CanvasDrawer nextPage() {
            counter.a++;

            return drawer;
        }

		@Override
		public void drawChordBox(int cx1, int cy1, int cx2, int cy2, Chord chord) {
			TabDrawer.ChordObserver.DefaultImpls.drawChordBox(this, cx1, cy1, cx2, cy2, chord);
		}

		@Override
		public void drawMark(int x, int y, int length) {
			TabDrawer.ChordObserver.DefaultImpls.drawMark(this, x, y, length);
		}

		private final ic counter;
		private final CanvasDrawer drawer;

		PageAdvancer(ic counter, CanvasDrawer drawer) {
            this.counter = counter;
            this.drawer = drawer;
        }
	}

	public PdfExporter(Context context, AppPreferences2 appPreferences, ThemeColors resourceCache) {
        this.context = context;
        this.resourceCache = resourceCache;
        // The same 12-point size is used for every font-size argument.
        this.pdfStyle = new PdfStyle(false, fontSize, fontSize);
        this.pdfStyle.setFontSize(fontSize);
        this.layoutEngine = new TextSplitter(pdfStyle);
        this.chordRenderer = new TabDrawer(appPreferences.getUserNotation());
        this.chordPlacement = appPreferences.getPrintAccordsLayout();
        // EHide turns chord lists off entirely, and EBelowText places them under the text.
        this.showChords = chordPlacement != LabelPlacement.EHide;
        this.chordsBelowText = chordPlacement == LabelPlacement.EBelowText;
        this.textStyle = appPreferences.getInstrument();
        this.printAttributes = createAttributes();
        this.songTitles = new LinkedHashMap<>();
        this.pageSongs = new LinkedHashMap<>();
    }

	/**
	 * A null array means every page is requested, and both ends of a range are inclusive. For
	 * example, with [0..1] and [4..4], page 4 matches and page 2 does not.
	 */
	private boolean isPageInRanges(PageRange[] ranges, int pageIndex) {
		if (ranges == null)
			return true;

		for (PageRange range : ranges) {
			if (pageIndex >= range.getStart() && pageIndex <= range.getEnd())
				return true;
		}

		return false;
	}

	/**
	 * Pages must arrive in ascending order: an adjacent page extends the last range, and any gap
	 * starts a new one. For example, [0..1] plus 2 gives [0..2], and then 5 gives [0..2],[5..5].
	 */
	private void addPageToRanges(List<PageRange> ranges, int pageIndex) {
		if (ranges.isEmpty()) {
			ranges.add(new PageRange(pageIndex, pageIndex));
		} else {
			PageRange range = ranges.get(ranges.size() - 1);

			if (range.getEnd() == pageIndex - 1) {
				ranges.set(ranges.size() - 1, new PageRange(range.getStart(), pageIndex));
			} else {
				ranges.add(new PageRange(pageIndex, pageIndex));
			}
		}
	}

	private PrintAttributes createAttributes() {
		// Margins are in mils, so 10 is a hundredth of an inch on each side.
		PrintAttributes pai = new PrintAttributes.Builder()
				.setColorMode(PrintAttributes.COLOR_MODE_MONOCHROME)
				.setMediaSize(PrintAttributes.MediaSize.ISO_A4)
				.setMinMargins(new PrintAttributes.Margins(10, 10, 10, 10)).build();
		return pai;
	}

	/**
	 * Turns the song's recorded chord names into Accord entries. A name without a layout in
	 * songTitles is dropped, and a song with no recorded chords gets no entries.
	 */
	private List<TabDrawer.Accord> buildSongEntries(String songGuid) {
		Set<String> songs = this.pageSongs.get(songGuid);

		List ret;
		if (songs == null) {
			ret = null;
		} else {
			ret = e9.M(songs);
		}

		if (ret == null) {
			ret = e9.d();
		} else {
			e9.l(ret);

			ArrayList<TabDrawer.Accord> entries = new ArrayList<TabDrawer.Accord>();
			for (String entry : (List<String>) ret) {
				String accName = this.songTitles.get(entry);

				TabDrawer.Accord accord;
				if (accName == null) {
					accord = null;
				} else {
					accord = new TabDrawer.Accord(entry, accName);
				}

				if (accord != null) {
					entries.add(accord);
				}
			}

			return entries;
		}

		return ret;
	}

	/**
	 * Page numbering starts at 1. Each song after the first adds a page, and so does each break
	 * PageAdvancer sees. For example, two songs where the first breaks once give 1 + 1 + 1 = 3.
	 */
	final public int renderPageCount(SongLibrary dao, List<SongRecord> csas) {
		PrintedPdfDocument dummy = new PrintedPdfDocument(this.context, this.printAttributes);
		PdfDocument.Page page = dummy.startPage(0);

		CanvasDrawer adapter = new CanvasDrawer();
		Canvas canvas = page.getCanvas();
		wb.d(canvas, "page.canvas");
		adapter.setCanvas(canvas);

        FloatRect clipping = new FloatRect(0.0F, 0.0F,
                0.0F, 0.0F, 15, null);
		List<TextSplitter.SplittedSong> spl = this.layoutEngine.splitSongs(csas,
				true, true, adapter.getWidth(), clipping);
		final jc<String> songKey = new jc<>();
		// Set before each song is drawn so the recorder files chords under that song's guid.
		songKey.a = "";

		// First pass: collect the chords used by each song.
        TabDrawer.ChordObserver recorder = new ChordRecorder(adapter, songKey);

        for (TextSplitter.SplittedSong part : spl) {
			songKey.a = part.getGuid();
			// The first pass draws with no chord list, because the lists are what it is gathering.
			this.chordRenderer.draw(this.pdfStyle, adapter, clipping,
					new Size(adapter.getWidth(), adapter.getHeight()), 1, 0, part,
					true, true, this.resourceCache, null, true,
					this.textStyle, recorder);
		}

		// Look up a layout for each chord that has none yet.
		Iterator accounting = (Iterator) this.pageSongs.values().iterator();
		while (accounting.hasNext()) {

			Set accs = (Set) accounting.next();
			Iterator record = accs.iterator();

			while (record.hasNext()) {
				String acc = (String) record.next();
				// Only names still missing a layout query the library, so names already resolved
				// in earlier calls are skipped.
				if (this.songTitles.get(acc) == null) {
					Accord ac = (Accord) e9.u(dao.getAccordsByName(acc));
					// When no accord comes back, the name stays unmapped and buildSongEntries
					// leaves it out.
					if (ac != null) {
						Map titles = this.songTitles;
						// Assumes the returned accord has at least one layout; the first one is
						// stored.
						Object layout = ac.getLayouts().get(0);

						String layoutName = (String) layout;
						titles.put(acc, layoutName);
					}
				}
			}
		}

		final ic currentPageNum = new ic();
		currentPageNum.a = 1;

		// Second pass: count the pages with the chord lists in place.
		TabDrawer.ChordObserver pageCounter = new PageAdvancer(currentPageNum, adapter);
		int index = 0;
		Iterator songIterator;
		for (songIterator = spl.iterator(); songIterator.hasNext(); ) {

            TextSplitter.SplittedSong o = (TextSplitter.SplittedSong) songIterator.next();
			// Every song after the first starts on a fresh page, in step with writePdf.
			if (index++ > 0) {
				currentPageNum.a++;
			}

			// Chord lists are included here so the count matches the space they take in writePdf.
			List entries = this.showChords ? this.buildSongEntries(o.getGuid()) : null;

			this.chordRenderer.draw(this.pdfStyle, adapter, clipping, new Size(adapter.getWidth(), adapter.getHeight()),
					1, 0, o, true, true, this.resourceCache, entries, this.chordsBelowText, this.textStyle,
					pageCounter);
		}

		// The throwaway document is closed without being written anywhere.
		dummy.finishPage(page);
		dummy.close();

		return currentPageNum.a;
	}

	public final void setPrintAttributes(PrintAttributes printAttributes) {
		this.printAttributes = printAttributes;
	}

	public final List<PageRange> writePdf(ByteWriter outFile, List<SongRecord> csas, PageRange[] range) {
        PrintedPdfDocument document = new PrintedPdfDocument(this.context, this.printAttributes);
		List<PageRange> pages = new ArrayList<PageRange>();
		final ic pageIndex = new ic();
		final hc flag = new hc();
		final PageRange[] ranges = range;

		final jc<PdfDocument.Page> currentPage = new jc<PdfDocument.Page>();
		// Page 0 is started before anyone knows whether it was requested; ChordObserverPdf reuses
		// it for the first requested page.
		currentPage.a = document.startPage(pageIndex.a);

		int pageWidth = ((PdfDocument.Page) currentPage.a).getCanvas().getWidth();
        FloatRect clipping = new FloatRect(0.0F, 0.0F,
                0.0F, 0.0F, 15, null);
		List<TextSplitter.SplittedSong> songs = layoutEngine.splitSongs(csas, true, true, pageWidth, clipping);

		// pdfStyle is shared, so the text colour chosen here stays in effect for later calls.
		pdfStyle.setTextColor(printAttributes.getColorMode() == PrintAttributes.COLOR_MODE_MONOCHROME
                ? new ThemeColor(PdfColor.Black) : new ThemeColor(PdfColor.Blue));

		CanvasDrawer drawer = new CanvasDrawer();
		drawer.setCanvas(((PdfDocument.Page) currentPage.a).getCanvas());

		final PageSurface surface = new PageSurface(((PdfDocument.Page) currentPage.a).getCanvas().getWidth(),
                ((PdfDocument.Page) currentPage.a).getCanvas().getHeight());
		ChordObserverPdf observerPdf = new ChordObserverPdf(currentPage, pages, pageIndex, flag, drawer, surface,
				ranges, document);
		int index;
		for (index = 0; index < songs.size(); ++index) {
			TextSplitter.SplittedSong song = songs.get(index);

			List entries = showChords ? buildSongEntries(song.getGuid()) : null;
			if (index > 0) {
				// Songs after the first begin on a new page, which also records and advances the
				// page index.
				observerPdf.nextPage();
			}

			Object target;
			// Picks the real canvas or the blank surface according to whether the current page was
			// requested.
			if (isPageInRanges(ranges, pageIndex.a)) {
				target = drawer;
			} else {
				target = surface;
			}

			chordRenderer.draw(pdfStyle, (DrawingSurface) target, clipping,
					new Size(surface.getWidth(), surface.getHeight()), 1, 0, song, true, true, resourceCache, entries,
					chordsBelowText, textStyle, observerPdf);
		}

		// The last page is finished here because nextPage only finishes pages it leaves.
		document.finishPage(currentPage.a);

		// nextPage records only the page it leaves, so the final page is recorded here.
		if (isPageInRanges(ranges, pageIndex.a)) {
			addPageToRanges(pages, pageIndex.a);
		}

		// With a null writer the document is laid out and closed without being written, and the
		// page ranges are still returned.
		if (outFile != null) {
			try {
				OutputStream o = ContentUtilsKt.openOutputStream(outFile);
				document.writeTo(o);
			} catch (Throwable e) {
				try {
					outFile.close();
				} catch (Throwable ignored) {
				}
				document.close();
				throw sneakyThrow(e);
			}
			outFile.close();
		}

		document.close();

		return pages;
	}

	/**
	 * Exports every page, because no ranges are passed; the writer is closed on success and on
	 * failure.
	 */
	public final void exportToFile(StorageEntry file, List<SongRecord> csas) {
		ByteWriter of = file.openFile(false);

		try {
			writePdf(of, csas, null);
		} catch (Throwable e) {
			try {
				of.close();
			} catch (Throwable ignored) {
			}
			throw e;
		}
		of.close();
	}

	// Rethrows a checked exception without declaring it.
	@SuppressWarnings("unchecked")
	private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
		throw (T) thrown;
	}
}
