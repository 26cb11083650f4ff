/*
 * Generic RecyclerView adapter that keeps two lists: items, which is what gets displayed and
 * bound, and originalItems, the source the built-in filter searches. Subclasses supply the layout
 * id and view holder for each view type, and onCreateViewHolder inflates the layout and wraps it.
 * Mutators change items under lock and then post a change notification on the calling thread. The
 * filter snapshots originalItems off the UI thread, and publishResults moves the matches into
 * items through setItems or clearItems. Click and long-click listeners are attached while binding,
 * with hooks that let subclasses swallow either gesture.
 */
package ru.yandex.rasp.base.recycler;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Filter;
import android.widget.Filterable;

import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

@SuppressWarnings("unchecked, unused")
public abstract class RecyclerAdapter<T> extends RecyclerView.Adapter<BindableViewHolder<T>> implements Filterable {

    private Context context;
    /**
     * Rows actually shown; position arguments throughout the adapter index into this list.
     */
    protected List<T> items;
    /**
     * Unfiltered source the filter reads; only setOriginalItems and clear change it, so adding
     * items does not make them searchable.
     */
    protected ArrayList<T> originalItems;
    private RecyclerAdapterFilter adapterFilter;
    private LayoutInflater layoutInflater;
    /**
     * Guards both lists, because performFiltering reads originalItems on the filter's worker
     * thread while UI code mutates them.
     */
    protected final Object lock = new Object();
    private FilterCallback filterCallback;
    private OnItemClickListener<T> itemClickListener;
    private OnItemLongClickListener<T> itemLongClickListener;

    protected abstract BindableViewHolder<T> createViewHolder(View view, int viewType);

    protected abstract int getLayoutResId(int viewType);

    public RecyclerAdapter(Context context) {
        this(context, new ArrayList<>());
    }

    public RecyclerAdapter(Context context, List<T> items) {
        this.context = context;
        layoutInflater = LayoutInflater.from(context);
        // Both lists are fresh copies, so filtering items never alters originalItems and the
        // caller's list is not kept.
        this.items = new ArrayList<>(items);
        originalItems = new ArrayList<>(items);
    }

    protected List<T> getOriginalItems() {
        return originalItems;
    }

    @Override
    public int getItemViewType(int position) {
        // Every row reports view type 1, which is what getLayoutResId and createViewHolder receive
        // unless a subclass overrides this.
        return 1;
    }

    @Override
    public void onBindViewHolder(BindableViewHolder<T> holder, int position) {
        T item = items.get(position);
        holder.bind(item);
        if (itemClickListener != null) {
            // The listener is reattached on every bind and captures the item bound at that moment,
            // so a recycled view always reports its current item.
            holder.itemView.setOnClickListener(v -> {
                if (!interceptClick(item, holder)) {
                    itemClickListener.onItemClick(v, item);
                }
            });
        }
        if (itemLongClickListener != null) {
            holder.itemView.setOnLongClickListener(v -> {
                if (!interceptLongClick(item, holder)) {
                    // The position is read at click time rather than captured at bind time, so it
                    // reflects moves made since binding; returning true consumes the long press
                    // even when intercepted.
                    itemLongClickListener.onItemLongClick(v, item, holder.getAdapterPosition());
                }
                return true;
            });
        }
    }

    /**
     * Subclasses return true to handle the click themselves, and the registered listener is then
     * skipped.
     */
    protected boolean interceptClick(T item, BindableViewHolder<T> holder) {
        return false;
    }

    protected boolean interceptLongClick(T item, BindableViewHolder<T> holder) {
        return false;
    }

    public void setItem(int position, T item) {
        synchronized (lock) {
            // Replaces the element in place; a position outside 0..size-1 throws
            // IndexOutOfBoundsException before anything is notified.
            items.remove(position);
            items.add(position, item);
        }
        notifyItemChanged(position);
    }

    public void setFilterCallback(FilterCallback filterCallback) {
        this.filterCallback = filterCallback;
    }

    public void setOnItemClickListener(OnItemClickListener<T> itemClickListener) {
        this.itemClickListener = itemClickListener;
    }

    public void setOnItemLongClickListener(OnItemLongClickListener<T> itemLongClickListener) {
        this.itemLongClickListener = itemLongClickListener;
    }

    public void setItems(List<T> items) {
        synchronized (lock) {
            this.items.clear();
            // The contents are copied into the existing list, so a reference obtained from
            // getItems stays the same list object.
            this.items.addAll(items);
        }
        notifyDataSetChanged();
    }

    /**
     * Sends no notification: the display changes only once a filter pass republishes from these
     * items.
     */
    public void setOriginalItems(List<T> items) {
        synchronized (lock) {
            originalItems.clear();
            originalItems.addAll(items);
        }
    }

