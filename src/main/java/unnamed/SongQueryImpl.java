package unnamed;

import android.os.Handler;
import android.os.Looper;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.functions.Function4;
import ru.garrimex.guitarsongs.GsApplication;

/**
 * A database worker: one thread with its own SongLibrary, opened before each block runs (read-only
 * for a reading worker). Readers share the limiter, a writer holds all of it, so a write never
 * runs beside a read. runCallback and runWithRetry hand their results to the main thread, runAsync
 * hands them over on the worker thread.
 */
public final class SongQueryImpl implements TaskRunner3 {
    private final SemaphoreLimiter limiter;
    private final boolean readOnly;
    private final ExecutorService thread = Executors.newSingleThreadExecutor();
    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    private SongLibrary library;

    public SongQueryImpl(SemaphoreLimiter limiter, boolean readOnly) {
        this.limiter = limiter;
        this.readOnly = readOnly;
    }

    private SongLibrary openLibrary() {
        if (library == null) {
            GsApplication app = GsApplication.Companion.getInstance();
            library = new SongLibrary(app.getGsContext(), app.getAppPreferences(), app.getAnalytics());
        }
        library.openDatabase(readOnly);
        return library;
    }

    private void deliver(boolean onMain, Function2<Object, ? super Exception, Unit> handler, Object result, Exception error) {
        if (onMain)
            mainHandler.post(() -> handler.invoke(result, error));
        else
            handler.invoke(result, error);
    }

    private <T> void run(Function0<? extends T> task, Function2<? super T, ? super SongLibrary, ? extends Object> block,
                         Function2<Object, ? super Exception, Unit> handler, boolean onMain) {
        thread.execute(() -> {
            Object result = null;
            Exception error = null;
            limiter.acquire(readOnly);
            try {
                result = block.invoke(task.invoke(), openLibrary());
            } catch (Exception e) {
                error = e;
            } finally {
                limiter.release(readOnly);
            }
            deliver(onMain, handler, result, error);
        });
    }

    @Override
    public <T> void runAsync(Function0<? extends T> task, Function2<? super T, ? super SongLibrary, ? extends Object> block,
                             Function2<Object, ? super Exception, Unit> errorHandler) {
        run(task, block, errorHandler, false);
    }

    @Override
    public <T> void runCallback(Function0<? extends T> task, Function2<? super T, ? super SongLibrary, ? extends Object> block,
                                Function2<Object, ? super Exception, Unit> errorHandler) {
        run(task, block, errorHandler, true);
    }

    /**
     * Runs the block for pages 0, 1, ... up to times pages, each time with the result so far
     * (defaultResult at first), and hands on every result; a null result is the last.
     */
    @Override
    public <T, R> void runWithRetry(Function0<? extends T> task, int times, R defaultResult,
                                    Function4<? super T, ? super SongLibrary, ? super Integer, ? super R, ? extends R> block,
                                    Function2<Object, ? super Exception, Unit> errorHandler) {
        thread.execute(() -> {
            R previous = defaultResult;
            try {
                T arg = task.invoke();
                for (int page = 0; page < times; page++) {
                    R next;
                    limiter.acquire(readOnly);
                    try {
                        next = block.invoke(arg, openLibrary(), page, previous);
                    } finally {
                        limiter.release(readOnly);
                    }
                    deliver(true, errorHandler, next, null);
                    if (next == null)
                        break;
                    previous = next;
                }
            } catch (Exception e) {
                deliver(true, errorHandler, null, e);
            }
        });
    }
}
