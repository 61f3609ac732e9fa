/*
 * Parses a "type/subtype" string and matches content types against it, where "*" is a wildcard on
 * either half. The constructor and matches both split on "/" and drop trailing empty parts, so
 * "text/html/" reads as text/html. If the result does not have exactly two parts, the constructor
 * leaves both halves empty and matches returns false.
 */
package unnamed;

import java.util.List;
import java.util.ListIterator;
import kotlin.collections.CollectionsKt;
import kotlin.jvm.internal.Intrinsics;
import kotlin.text.StringsKt;

public final class MimeType {
   private String type;
   private String subtype;

   public MimeType(String mimeType) {
      Intrinsics.checkNotNullParameter(mimeType, "mimeType");
      List parts = StringsKt.split((CharSequence) mimeType, new String[]{"/"}, false, 0);
      // drop trailing empty parts
      List trimmed = CollectionsKt.emptyList();
      // Walks back from the end to the last non-empty part and keeps every part up to it. If all
      // parts are empty, the list stays empty.
      ListIterator iterator = parts.listIterator(parts.size());
      while (iterator.hasPrevious()) {
         if (((String) iterator.previous()).length() != 0) {
            trimmed = CollectionsKt.take(parts, iterator.nextIndex() + 1);
            break;
         }
      }

      // An input such as "text" or "a/b/c" leaves both halves empty. Such an instance matches no
      // content type, because a content type's subtype is never empty after trimming.
      if (trimmed.size() == 2) {
         this.type = (String) trimmed.get(0);
         this.subtype = (String) trimmed.get(1);
      } else {
         this.type = "";
         this.subtype = "";
      }

   }

   public final boolean matches(String contentType) {
      if (contentType == null) {
         if (Intrinsics.areEqual(this.type, "*") && Intrinsics.areEqual(this.subtype, "*")) {
            return true;
         } else {
            return false;
         }
      }

      List parts = StringsKt.split((CharSequence) contentType, new String[]{"/"}, false, 0);
      // drop trailing empty parts
      List trimmed = CollectionsKt.emptyList();
      ListIterator iterator = parts.listIterator(parts.size());
      while (iterator.hasPrevious()) {
         if (((String) iterator.previous()).length() != 0) {
            trimmed = CollectionsKt.take(parts, iterator.nextIndex() + 1);
            break;
         }
      }

      if (trimmed.size() != 2) {
         return false;
      } else if ((Intrinsics.areEqual(this.type, "*") || Intrinsics.areEqual(this.type, trimmed.get(0))) && (Intrinsics.areEqual(this.subtype, "*") || Intrinsics.areEqual(this.subtype, trimmed.get(1)))) {
         return true;
      } else {
         return false;
      }
   }
}
