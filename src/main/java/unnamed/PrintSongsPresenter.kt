/*
 * Prints a chosen set of songs through the Android print framework. printSongs loads the song
 * records by guid pair on a database worker, trims their text and passes them to a
 * SongPrintAdapter given to PrintManager. The framework then drives the adapter. onLayout sets the
 * page attributes on a lazily built PdfExporter and counts pages. onWrite renders the requested
 * page ranges into the destination file. Both steps run on a repository worker and check
 * cancellation only after their work has finished.
 */
package unnamed

import android.content.Context
import android.os.Bundle
import android.os.CancellationSignal
import android.os.ParcelFileDescriptor
import android.print.PageRange
import android.print.PrintAttributes
import android.print.PrintDocumentAdapter
import android.print.PrintDocumentInfo
import android.print.PrintManager
import androidx.annotation.RequiresApi
import java.io.FileOutputStream
import unnamed.AnalyticsLoggingKt.logException

@RequiresApi(19)
class PrintSongsPresenter(private val androidGsContext: GsContext, appPreferences: AppPreferences2,
                          analytics: Analytics, private val dbInteractor: LibraryRepository,
                          private val resourceCache: ThemeColors):
        BasePresenter3(androidGsContext, appPreferences, analytics), SongPrintView {

    /**
     * Returns at once, because the lookup and the print dialog happen asynchronously. A failed
     * lookup is only logged, so the caller never sees an error.
     */
    override fun printSongs(screen: Screen2, guids: List<Pair<Guid, Guid>>) {
        val jobName = "${gsContext.appName} Document"
        val executor = dbInteractor.selectWorker()
        analytics.trackAction("runnable", "ps")

        // Load the songs and drop those without text; the remaining texts are trimmed
        DbTaskFactory.INSTANCE.createNamedTask<List<Pair<Guid, Guid>>, List<SongRecord>>("ps", executor, guids) { arg, dao ->
            dao.resolveSongAuthorPairs(arg).mapNotNull { s ->
                s.songData?.text?.trim()?.let { t ->
                    s.songData?.text = t
                    // Only a null text drops a record, so a text that trims to an empty string
                    // still passes through. The trimmed text is written back into the record
                    // itself.
                    s
                }
            }
        }.subscribe({ csas ->
            val context = ActivityUtil.getBaseContext(ActivityUtil.getActivity(screen))
            val printManager = context.getSystemService(Context.PRINT_SERVICE) as PrintManager
            // The adapter gets the filtered list, so it never sees a song with null text. Null
            // attributes leave the defaults to the print framework.
            printManager.print(jobName, SongPrintAdapter(AndroidContext(context), appPreferences, analytics,
                    dbInteractor, resourceCache, csas), null)
        }, { e: Exception ->
            logger.logThrowable("printSongs:: failed", e)
        })
    }


    class SongPrintAdapter(
        private val gsContext: GsContext, private val appPreferences: AppPreferences2, private val analytics: Analytics,
        private val dbInteractor: LibraryRepository, private val resourceCache: ThemeColors, private val songs: List<SongRecord>) : PrintDocumentAdapter() {
        /**
         * Built on first use and shared by onLayout and onWrite, so the attributes set during
         * layout also apply to writing. The framework calls onLayout before onWrite.
         */
        private val songWriter by lazy { PdfExporter(gsContext.context, appPreferences, resourceCache) }

        override fun onLayout(attributes: PrintAttributes?, newAttributes: PrintAttributes, cancellationSignal: CancellationSignal, callback: LayoutResultCallback, extras: Bundle) {
            songWriter.setPrintAttributes(newAttributes)
            val executor = dbInteractor.selectWorker()
            DbTaskFactory.INSTANCE.createNamedTask<Unit, Int>("pi", executor, Unit) { _, dao -> songWriter.renderPageCount(dao, songs) }.subscribe({ pageCount: Int ->
                val name = if (songs.size == 1) songs.first().songData!!.name else "gs_print.pdf"
                when {
                    // Cancellation is checked only once counting has completed, so a cancelled job
                    // still pays for the full count.
                    cancellationSignal.isCanceled -> callback.onLayoutCancelled()
                    else -> {
                        val info = PrintDocumentInfo.Builder(name).setContentType(PrintDocumentInfo.CONTENT_TYPE_DOCUMENT).setPageCount(pageCount).build()
                        // Passing true reports the content as changed on every layout, so earlier
                        // written pages are not reused.
                        callback.onLayoutFinished(info, true)
                    }
                }
            }, { err: Exception ->
                logException(analytics, "Print::onLayout", err)
                // A failure that coincides with cancellation is reported as cancelled rather than
                // failed.
                when {
                    cancellationSignal.isCanceled -> callback.onLayoutCancelled()
                    else -> callback.onLayoutFailed("Page count calculation failed: error = $err")
                }
            })
        }

        override fun onWrite(pageRanges: Array<PageRange>, destination: ParcelFileDescriptor, cancellationSignal: CancellationSignal, callback: WriteResultCallback) {
            val executor = dbInteractor.selectWorker()
            // The song list is the task argument and the dao is unused. The exporter writes
            // straight to the destination descriptor and returns the ranges it actually wrote,
            // which go to the framework unchanged.
            DbTaskFactory.INSTANCE.createNamedTask<List<SongRecord>, Array<PageRange>>("pw", executor, songs) { text, _ ->
                val stream = FileOutputStream(destination.fileDescriptor)
                songWriter.writePdf(OutputStreamWrapper(stream), text, pageRanges).toTypedArray()
            }
                    .subscribe({ writtenPages: Array<PageRange> ->
                        when {
                            cancellationSignal.isCanceled -> callback.onWriteCancelled()
                            else -> {
                                // Feature usage is recorded only for a finished write that was not
                                // cancelled, never for layout or failures.
                                appPreferences.recordFeatureUsage(PaidFeature.EPrint)
                                callback.onWriteFinished(writtenPages)
                            }
                        }
                    }, { error: Exception ->
                        logException(analytics, "Print::onWrite", error)
                        when {
                            cancellationSignal.isCanceled -> callback.onWriteCancelled()
                            else -> callback.onWriteFailed(error.toString())
                        }
                    })
        }
    }
}