    @Override
    public Filter getFilter() {
        // The filter is created lazily once and reused for every getFilter call.
        if (adapterFilter == null) {
            adapterFilter = createFilter();
        }

        return adapterFilter;
    }

    public T getItem(int position) {
        return items.get(position);
    }

    @Override
    public int getItemCount() {
        return getItemSize();
    }

    public void addAll(Collection<T> items) {
        synchronized (lock) {
            this.items.addAll(items);
        }
        notifyDataSetChanged();
    }

    public void addAllAt(Collection<T> items, int index) {
        synchronized (lock) {
            this.items.addAll(index, items);
        }

        // Example: inserting 3 items at index 2 notifies positions 2 to 4, and rows after them
        // shift down.
        notifyItemRangeInserted(index, items.size());
    }

    public void clear() {
        int itemSize;

        synchronized (lock) {
            // The size is captured before clearing so the removed range is right; with 5 rows this
            // notifies removal of positions 0 to 4.
            itemSize = this.items.size();
            this.items.clear();
            // Unlike clearItems, this also empties the filter source, so a later empty query
            // brings nothing back.
            this.originalItems.clear();
        }

        notifyItemRangeRemoved(0, itemSize);
    }

    public void clearItems() {
        synchronized (lock) {
            items.clear();
        }
        notifyDataSetChanged();
    }

    protected RecyclerAdapterFilter createFilter() {
        return new RecyclerAdapterFilter();
    }

    public LayoutInflater getLayoutInflater() {
        return layoutInflater;
    }

    protected final int getItemSize() {
        return items.size();
    }

    public Context getContext() {
        return context;
    }

    public T getItemAt(int position) {
        return items.get(position);
    }

    public final int getSize() {
        return items.size();
    }

    protected View inflateItemView(ViewGroup parent, int viewType) {
        return layoutInflater.inflate(getLayoutResId(viewType), parent, false);
    }

    @Override
    public BindableViewHolder<T> onCreateViewHolder(ViewGroup parent, int viewType) {
        View v = inflateItemView(parent, viewType);
        return createViewHolder(v, viewType);
    }

    public List<T> getItems() {
        return items;
    }

    @Deprecated
    public class RecyclerAdapterFilter extends Filter {

        protected RecyclerAdapterFilter() {
        }

        /**
         * Expects query already lowercased, as performFiltering does. The whole-string prefix
         * check covers the first word, so the loop starts at the second. Example: "Red Square"
         * becomes "red square"; query "sq" fails the prefix check but matches words[1].
         */
        protected boolean matches(T item, String query) {
            String toMatch = item.toString().trim().toLowerCase();

            if (toMatch.startsWith(query)) {
                return true;
            } else {
                String[] words = toMatch.split(" ");
                int wordsLength = words.length;

                for (int i = 1; i < wordsLength; ++i) {
                    if (words[i].startsWith(query)) {
                        return true;
                    }
                }

                return false;
            }
        }

        @Override
        protected FilterResults performFiltering(CharSequence filterString) {
            FilterResults results = new FilterResults();

            // An empty or null constraint returns a copy of every original item unfiltered.
            if (TextUtils.isEmpty(filterString)) {
                List<T> list;
                synchronized (lock) {
                    list = new ArrayList<>(getOriginalItems());
                }
                results.values = list;
                results.count = list.size();
            } else {
                String query = filterString.toString().toLowerCase();

                List<T> list;
                synchronized (lock) {
                    // Snapshot under the lock, then match without holding it, so UI-thread
                    // mutations wait only for the copy.
                    list = new ArrayList<>(getOriginalItems());
                }
                int count = list.size();

                List<T> filteredList = new ArrayList<>();

                for (int i = 0; i < count; ++i) {
                    final T item = list.get(i);
                    if (matches(item, query)) {
                        filteredList.add(item);
                    }
                }
                results.values = filteredList;
                results.count = filteredList.size();
            }

            return results;
        }

        @Override
        protected void publishResults(CharSequence constraint, FilterResults results) {
            // A zero count goes through clearItems rather than setItems with an empty list; both
            // end in notifyDataSetChanged.
            if (results.count > 0) {
                setItems((List<T>) results.values);
            } else {
                clearItems();
            }

            if (filterCallback != null) {
                boolean isEmpty;
                // Reports empty only when a non-empty query matched nothing; an empty query over
                // no items reports false.
                if (results.count == 0 && !TextUtils.isEmpty(constraint)) {
                    isEmpty = true;
                } else {
                    isEmpty = false;
                }

                filterCallback.onFilterResult(isEmpty);
            }
        }
    }

    public interface OnItemLongClickListener<T> {

        void onItemLongClick(View v, T item, int position);
    }

    public interface OnItemClickListener<T> {

        void onItemClick(View v, T item);
    }

    @Deprecated
    public interface FilterCallback {

        void onFilterResult(boolean isEmpty);
    }
}
