package unnamed;

/**
 * Holds a banner's Android view, which the activity places in its ad container.
 */
public interface AdViewHolder {
    Object getView();
}
