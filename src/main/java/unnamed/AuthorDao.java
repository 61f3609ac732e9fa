/*
 * Reads and writes author rows in the GS_AUTHORS2 table, each keyed by a Guid stored in two long
 * columns, author_guid_hi_id and author_guid_lo_id. Every public query or change first calls
 * ensureOpen. readAuthor turns rows into Author objects, while toContentValues builds the values
 * for inserts and toUpdateValues builds them for updates. Query methods close their cursor on both
 * the normal and the failing path and rethrow the original error. A fixed "[DELETED]" system
 * author is looked up by a lazily built Guid and created the first time it is requested.
 */
package unnamed;

import java.util.ArrayList;
import java.util.List;
import kotlin.Lazy;
import kotlin.LazyKt;
import kotlin.Unit;
import kotlin.collections.CollectionsKt;
import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.PropertyReference1Impl;
import kotlin.jvm.internal.Reflection;
import kotlin.reflect.KProperty;
import kotlin.text.StringsKt;

public final class AuthorDao extends BaseDao {
   /**
    * Built once, on first access, by DeletedAuthorGuidInitializer through kotlin's lazy, which
    * synchronizes that first computation by default.
    */
   private static final Lazy<Guid> deletedAuthorGuidLazy = LazyKt.lazy(DeletedAuthorGuidInitializer.INSTANCE);
   public static final Companion Companion = new Companion(null);

   public AuthorDao(SqliteDatabase dbConnection) throws ErrorCodeException {
      super(dbConnection);
      Intrinsics.checkNotNullParameter(dbConnection, "dbConnection");
   }

   /**
    * Maps the cursor's current row to an Author. Any failure while reading columns, such as a
    * missing column, is wrapped in ErrorCodeException 3003 and rethrown unchecked through
    * sneakyThrow. The three flag columns count as true only when their value is greater than zero.
    */
   private final Author readAuthor(CursorReader reader) {
      try {
         Author author = new Author((Guid) null, (String) null, false, 0, false, false, 0L, 127, (DefaultConstructorMarker) null);

         try {
            int hiIdIndex = reader.getColumnIndex("author_guid_hi_id");
            int loIdIndex = reader.getColumnIndex("author_guid_lo_id");
            author.setGuid(new Guid(reader.getLong(hiIdIndex), reader.getLong(loIdIndex)));
            author.setName(reader.getNonNullString(reader.getColumnIndex("author_name")));
            author.setSystem(reader.getIntOrZero(reader.getColumnIndex("author_system")) > 0);
            author.setAbusive(reader.getIntOrZero(reader.getColumnIndex("author_abusive")) > 0);
            author.setHidden(reader.getIntOrZero(reader.getColumnIndex("author_hidden")) > 0);
            author.setLangId(reader.getIntOrZero(reader.getColumnIndex("author_lang_id")));
            return author;
         } catch (Exception e) {
            throw new ErrorCodeException(3003, e, (String) null, 4, (DefaultConstructorMarker) null);
         }
      } catch (Throwable e) {
         throw sneakyThrow(e);
      }
   }

   /**
    * Insert values include both Guid halves, so the Guid must be non-null or the not-null check
    * throws. Booleans are stored as 1 or 0.
    */
   private final ValuesBuilder toContentValues(Author author) {
      ValuesBuilder values = new ValuesBuilder();
      Guid guid = author.getGuid();
      Intrinsics.checkNotNull(guid);
      values.putLong("author_guid_lo_id", guid.getLow());
      values.putLong("author_guid_hi_id", guid.getHigh());
      values.putString("author_name", author.getName());
      int system = author.isSystem() ? 1 : 0;
      values.putInteger("author_system", system);
      int abusive = author.isAbusive() ? 1 : 0;
      values.putInteger("author_abusive", abusive);
      int hidden = author.isHidden() ? 1 : 0;
      values.putInteger("author_hidden", hidden);
      values.putInteger("author_lang_id", author.getLangId());
      return values;
   }

   /**
    * Leaves out the Guid columns, so an update never changes a row's key; the key is used only in
    * the where clause.
    */
   private final ValuesBuilder toUpdateValues(Author author) {
      ValuesBuilder values = new ValuesBuilder();
      values.putString("author_name", author.getName());
      int system = author.isSystem() ? 1 : 0;
      values.putInteger("author_system", system);
      int abusive = author.isAbusive() ? 1 : 0;
      values.putInteger("author_abusive", abusive);
      int hidden = author.isHidden() ? 1 : 0;
      values.putInteger("author_hidden", hidden);
      values.putInteger("author_lang_id", author.getLangId());
      return values;
   }

