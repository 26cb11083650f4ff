/*
 * Adapts the list of widget elements to the reorder screen. Swipes remove an element, and moves
 * obey a rule for elements with a non-negative sort order. The selected position marks where the
 * shown elements end.
 */
package ru.yandex.searchlib.widget.ext.preferences.informersorder;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import java.util.List;

import ru.yandex.searchlib.widget.ext.elements.WidgetElement;
import ru.yandex.searchlib.widget.ext.preferences.BaseListViewHolder;
import ru.yandex.searchlib.widget.ext.preferences.BaseWidgetPreferencesAdapter;

class WidgetElementsAdapter extends BaseWidgetPreferencesAdapter<WidgetElement, BaseListViewHolder> {

    public WidgetElementsAdapter(@NonNull List elements, int selectedPosition) {
        super(elements, selectedPosition);
    }

    @Override
    public final void onItemSwiped(int position) {
        items.remove(position);
        notifyItemRemoved(position);
    }

    @Override
    public final void onItemMoved(@NonNull RecyclerView recyclerView, int from, int to) {
        WidgetElement fromElement = items.get(from);
        WidgetElement toElement = items.get(to);

        // A non-negative sort order marks an element as fixed. Dropping onto a fixed element
        // inside the shown part (to < selectedPosition) is refused.
        WidgetElement mandatoryDestination = toElement.getSortOrder() >= 0 ? toElement : null;
        if (mandatoryDestination != null && to < selectedPosition) return;

        WidgetElement mandatorySource = fromElement.getSortOrder() >= 0 ? fromElement : null;
        // A fixed element dragged inside the shown part goes to the index equal to its sort order.
        // For example, with selectedPosition 4, an element with sort order 0 dragged to 2 lands at
        // 0.
        if (mandatorySource != null && to < selectedPosition) {
            to = mandatorySource.getSortOrder();
        }

        moveItem(from, to);
        // The notification uses the adjusted target, so the view shows where the item really
        // landed.
        notifyItemMoved(from, to);
    }

    @Override
    public final BaseListViewHolder createViewHolder(@NonNull View itemView, int viewType) {
        return new WidgetElementViewHolder(itemView);
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        WidgetElement item = items.get(position);
        WidgetElementViewHolder elementHolder = (WidgetElementViewHolder) holder;
        elementHolder.bindElement(item);
    }

}
