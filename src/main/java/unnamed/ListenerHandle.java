package unnamed;

import org.jetbrains.annotations.NotNull;

/**
 * A DialogView2 that can be closed and take dialog listeners.
 */
public interface ListenerHandle extends DialogView2 {

   void close();

   void addListener(@NotNull DialogListener listener);
}
