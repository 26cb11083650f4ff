/*
 * Callback for a click on a view inside a RecyclerView item, receiving both the holder and the
 * clicked view.
 */
package ru.yandex.searchlib.search;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;
import android.view.View;

public interface ItemClickListener<VH extends RecyclerView.ViewHolder> {
    void onItemClick(@NonNull VH holder, @NonNull View view);
}
