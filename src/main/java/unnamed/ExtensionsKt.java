/*
 * Adds a getName helper to StringMapper that passes the parameter through ee.f and returns what
 * the mapper makes of it.
 */
package unnamed;

import kotlin.jvm.internal.Intrinsics;

public final class ExtensionsKt {
   public static final String getName(StringMapper mapper, String param) {
      Intrinsics.checkNotNullParameter(mapper, "<this>");
      Intrinsics.checkNotNullParameter(param, "param");
      return mapper.map(ee.f(param));
   }
}
