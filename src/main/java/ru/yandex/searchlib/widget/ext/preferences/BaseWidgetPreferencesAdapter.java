/*
 * Base adapter for reorderable, swipeable preference lists that edits the caller's item list in
 * place and keeps a selected position for subclasses. Every row is inflated from one layout, and
 * subclasses turn it into their own view holder type.
 */
package ru.yandex.searchlib.widget.ext.preferences;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import java.util.Collections;
import java.util.List;

import ru.yandex.searchlib.ui.ItemTouchHelperAdapter;
import ru.yandex.searchlib.widget.ext.R;

public abstract class BaseWidgetPreferencesAdapter<T, VH extends BaseListViewHolder>
    extends RecyclerView.Adapter
    implements ItemTouchHelperAdapter {
    @NonNull
    protected List<T> items;
    /**
     * Neither onItemSwiped nor moveItem changes this value.
     */
    protected int selectedPosition;

    public BaseWidgetPreferencesAdapter(@NonNull List<T> items, int selectedPosition) {
        this.items = items;
        this.selectedPosition = selectedPosition;
    }

    @Override
    public void onItemSwiped(int position) {
        items.remove(position);
        notifyItemRemoved(position);
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Inflated with attachToRoot false so that RecyclerView attaches the row itself while the
        // parent's layout params still apply.
        return createViewHolder(LayoutInflater.from(parent.getContext())
            .inflate(R.layout.searchlib_widget_preferences_elements_list_item,
                parent, false), viewType);
    }

    protected abstract VH createViewHolder(@NonNull View view, int viewType);

    /**
     * Shifts the item with adjacent swaps, so the others keep their order; for example, moving 1
     * to 3 in [a,b,c,d] gives [a,c,d,b]. When from equals to, nothing happens, and the caller must
     * notify the adapter.
     */
    protected final void moveItem(int from, int to) {
        if (from < to) {
            for (int i = from; i < to; i++) {
                Collections.swap(items, i, i + 1);
            }
        } else {
            for (int i = from; i > to; i--) {
                Collections.swap(items, i, i - 1);
            }
        }
    }

    public final int getSelectedPosition() {
        return selectedPosition;
    }

    public final void setSelectedPosition(int selectedPosition) {
        this.selectedPosition = selectedPosition;
    }

}
