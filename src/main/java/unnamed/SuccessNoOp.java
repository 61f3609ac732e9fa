/*
 * Singleton success callback for pairs of a song list and a string. It only checks that the pair
 * is non-null and returns Unit, so callers can pass it where results need no handling.
 */
package unnamed;

import java.util.List;
import kotlin.Pair;
import kotlin.Unit;
import kotlin.jvm.internal.Intrinsics;

final class SuccessNoOp extends Lambda implements Function1<Pair<? extends List<? extends SongRecord>, ? extends String>, Unit> {
   public static final SuccessNoOp INSTANCE = new SuccessNoOp();

   SuccessNoOp() {
      super(1);
   }

   @Override
   public Object invoke(Object p1) {
      this.onSuccess((Pair)p1);
      return Unit.INSTANCE;
   }

   public final void onSuccess(Pair<? extends List<SongRecord>, String> pair) {
      Intrinsics.checkNotNullParameter(pair, "it");
   }
}
