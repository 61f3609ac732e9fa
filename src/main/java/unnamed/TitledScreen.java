/*
 * View lifecycle contract that also provides a title and an observable character list.
 */
package unnamed;

import java.util.List;

public interface TitledScreen extends ViewLifecycle {
    ObservableChain<List<Character>> getCharacterList();

    String getTitle();
}