   public final int deleteByGuid(Guid guid) {
      Intrinsics.checkNotNullParameter(guid, "guid");
      this.ensureOpen();
      // The Guid halves are longs, so they are written into the SQL text directly instead of being
      // bound as parameters.
      String where = "author_guid_lo_id=" + guid.getLow() + " AND author_guid_hi_id=" + guid.getHigh();
      return this.getDatabase().delete("GS_AUTHORS2", where, null);
   }

   public final int deleteAuthor(Author author) {
      Intrinsics.checkNotNullParameter(author, "author");
      this.ensureOpen();
      Guid guid = author.getGuid();
      Intrinsics.checkNotNull(guid);
      return this.deleteByGuid(guid);
   }

   public final int deleteAll() {
      this.ensureOpen();
      return this.getDatabase().delete("GS_AUTHORS2", null, null);
   }

   /**
    * Keeps system authors, including the deleted-author placeholder that getDeletedAuthor creates
    * with the system flag set.
    */
   public final int deleteNonSystem() {
      this.ensureOpen();
      return this.getDatabase().delete("GS_AUTHORS2", "author_system=0", null);
   }

   public final Author findByGuid(Guid guid) {
      Intrinsics.checkNotNullParameter(guid, "guid");
      this.ensureOpen();
      // The parameters are bound in lo, hi order to match the placeholders. Only the first
      // matching row is read, and the result is null when no row matches.
      CursorReader reader = this.getDatabase().rawQuery("SELECT * FROM GS_AUTHORS2 WHERE author_guid_lo_id=? AND author_guid_hi_id=?", CollectionsKt.listOf(new Long[]{guid.getLow(), guid.getHigh()}));

      Author author;
      try {
         author = reader.moveNext() ? this.readAuthor(reader) : null;
      } catch (Throwable e) {
         try {
            reader.close();
         } catch (Throwable closeError) {
         }
         throw e;
      }

      reader.close();
      return author;
   }

   public final List<Author> findByName(String name) {
      Intrinsics.checkNotNullParameter(name, "name");
      this.ensureOpen();
      List<Author> result = new ArrayList<>();
      // The name is a LIKE pattern, so % and _ inside it act as wildcards. Results are sorted by
      // author_system ascending, so rows stored with 0 come before rows stored with 1.
      CursorReader reader = this.getDatabase().rawQuery("SELECT * FROM GS_AUTHORS2 WHERE author_name LIKE ? ORDER BY author_system", CollectionsKt.listOf(name));

      try {
         while (reader.moveNext()) {
            result.add(this.readAuthor(reader));
         }

         Unit unit = Unit.INSTANCE;
      } catch (Throwable e) {
         try {
            reader.close();
         } catch (Throwable closeError) {
         }
         throw e;
      }

      reader.close();
      return result;
   }

   /**
    * Returns the placeholder author with the fixed deleted-author Guid. The first time the row is
    * missing, it inserts a system author named "[DELETED]"; later calls find the stored row.
    */
   public final Author getDeletedAuthor() {
      Companion companion = Companion;
      Author author = this.findByGuid(Companion.deletedAuthorGuidOf(companion));
      if (author == null) {
         author = new Author((Guid) null, (String) null, false, 0, false, false, 0L, 127, (DefaultConstructorMarker) null);
         author.setGuid(Companion.deletedAuthorGuidOf(companion));
         author.setName("[DELETED]");
         author.setSystem(true);
         this.insert(author);
      }

      return author;
   }

   public final List<Author> findHiddenByLangs(String langs) {
      Intrinsics.checkNotNullParameter(langs, "langs");
      this.ensureOpen();
      List<Author> result = new ArrayList<>();
      // langs goes into the SQL text as is. An empty string selects every hidden system author, a
      // single id such as "3" gives author_lang_id=3, and a list such as "3,5" gives
      // author_lang_id IN(3,5).
      String query = langs.length() > 0
            ? (langs.indexOf(',') < 0
               ? "SELECT * FROM GS_AUTHORS2 WHERE author_hidden=1 AND author_system=1 AND author_lang_id=" + langs
               : "SELECT * FROM GS_AUTHORS2 WHERE author_hidden=1 AND author_system=1 AND author_lang_id IN(" + langs + ")")
            : "SELECT * FROM GS_AUTHORS2 WHERE author_hidden=1 AND author_system=1";
      CursorReader reader = this.getDatabase().rawQuery(query, null);

      try {
         while (reader.moveNext()) {
            result.add(this.readAuthor(reader));
         }

         Unit unit = Unit.INSTANCE;
      } catch (Throwable e) {
         try {
            reader.close();
         } catch (Throwable closeError) {
         }
         throw e;
      }

      reader.close();
      return result;
   }

