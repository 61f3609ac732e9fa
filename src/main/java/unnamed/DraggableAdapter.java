/*
 * Binds PlaylistItem rows into SongViewHolder views for a list with two modes, switched by
 * setNumbered. In normal mode a row shows song name, author, a favourite star and a rating badge.
 * In numbered mode the star slot shows a sort icon, pressing it asks the DragObserver to start a
 * drag, and the row shows the item's stored number next to its current position. bindItem reads
 * the flag, so rows that are already bound keep their old look until they are bound again. Star
 * clicks arrive in onFavouriteClick, which either feeds multi-select or reports onSelect.
 */
package unnamed;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.util.TypedValue;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import kotlin.jvm.internal.Intrinsics;

public final class DraggableAdapter extends RatingSectionAdapter<PlaylistItem, SongViewHolder> implements SongViewHolder.Observer {
    private boolean numbered;
    /**
     * Kept as well as being passed to the superclass, so getObserver can return the narrower type
     * whose onSelect is used by onFavouriteClick.
     */
    private final ItemClickObserver observer3;
    private final DragObserver dragObserver;
    /**
     * The three icons are resolved once, from theme attributes, in the constructor and reused for
     * every bind.
     */
    private final Drawable primaryIcon;
    private final Drawable secondaryIcon;
    private final Drawable numberedIcon;

    public DraggableAdapter(Context context, SortableList<PlaylistItem> dataSource, ItemClickObserver observer, DragObserver dragObserver) {
        super(context, dataSource, observer);
        Intrinsics.checkNotNullParameter(context, "context");
        Intrinsics.checkNotNullParameter(dataSource, "dataSource");
        Intrinsics.checkNotNullParameter(observer, "observer");
        Intrinsics.checkNotNullParameter(dragObserver, "dragObserver");
        observer3 = observer;
        this.dragObserver = dragObserver;
        // One TypedValue is reused for all three theme lookups.
        TypedValue value = new TypedValue();
        primaryIcon = AndroidExtensionsKt.resolveDrawableAttr(context, value, R.attr.star_full_icon);
        secondaryIcon = AndroidExtensionsKt.resolveDrawableAttr(context, value, R.attr.star_empty_icon);
        numberedIcon = AndroidExtensionsKt.resolveDrawableAttr(context, value, R.attr.action_sort_icon);
    }

    @Override
    protected ItemClickObserver getObserver() {
        return observer3;
    }

    public final boolean isNumbered() {
        return this.numbered;
    }

    @Override
    public SongViewHolder onCreateViewHolder(ViewGroup parent, int i) {
        Intrinsics.checkNotNullParameter(parent, "parent");
        View view = getInflater().inflate(2131493011, parent, false);
        Intrinsics.checkNotNullExpressionValue(view, "view");
        final SongViewHolder holder = new SongViewHolder(view, this);
        // Returning false leaves the touch unconsumed, so the click listener set in bindItem still
        // fires after a drag has been started.
        holder.getFavouriteStarView().setOnTouchListener(new View.OnTouchListener() {
            @Override
            public final boolean onTouch(View v, MotionEvent event) {
                int actionMasked = event.getActionMasked();
                // Action 0 is a press and 1 is a release. A press starts a drag only in numbered
                // mode.
                if (isNumbered() && actionMasked == 0) {
                    // Goes through the static accessor because this anonymous listener cannot name
                    // the private field directly.
                    getDragObserver(DraggableAdapter.this).onStartDrag(holder);
                }
                return false;
            }
        });
        return holder;
    }

    @Override
    protected void bindItem(int i, SongViewHolder holder) {
        Intrinsics.checkNotNullParameter(holder, "holder");
        PlaylistItem playlistItem = getItem(i);
        Song song = playlistItem.getSong();
        Intrinsics.checkNotNull(song);
        // The highlight follows numbered mode.
        holder.setHighlighted(this.numbered);
        holder.getNameView().setText(song.getName());
        // System songs get the primary colour and all other songs get the secondary one.
        holder.getNameView().setTextColor(song.isSystem() ? getPrimaryColorAttr() : getSecondaryColorAttr());
        TextView descView = holder.getDescView();
        Author author = playlistItem.getAuthor();
        // Used when the author or the author's name is null.
        String authorName = "ERROR";
        if (author != null) {
            String name = author.getName();
            if (name != null) {
                authorName = name;
            }
        }
        descView.setText(authorName);
        holder.getDescView().setVisibility(0);
        holder.getFavouriteStarView().setVisibility(0);
        holder.getFavouriteStarView().setImageDrawable(song.getSed().isFavorite() ? primaryIcon : secondaryIcon);
        holder.getFavouriteStarView().setVisibility(0);
        // Final icon choice: the sort icon in numbered mode, otherwise the full star for a
        // favourite and the empty star for any other song.
        holder.getFavouriteStarView().setImageDrawable(this.numbered ? numberedIcon : song.getSed().isFavorite() ? primaryIcon : secondaryIcon);
        holder.getFavouriteStarView().setOnClickListener(holder);
        // 8 is GONE and 0 is VISIBLE, so the spacer is removed when the data source has no
        // sections.
        holder.getSpaceView().setVisibility(getDataSource().getSections().length() == 0 ? 8 : 0);
        if (numbered) {
            // Positions are 1-based. An item at index 2 with num 3 gets blank new-position text
            // and no arrow. With num 5 it shows old 5, the arrow, and new 3.
            int newPos = i + 1;
            // INVISIBLE (4) hides the rating but keeps its space, unlike GONE.
            holder.getRatingView().setVisibility(4);
            holder.getOldPosView().setText(String.valueOf(playlistItem.getNum()));
            if (playlistItem.getNum() == newPos) {
                holder.getNewPosView().setText("");
                // The new-position view stays visible with empty text while the arrow is removed.
                holder.getNewPosView().setVisibility(0);
                holder.getArrowView().setVisibility(8);
            } else {
                holder.getNewPosView().setText(String.valueOf(newPos));
                holder.getNewPosView().setVisibility(0);
                holder.getArrowView().setVisibility(0);
            }
            holder.getOldPosView().setVisibility(0);
        } else {
            // Outside numbered mode the rating badge is shown and all three position views are
            // removed.
            bindRatingBadge(holder.getRatingView(), playlistItem.getRating());
            holder.getOldPosView().setVisibility(8);
            holder.getNewPosView().setVisibility(8);
            holder.getArrowView().setVisibility(8);
        }
    }

    public final void setNumbered(boolean numbered) {
        this.numbered = numbered;
    }

    @Override
    public void onFavouriteClick(int i) {
        // In selection mode a star tap counts as a row tap and toggles multi-select instead of
        // reporting a selection.
        if (isSelectionMode()) {
            super.onItemClick(i);
            return;
        }
        getObserver().onSelect(i);
    }

    @Override
    public long getItemId(int i) {
        // Items whose song GUIDs share the same high part get the same id.
        return getItem(i).resolveGuidSong().getHigh();
    }

    public interface DragObserver {
        void onStartDrag(RecyclerView.ViewHolder viewHolder);
    }

    public interface ItemClickObserver extends MultiSelectAdapter.MultiSelectObserver {
        void onSelect(int i);
    }

    /**
     * Static accessor for the private drag observer, used by the touch listener.
     */
    public static final DragObserver getDragObserver(DraggableAdapter adapter) {
        return adapter.dragObserver;
    }
}
