package unnamed;

/**
 * A list row that stands for an author or for a song of an author. An author row has no song.
 */
public interface Item extends SortableName {
    Author getAuthor();

    Song getSong();

    final class DefaultImpls {
        public static Song getSong(Item $this) {
            return null;
        }
    }
}
