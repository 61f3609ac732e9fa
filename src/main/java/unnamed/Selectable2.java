package unnamed;

import java.util.List;

public interface Selectable2<E> {
    /**
     * Takes the items to select and returns a Subscribable.
     */
    Subscribable selectItems(List<? extends E> list);
}
