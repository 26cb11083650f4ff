/*
 * Base holder for titled header rows: the title TextView is looked up once at construction, and
 * each bind fills it with the subclass's getTitle text.
 */
package ru.yandex.rasp.adapter.main;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import ru.yandex.rasp.R;
import ru.yandex.rasp.base.recycler.BindableViewHolder;

public abstract class SearchFormHeaderViewHolder<T> extends BindableViewHolder<T> {

    private TextView titleView;

    public SearchFormHeaderViewHolder(Context context, View itemView) {
        super(itemView);
        titleView = itemView.findViewById(R.id.title);
    }

    @Override
    public void bind(T item) {
        titleView.setText(getTitle(item));
    }

    /**
     * Called on every bind.
     */
    protected abstract String getTitle(T item);
}
