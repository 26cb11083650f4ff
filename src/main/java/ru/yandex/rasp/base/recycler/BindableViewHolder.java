package ru.yandex.rasp.base.recycler;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

/**
 * Row holder that fills its views from a single item of type T.
 */
public abstract class BindableViewHolder<T> extends RecyclerView.ViewHolder implements Bindable<T> {

    public BindableViewHolder(@NonNull View itemView) {
        super(itemView);
    }
}
