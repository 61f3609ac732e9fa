/*
 * Renders packed song text into an A4 colour PDF and writes it to a file. write sets up the
 * document and its first page, splits the text into lines to fit the canvas width, and runs the
 * formatter. The writer is registered as the formatter's observer, so the formatter calls back
 * into it. nextPageStarted closes the current page and opens the next one. checkHeader recognises
 * the header line made by CPdfSongPacker. Chord names are resolved through the application's
 * transposer. The document and page fields hold state only while write runs.
 */
package ru.garrimex.guitarsongs.converters;

import android.annotation.TargetApi;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.pdf.PdfDocument;
import android.os.Build;
import android.print.PrintAttributes;
import android.print.pdf.PrintedPdfDocument;

import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.util.List;

import ru.garrimex.guitarsongs.CAApplication;
import ru.garrimex.guitarsongs.activities.utils.CAccordTransposer;
import ru.garrimex.guitarsongs.activities.utils.Chord;
import ru.garrimex.guitarsongs.activities.views.formatter.CSongDrawer;
import ru.garrimex.guitarsongs.activities.views.formatter.CSongFormatter;
import ru.garrimex.guitarsongs.activities.views.formatter.CSongLineSplitter;
import ru.garrimex.guitarsongs.activities.views.formatter.ISongFormatterObserver;
import ru.garrimex.guitarsongs.activities.views.formatter.TAccordPos;

@TargetApi(Build.VERSION_CODES.KITKAT)
public class CPdfSongWriter implements ISongFormatterObserver, ISongWriter {
    private final Context mContext;
    private final CAccordTransposer mAccordTransposer = CAApplication.getInstance().getAccordTransposer();

    /**
     * Set and replaced inside write and nextPageStarted. The current page is always the one still
     * open.
     */
    private PrintedPdfDocument  mDocument;
    private int                 mCurrentPageNum;
    private PdfDocument.Page    mCurrentPage;

    public CPdfSongWriter(Context context) {
        mContext = context;
    }

    @Override
    public void write(File file, String buffer) throws IOException {
        PrintAttributes pa = new PrintAttributes.Builder()
                .setColorMode(PrintAttributes.COLOR_MODE_COLOR)
                .setMediaSize(PrintAttributes.MediaSize.ISO_A4)
                .setMinMargins(new PrintAttributes.Margins(10,10,10,10))
                .build();

        // The document is closed in the outer finally, even when formatting or writing fails.
        mDocument = new PrintedPdfDocument(mContext, pa);
        try {
        // Page numbers start at 0 for each write and go up by one in nextPageStarted.
        mCurrentPageNum = 0;
        mCurrentPage = mDocument.startPage(mCurrentPageNum);

        final CSongDrawer drawer = new CSongDrawer();
        drawer.setTextSize(12f);
        final CSongFormatter formatter = new CSongFormatter(drawer);
        formatter.setObserver(this);

        Canvas canvas = mCurrentPage.getCanvas();
        final CSongLineSplitter lineSplitter = new CSongLineSplitter(true, drawer);
        // Lines are split to the first page's canvas width. Every page shares the same attributes.
        final List<String> lines = lineSplitter.split(buffer, true, canvas.getWidth());
        formatter.format(canvas, 0, canvas.getWidth(), canvas.getHeight(), 3, lines);

        // finish the last page
        mDocument.finishPage(mCurrentPage);

        // write the document content
        FileOutputStream fos = new FileOutputStream(file);
        // The stream is closed right after writeTo, before the document itself is closed.
        OutputStream output = new BufferedOutputStream(fos);
        try {
            mDocument.writeTo(output);
        } finally {
            output.close();
        }
        } finally {
            // close the document
            mDocument.close();
        }
    }



    /**
     * Returns the chord as built by the shared transposer, so PDF chords follow the application's
     * transposer.
     */
    @Override
    public Chord getTransposedAccord(String accord) {
        return mAccordTransposer.newChord(accord);
    }

    @Override
    public void newAccordPos(TAccordPos pos) {
    }

    /**
     * The formatter calls this when a page is full. The page is finished before the next one
     * starts, and drawing goes on to the new page's canvas.
     */
    @Override
    public Canvas nextPageStarted() {
        mDocument.finishPage(mCurrentPage);
        mCurrentPage = mDocument.startPage(++mCurrentPageNum);
        return mCurrentPage.getCanvas();
    }

    /**
     * For ===AUTHOR===X===SONG===Y this returns {"X", "Y"}. Any line without the prefix gives
     * null.
     */
    @Override
    public String[] checkHeader(String line) {
        final String prefix = "===AUTHOR===";
        if (line.startsWith(prefix)) {
            return line.substring(prefix.length()).split("===SONG===");
        }
        return null;
    }

}
