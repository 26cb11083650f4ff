package ru.yandex.rasp.base.recycler;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

/**
 * RecyclerAdapter with plain views shown before the items (headers) and after them (footers).
 * Adapter positions count the headers first; item positions passed on to RecyclerAdapter are
 * shifted back by the header count.
 */
@SuppressWarnings("unchecked")
public abstract class HeaderFooterRecyclerAdapter<T> extends RecyclerAdapter<T> {

    /**
     * Each header and footer keeps its own view type, counted up from TYPE_HEADER or TYPE_FOOTER
     * as it is added, far below the item types subclasses use.
     */
    private static final int TYPE_HEADER = Integer.MIN_VALUE;
    private static final int TYPE_FOOTER = Integer.MIN_VALUE / 2;

    private final List<View> headers = new ArrayList<>();
    private final List<Integer> headerTypes = new ArrayList<>();
    private int nextHeaderType = TYPE_HEADER;
    private final List<View> footers = new ArrayList<>();
    private final List<Integer> footerTypes = new ArrayList<>();
    private int nextFooterType = TYPE_FOOTER;

    public HeaderFooterRecyclerAdapter(Context context) {
        super(context);
    }

    public HeaderFooterRecyclerAdapter(Context context, List<T> items) {
        super(context, items);
    }

    public void addHeader(@NonNull View header) {
        headers.add(header);
        headerTypes.add(nextHeaderType++);
        notifyItemInserted(headers.size() - 1);
    }

    /**
     * A view that is not a header is ignored.
     */
    public void removeHeader(View header) {
        int index = headers.indexOf(header);
        if (index >= 0) {
            headers.remove(index);
            headerTypes.remove(index);
            notifyItemRemoved(index);
        }
    }

    public void addFooter(@NonNull View footer) {
        footers.add(footer);
        footerTypes.add(nextFooterType++);
        notifyItemInserted(getItemCount() - 1);
    }

    public void removeFooter(View footer) {
        int index = footers.indexOf(footer);
        if (index >= 0) {
            int position = headers.size() + getItemSize() + index;
            footers.remove(index);
            footerTypes.remove(index);
            notifyItemRemoved(position);
        }
    }

    public void removeFooters() {
        int count = footers.size();
        if (count > 0) {
            int start = headers.size() + getItemSize();
            footers.clear();
            footerTypes.clear();
            notifyItemRangeRemoved(start, count);
        }
    }

    public int getHeadersCount() {
        return headers.size();
    }

    public int getFooterCount() {
        return footers.size();
    }

    /**
     * The number of items, headers and footers not counted.
     */
    public int getDataItemCount() {
        return getItemSize();
    }

    /**
     * startIndex is an item index, from 0 to the current item count.
     */
    public void insertItems(Collection<T> items, int startIndex) {
        synchronized (lock) {
            this.items.addAll(startIndex, items);
        }
        notifyItemRangeInserted(headers.size() + startIndex, items.size());
    }

    @Override
    public int getItemCount() {
        return headers.size() + super.getItemCount() + footers.size();
    }

    @Override
    public int getItemViewType(int position) {
        if (position < headers.size()) {
            return headerTypes.get(position);
        }
        int itemPosition = position - headers.size();
        if (itemPosition >= getItemSize()) {
            return footerTypes.get(itemPosition - getItemSize());
        }
        return super.getItemViewType(itemPosition);
    }

    @Override
    public BindableViewHolder<T> onCreateViewHolder(ViewGroup parent, int viewType) {
        int headerIndex = headerTypes.indexOf(viewType);
        if (headerIndex >= 0) {
            return new HeaderFooterViewHolder<>(detach(headers.get(headerIndex)));
        }
        int footerIndex = footerTypes.indexOf(viewType);
        if (footerIndex >= 0) {
            return new HeaderFooterViewHolder<>(detach(footers.get(footerIndex)));
        }
        return super.onCreateViewHolder(parent, viewType);
    }

    @Override
    public void onBindViewHolder(BindableViewHolder<T> holder, int position) {
        if (holder instanceof HeaderFooterViewHolder) {
            return;
        }
        super.onBindViewHolder(holder, position - headers.size());
    }

    /**
     * A header moved over from an earlier list or adapter still hangs in its old parent.
     */
    private static View detach(View view) {
        if (view.getParent() instanceof ViewGroup) {
            ((ViewGroup) view.getParent()).removeView(view);
        }
        return view;
    }

    private static class HeaderFooterViewHolder<T> extends BindableViewHolder<T> {
        HeaderFooterViewHolder(@NonNull View itemView) {
            super(itemView);
        }

        @Override
        public void bind(T item) {
        }
    }
}
