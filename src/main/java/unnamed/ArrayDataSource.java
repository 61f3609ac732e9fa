/*
 * Keeps an ordered in-memory list behind the SortableList contract, with shuffle, sort, swap,
 * reinsert-move and removal by index, plus a sections string that starts empty. getItems returns
 * the live list, so outside changes to it change this source.
 */
package unnamed;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

import kotlin.collections.CollectionsKt;
import org.jetbrains.annotations.NotNull;

public final class ArrayDataSource<E> implements SortableList<E> {
    private final List<E> items = new ArrayList<>();
    private String sections = "";

    @Override
    public void shuffle() {
        Collections.shuffle(items);
    }

    /**
     * Elements are looked up before anything is removed, so earlier removals cannot shift later
     * positions, and an out-of-range index throws before the list changes. removeAll then drops
     * every equal element, duplicates included.
     */
    @Override
    public void removeItems(@NotNull List<Integer> removedItems) {
        List<E> tmp = new ArrayList<>(CollectionsKt.collectionSizeOrDefault(removedItems, 10));
        for (int index : removedItems)
            tmp.add(items.get(index));
        items.removeAll(tmp);
    }

    @Override
    public void move(int pos1, int pos2) {
        Collections.swap(getItems(), pos1, pos2);
    }

    @Override
    public void sort(@NotNull Comparator<? super E> orderComparator) {
        CollectionsKt.sortWith(items, orderComparator);
    }

    public final List<E> getItems() {
        return items;
    }

    /**
     * Reinserts rather than swaps: with [a,b,c], moveItem(0,2) removes a to get [b,c] and then
     * inserts it at 2 to give [b,c,a], while move(0,2) gives [c,b,a].
     */
    public void moveItem(int item1, int item2) {
        E curImage = items.get(item1);
        items.remove(item1);
        items.add(item2, curImage);
    }

    public final void setItems(@NotNull List<? extends E> value) {
        this.items.clear();
        this.items.addAll(value);
    }


    @Override
    public int getCount() {
        return items.size();
    }

    @Override
    public E getItem(int index) {
        return items.get(index);
    }

    @Override
    public String getSections() {
        return sections;
    }

    public void setSections(String s) {
        this.sections = s;
    }

}
