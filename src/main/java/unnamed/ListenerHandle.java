/*
 * Dialog handle that can be closed and can accept a nullable listener.
 */
package unnamed;

import org.jetbrains.annotations.Nullable;

public interface ListenerHandle extends DialogView2 {

   void close();

   void addListener(@Nullable DialogListener listener);
}
