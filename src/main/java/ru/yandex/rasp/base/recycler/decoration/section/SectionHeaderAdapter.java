package ru.yandex.rasp.base.recycler.decoration.section;

import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

/**
 * Interface for the adapter.
 *
 * @param <VH> ViewHolder.
 */
public interface SectionHeaderAdapter<VH extends RecyclerView.ViewHolder> {

    /**
     * Return the header id for the section
     * in which the item at the given position is placed.
     * RecyclerView.NO_ID means that the item has no header.
     *
     * @param position Adapter position
     * @return Header id
     */
    long getHeaderId(int position);

    /**
     * See {@link RecyclerView.Adapter#onCreateViewHolder(ViewGroup, int)}.
     *
     * @param parent ViewGroup
     * @return ViewHolder
     */
    @NonNull
    VH createSectionHeader(@NonNull ViewGroup parent);

    /**
     * See {@link RecyclerView.Adapter#onBindViewHolder(RecyclerView.ViewHolder, int)}.
     *
     * @param viewHolder ViewHolder
     * @param position   Adapter position
     */
    void bindSectionHeader(@NonNull VH viewHolder, int position);

    /**
     * See {@link RecyclerView.Adapter#getItemCount()}.
     *
     * @return Item count
     */
    int getItemCount();
}
