/*
 * Adapts a list of playlist items to a list of song records. Shuffle, removal, move, sections and
 * count pass straight to the wrapped list, so positions match in both views. Reads and sort
 * comparisons convert each PlaylistItem with toSongRecord at the time of the call. Nothing is
 * cached, so each getItem call converts again.
 */
package unnamed;

import java.util.Comparator;
import java.util.List;
import kotlin.jvm.internal.Intrinsics;

public final class MappedDataSource implements SortableList<SongRecord> {
   private final SortableList<PlaylistItem> dataSource;

   public MappedDataSource(SortableList<PlaylistItem> dataSource) {
      Intrinsics.checkNotNullParameter(dataSource, "dataSource");
      this.dataSource = dataSource;
   }

   @Override
   public void shuffle() {
      this.dataSource.shuffle();
   }

   @Override
   public void removeItems(List<Integer> positions) {
      Intrinsics.checkNotNullParameter(positions, "positions");
      this.dataSource.removeItems(positions);
   }

   @Override
   public void move(int from, int to) {
      this.dataSource.move(from, to);
   }

   @Override
   public void sort(Comparator<? super SongRecord> comparator) {
      Intrinsics.checkNotNullParameter(comparator, "comparator");
      // The caller's song comparator is applied to the converted records, so sorting reorders the
      // underlying playlist items; each comparison converts both items again.
      this.dataSource.sort(new Comparator<PlaylistItem>() {
         @Override
         public int compare(PlaylistItem p1, PlaylistItem p2) {
            Intrinsics.checkNotNullParameter(p1, "p1");
            Intrinsics.checkNotNullParameter(p2, "p2");
            return comparator.compare(p1.toSongRecord(), p2.toSongRecord());
         }
      });
   }

   @Override
   public SongRecord getItem(int position) {
      return ((PlaylistItem)this.dataSource.getItem(position)).toSongRecord();
   }

   @Override
   public String getSections() {
      return this.dataSource.getSections();
   }

   @Override
   public int getCount() {
      return this.dataSource.getCount();
   }
}
