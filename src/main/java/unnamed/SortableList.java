/*
 * Contract for an indexed collection that reports its count and items and can be shuffled, sorted,
 * reordered with move, or pruned with removeItems.
 */
package unnamed;

import java.util.Comparator;
import java.util.List;

public interface SortableList<E>
{

    public abstract void shuffle();

    public abstract void removeItems(List<Integer> list);

    public abstract void move(int i, int j);

    public abstract void sort(Comparator<? super E> comparator);

    public abstract int getCount();

    public abstract E getItem(int i);

    public abstract String getSections();

}
