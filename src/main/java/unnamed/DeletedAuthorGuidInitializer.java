/*
 * Function without arguments that builds the fixed Guid of the deleted-author placeholder from its
 * text form; AuthorDao runs it once through its lazy holder.
 */
package unnamed;

import kotlin.jvm.functions.Function0;

final class DeletedAuthorGuidInitializer extends Lambda implements Function0<Guid> {
   public static final DeletedAuthorGuidInitializer INSTANCE = new DeletedAuthorGuidInitializer();

   @Override
   public final Guid invoke() {
      return new Guid("a0354eac-10d1-4186-94c7-d3283f2d05a4");
   }

   DeletedAuthorGuidInitializer() {
      super(0);
   }
}
