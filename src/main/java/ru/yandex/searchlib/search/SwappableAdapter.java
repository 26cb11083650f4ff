package ru.yandex.searchlib.search;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import java.util.List;

/**
 * Base adapter whose list of items can be swapped.
 */
public abstract class SwappableAdapter<T, VH extends RecyclerView.ViewHolder> extends RecyclerView.Adapter<VH> {

    @NonNull
    private List<T> items;

    public SwappableAdapter(@NonNull List<T> items) {
        this.items = items;
    }

    @NonNull
    protected final List<T> getItems() {
        return items;
    }

    /**
     * Swap adapters contents with new results.
     * @param items Updated list of items.
     */
    public void swap(@NonNull List<T> items) {
        setItems(items);
        // The whole list may have changed, so every row is rebound.
        notifyDataSetChanged();
    }

    /**
     * Does not notify; subclasses calling this directly must notify the adapter themselves.
     */
    protected void setItems(@NonNull List<T> items) {
        this.items = items;
    }

    @Override
    public final int getItemCount() {
        return items.size();
    }

}
