/*
 * Contract for running a task producer and passing its value, with a SongLibrary, to a block,
 * while exceptions go to an error handler. In runWithRetry the block also gets an Integer and an R
 * and returns an R; times and a default R are supplied by the caller. runAsync and runCallback
 * share one signature.
 */
package unnamed;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.functions.Function4;

public interface TaskRunner3 {
    <T, R> void runWithRetry(
            Function0<? extends T> task, int times, R defaultResult,
            Function4<? super T, ? super SongLibrary, ? super Integer, ? super R, ? extends R> block,
            Function2<Object, ? super Exception, Unit> errorHandler);

    <T> void runAsync(Function0<? extends T> task,
                               Function2<? super T, ? super SongLibrary, ? extends Object> block,
                               Function2<Object, ? super Exception, Unit> errorHandler);

    <T> void runCallback(Function0<? extends T> task,
                                  Function2<? super T, ? super SongLibrary, ? extends Object> block,
                                  Function2<Object, ? super Exception, Unit> errorHandler);
}
