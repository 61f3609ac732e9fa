/*
 * Builds the display name for a share. It reads the entity from the argument triple and picks the
 * name by the entity's ShareEntity subtype. For a single song, author or folder it looks the item
 * up in the library. For several items or favourites it uses a fixed word or strings carried in
 * the triple.
 */
package unnamed;

import java.util.List;
import kotlin.Pair;

final class ShareTextFunction extends xb implements eb<p8<? extends ShareEntity, ? extends String, ? extends String>, SongLibrary, Object> {
   public static final ShareTextFunction INSTANCE = new ShareTextFunction();

   ShareTextFunction() {
      super(2);
   }

   /**
    * A single Sas pair prefers the song: its first guid is looked up as a song, and only a null
    * first guid falls back to the author from the second guid.
    */
   @Override
   public final Object i(p8<? extends ShareEntity, ? extends String, ? extends String> arg, SongLibrary dao) {
      wb.e(arg, "arg");
      wb.e(dao, "dao");
      ShareEntity entity = arg.d();
      String name;
      if(entity instanceof ShareEntity.Sas) {
         // Two or more pairs give the fixed word "songs". An empty list falls through to get(0)
         // and throws, so at least one pair is required.
         if(((ShareEntity.Sas)entity).getGuids().size() > 1) {
            name = "songs";
         } else {
            Pair<Guid, Guid> pair = ((ShareEntity.Sas)entity).getGuids().get(0);
            Guid songId = pair.getFirst();
            Named item;
            if(songId != null) {
               item = dao.getSongByGuid(songId);
               wb.c(item);
            } else {
               item = dao.getAuthorByGuid(pair.getSecond());
               wb.c(item);
            }

            name = item.getName();
         }
      } else if(entity instanceof ShareEntity.Playlists) {
         List<Integer> folderIds = ((ShareEntity.Playlists)entity).getIds();
         // Several playlists use arg.g() instead of a folder name. Exactly one uses that folder's
         // name, looked up by its integer id.
         if(folderIds.size() > 1) {
            name = arg.g();
         } else {
            GsFolder folder = dao.getFolder(((Number)folderIds.get(0)).intValue());
            wb.c(folder);
            name = folder.getName();
         }
      } else if(entity instanceof ShareEntity.Favourites) {
         name = arg.h();
      } else if(!(entity instanceof ShareEntity.MyAuthors)) {
         if(!(entity instanceof ShareEntity.Empty)) {
            throw new l8();
         }

         name = "";
      } else {
         throw new IllegalArgumentException("Never happens");
      }

      return name;
   }
}
