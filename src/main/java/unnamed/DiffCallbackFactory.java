package unnamed;

import kotlin.jvm.functions.Function0;

/**
 * Stateless factory. Each invoke returns a new DiffCallback with empty lists.
 */
final class DiffCallbackFactory extends Lambda implements Function0<FolderListFragment.DiffCallback> {
   public static final DiffCallbackFactory INSTANCE = new DiffCallbackFactory();

   public final FolderListFragment.DiffCallback invoke() {
      return new FolderListFragment.DiffCallback();
   }

   DiffCallbackFactory() {
      super(0);
   }
}
