package unnamed;

import java.util.concurrent.atomic.AtomicReference;
import kotlin.Unit;
import org.robolectric.shadows.ShadowLooper;

/** The job tests' waits: the main looper run for a while, and the value a chain or a Single gives. */
public final class Looping {
  private Looping() { }

  public static void idle() throws InterruptedException {
    for (int i = 0; i < 50; i++) { ShadowLooper.idleMainLooper(); Thread.sleep(20); }
  }

  /** The last value the chain gives once it is quiet (a search gives one page after another). */
  public static <T> T last(ObservableChain<T> chain) throws InterruptedException {
    AtomicReference<T> value = new AtomicReference<>();
    Flaggable f = chain.subscribe(v -> { value.set(v); return Unit.INSTANCE; }, e -> { throw new AssertionError(e); });
    for (int i = 0; i < 100 && value.get() == null; i++) idle();
    idle();
    f.reset();
    return value.get();
  }

  public static <T> T get(Single<T> single) throws InterruptedException {
    AtomicReference<T> value = new AtomicReference<>();
    single.subscribe(v -> { value.set(v); return Unit.INSTANCE; }, e -> { throw new AssertionError(e); });
    for (int i = 0; i < 100 && value.get() == null; i++) idle();
    return value.get();
  }
}
