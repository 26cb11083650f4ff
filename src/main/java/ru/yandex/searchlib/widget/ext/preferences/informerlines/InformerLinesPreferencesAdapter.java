/*
 * Feeds a RecyclerView with one row per informer line, where each line is a list of widget
 * elements. Each row shows the title for its position and the element titles joined with the
 * separator, and a click passes the row's position to the listener. Swipes and moves combine the
 * base adapter's item handling with RecyclerView notifications so that displayed rows follow the
 * data.
 */
package ru.yandex.searchlib.widget.ext.preferences.informerlines;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.List;

import ru.yandex.searchlib.widget.ext.elements.WidgetElement;
import ru.yandex.searchlib.widget.ext.preferences.BaseListViewHolder;
import ru.yandex.searchlib.widget.ext.preferences.BaseWidgetPreferencesAdapter;

class InformerLinesPreferencesAdapter extends BaseWidgetPreferencesAdapter<List<WidgetElement>, BaseListViewHolder> {
    @NonNull
    private final String[] titles;

    @NonNull
    private final String separator;

    @NonNull
    final OnElementsLineClickListener clickListener;

    public InformerLinesPreferencesAdapter(@NonNull List<List<WidgetElement>> items,
                                           @NonNull String[] titles,
                                           @NonNull String separator,
                                           int backgroundTransparency,
                                           @NonNull OnElementsLineClickListener clickListener) {
        super(items, backgroundTransparency);
        this.titles = titles;
        this.separator = separator;
        this.clickListener = clickListener;
    }

    @Override
    public final void onItemSwiped(int position) {
        super.onItemSwiped(position);
        // Rows from the swiped position to the end are rebound, since each row's title and click
        // position come from its index.
        notifyItemRangeChanged(position, getItemCount() - position);
    }

    @Override
    public final void onItemMoved(@NonNull RecyclerView recyclerView, int fromPosition, int toPosition) {
        moveItem(fromPosition, toPosition);
        // moveItem reorders the data first, so the move notification matches the list.
        notifyItemMoved(fromPosition, toPosition);
    }

    @Override
    public final BaseListViewHolder createViewHolder(@NonNull View itemView, int viewType) {
        return new InformersLineViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, final int position) {
        final InformersLineViewHolder informersLineViewHolder = (InformersLineViewHolder) viewHolder;
        final List<WidgetElement> line = items.get(position);
        final Context context = informersLineViewHolder.itemView.getContext();
        // For example, a line of two elements titled A and B with separator ", " shows "A, B".
        final List<CharSequence> elementTitles = new ArrayList<>(line.size());
        for (final WidgetElement element : line) {
            elementTitles.add(element.getTitle(context));
        }
        informersLineViewHolder.bind(null,
                position < titles.length ? titles[position] : "",
                TextUtils.join(separator, elementTitles)
        );

        // The listener captures the bound position, so a row must be rebound after it changes
        // place for clicks to report its new index.
        informersLineViewHolder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                clickListener.onLineClick(position);
            }
        });
    }

    /**
     * Receives the adapter position of a tapped line.
     */
    public interface OnElementsLineClickListener {
        void onLineClick(int position);
    }
}
