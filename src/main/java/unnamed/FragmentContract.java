package unnamed;

/**
 * A screen fragment that takes Back (and Up) first; true means it has handled it.
 */
public interface FragmentContract {
    boolean onBackPressed();
}
