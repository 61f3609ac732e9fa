/*
 * Adapts a sortable list of GsFolder items for a multi-select list and acts as each row's click
 * listener. Regular folders show their name and item count. Virtual folders show a display name
 * resolved through the app's context and hide the count; resolved names are kept in a map keyed by
 * folder name, so each name is resolved at most once while the adapter lives.
 */
package unnamed;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import java.util.LinkedHashMap;
import java.util.Map;

import kotlin.jvm.internal.Intrinsics;
import ru.garrimex.guitarsongs.GsApplication;

public final class SongInfoAdapter extends MultiSelectAdapter<GsFolder, NameCountViewHolder> implements ClickableViewHolder.ItemClickListener {
    
    private final MultiSelectAdapter.MultiSelectObserver listener;
    /**
     * Grows for each distinct virtual folder name; nothing in this class removes entries, so
     * changes behind a name are not picked up.
     */
    private final Map<String, String> nameCache;
    private final AndroidContext repository;
    
    public SongInfoAdapter(Context context, SortableList<GsFolder> dataSource, MultiSelectAdapter.MultiSelectObserver observer) {
        super(context, dataSource, observer);
        Intrinsics.checkNotNullParameter(context, "context");
        Intrinsics.checkNotNullParameter(dataSource, "dataSource");
        Intrinsics.checkNotNullParameter(observer, "observer");
        this.listener = observer;
        // Taken from the application singleton, so the adapter depends on the application instance
        // being available.
        this.repository = GsApplication.Companion.getInstance().getGsContext();
        nameCache = new LinkedHashMap<>();
    }
    
    @Override
    public long getItemId(int position) {
        // Uses the folder id so item ids stay the same when the list is re-sorted.
        return this.getItem(position).getId();
    }
    
    @Override
    protected MultiSelectAdapter.MultiSelectObserver getObserver() {
        return this.listener;
    }
    
    @Override
    public NameCountViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        Intrinsics.checkNotNullParameter(parent, "parent");
        // item layout resource
        View view = this.getInflater().inflate(2131493007, parent, false);
        View view3 = view;
        Intrinsics.checkNotNullExpressionValue(view3, "view");
        // The adapter passes itself as the holder's item click listener.
        return new NameCountViewHolder(view3, this);
    }
    
    @Override
    protected void bindItem(int position, NameCountViewHolder holder) {
        Intrinsics.checkNotNullParameter(holder, "holder");
        GsFolder one = this.getItem(position);
        if (one.isVirtual()) {
            // resolved display names are cached per item name
            String name = this.nameCache.get(one.getName());
            if (name == null) {
                // The display name is the name of the file that the folder name resolves to.
                name = this.repository.resolveFile(one.getName()).getName();
                this.nameCache.put(one.getName(), name);
            }
            // An empty resolved name is shown as "ERROR" instead of a blank row.
            holder.getNameView().setText(name.length() == 0 ? "ERROR" : name);
            // Both branches set count visibility because holders are reused; without it a recycled
            // row could keep the other branch's setting.
            holder.getCountView().setVisibility(View.GONE);
        } else {
            holder.getNameView().setText(one.getName());
            holder.getCountView().setText(String.valueOf(one.getCount()));
            holder.getCountView().setVisibility(View.VISIBLE);
        }
    }
    
}