   public final List<Author> findVisible() {
      this.ensureOpen();
      List<Author> result = new ArrayList<>();
      // A NULL hidden value counts as visible, and only rows with author_system 0 are returned.
      CursorReader reader = this.getDatabase().rawQuery("SELECT * FROM GS_AUTHORS2 WHERE (author_hidden IS NULL OR author_hidden=0) AND author_system=0", null);

      try {
         while (reader.moveNext()) {
            result.add(this.readAuthor(reader));
         }

         Unit unit = Unit.INSTANCE;
      } catch (Throwable e) {
         try {
            reader.close();
         } catch (Throwable closeError) {
         }
         throw e;
      }

      reader.close();
      return result;
   }

   /**
    * Counts rows whose author_system equals systemValue; for example, 1 counts the rows stored
    * with the system flag set. A query that returns no row throws ErrorCodeException 3034, which
    * is rethrown unchecked.
    */
   public final int countSystem(int systemValue) {
      try {
         this.ensureOpen();
         String query = "SELECT count(*) FROM GS_AUTHORS2 WHERE author_system=" + systemValue;
         CursorReader reader = this.getDatabase().rawQuery(query, null);

         int count;
         try {
            if (!reader.moveNext()) {
               throw new ErrorCodeException(3034, (Exception) null, (String) null, 6, (DefaultConstructorMarker) null);
            }

            count = reader.getIntOrZero(0);
         } catch (Throwable e) {
            try {
               reader.close();
            } catch (Throwable closeError) {
            }
            throw e;
         }

         reader.close();
         return count;
      } catch (Throwable e) {
         throw sneakyThrow(e);
      }
   }

   public final long insert(Author author) {
      Intrinsics.checkNotNullParameter(author, "author");
      this.ensureOpen();
      // checkArgument rejects an author without a Guid before anything is written.
      this.checkArgument(author.getGuid() != null);
      return this.getDatabase().insert("GS_AUTHORS2", this.toContentValues(author));
   }

   public final int update(Author author) {
      Intrinsics.checkNotNullParameter(author, "author");
      this.ensureOpen();
      Guid guid = author.getGuid();
      Intrinsics.checkNotNull(guid);
      String where = "author_guid_lo_id=" + guid.getLow() + " AND author_guid_hi_id=" + guid.getHigh();
      // The where clause comes from the author's current Guid, and every non-key column of that
      // row is overwritten from the author.
      return this.getDatabase().update("GS_AUTHORS2", this.toUpdateValues(author), where, null);
   }

   public final int setHiddenForLang(int langId, boolean hide) {
      this.ensureOpen();
      // Rejects lang ids of zero or below before any update runs.
      this.checkArgument(langId > 0);
      String where = "author_lang_id=" + langId;
      ValuesBuilder values = new ValuesBuilder();
      values.putInteger("author_hidden", hide ? 1 : 0);
      return this.getDatabase().update("GS_AUTHORS2", values, where, null);
   }

   /**
    * Changes only author_hidden on the row with this Guid and leaves its other columns as they
    * are.
    */
   public final int setHiddenForGuid(Guid guid, boolean hide) {
      Intrinsics.checkNotNullParameter(guid, "guid");
      this.ensureOpen();
      String where = "author_guid_lo_id=" + guid.getLow() + " AND author_guid_hi_id=" + guid.getHigh();
      ValuesBuilder values = new ValuesBuilder();
      values.putInteger("author_hidden", hide ? 1 : 0);
      return this.getDatabase().update("GS_AUTHORS2", values, where, null);
   }

   public static final Lazy getDeletedAuthorGuidHolder() {
      return deletedAuthorGuidLazy;
   }

   // Rethrows a checked exception without declaring it.
   private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
      throw (T) thrown;
   }

   /**
    * Holds the reflection entry for the DELETED_AUTHOR_GUID property and reads its value from the
    * shared lazy holder.
    */
   public static final class Companion {
      static final KProperty<Object>[] delegatedProperties;

      static {
         KProperty[] properties = new KProperty[1];
         PropertyReference1Impl property = new PropertyReference1Impl(Reflection.getOrCreateKotlinClass(Companion.class), "DELETED_AUTHOR_GUID",
               "getDELETED_AUTHOR_GUID()Lru/garrimex/guitarsongs/core/Guid;");
         Reflection.property1(property);
         properties[0] = property;
         delegatedProperties = properties;
      }

      private Companion() {
      }

      /**
       * Reads the Guid from the lazy holder, so every call returns the same instance once it has
       * been built.
       */
      private final Guid deletedAuthorGuid() {
         Lazy lazy = AuthorDao.getDeletedAuthorGuidHolder();
         KProperty<Object> property = delegatedProperties[0];
         return (Guid) lazy.getValue();
      }

      public Companion(DefaultConstructorMarker marker) {
         this();
      }

      public static final Guid deletedAuthorGuidOf(Companion companion) {
         return companion.deletedAuthorGuid();
      }
   }
}
