/*
 * Caches one header view holder per header id from a SectionHeaderAdapter. A holder is created,
 * bound, measured and laid out only on the first request for its id. Later requests for any
 * position under that id return the same view without binding it again, so it keeps the content
 * bound for the first position seen. Its size is fixed from the list's size at that moment. After
 * the header data or the list's size changes, invalidate drops every holder, so the next getHeader
 * builds them again.
 */
package ru.yandex.rasp.base.recycler.decoration.section;

import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.collection.LongSparseArray;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

/**
 * Keeps one bound and laid-out header view per header id, so drawing a section header does not
 * inflate it again on every frame.
 */
public class HeaderViewCache<VH extends RecyclerView.ViewHolder> {

    @NonNull
    private final SectionHeaderAdapter<VH> adapter;

    /**
     * Keyed by header id, so all positions that share an id share one holder.
     */
    private final LongSparseArray<VH> headers = new LongSparseArray<>();

    public HeaderViewCache(@NonNull SectionHeaderAdapter<VH> adapter) {
        this.adapter = adapter;
    }

    /**
     * Returns the header for the item at position, built and measured to the list's width the
     * first time its id is seen.
     */
    public View getHeader(RecyclerView parent, int position) {
        long headerId = adapter.getHeaderId(position);

        VH viewHolder = headers.get(headerId);
        if (viewHolder == null) {
            viewHolder = adapter.createSectionHeader(parent);
            View header = viewHolder.itemView;
            // Default params make a header inflated without a parent match the list's width and
            // wrap its height.
            if (header.getLayoutParams() == null) {
                header.setLayoutParams(new ViewGroup.LayoutParams(
                        ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
            }
            // Bound only once, with the position that first asked for this id.
            adapter.bindSectionHeader(viewHolder, position);

            int widthSpec;
            int heightSpec;
            // The axis the list scrolls along is left UNSPECIFIED, so the header takes its natural
            // length; the cross axis is fixed to the list's size.
            if (getOrientation(parent) == LinearLayoutManager.VERTICAL) {
                widthSpec = View.MeasureSpec.makeMeasureSpec(parent.getWidth(), View.MeasureSpec.EXACTLY);
                heightSpec = View.MeasureSpec.makeMeasureSpec(parent.getHeight(), View.MeasureSpec.UNSPECIFIED);
            } else {
                widthSpec = View.MeasureSpec.makeMeasureSpec(parent.getWidth(), View.MeasureSpec.UNSPECIFIED);
                heightSpec = View.MeasureSpec.makeMeasureSpec(parent.getHeight(), View.MeasureSpec.EXACTLY);
            }

            // The list's padding is taken off its size. For example, a 1080 px list with 16 px
            // padding on each side and MATCH_PARENT gives an exact width of 1048.
            int childWidth = ViewGroup.getChildMeasureSpec(widthSpec,
                    parent.getPaddingLeft() + parent.getPaddingRight(), header.getLayoutParams().width);
            int childHeight = ViewGroup.getChildMeasureSpec(heightSpec,
                    parent.getPaddingTop() + parent.getPaddingBottom(), header.getLayoutParams().height);
            header.measure(childWidth, childHeight);
            // The header has no parent to place it, so it is laid out at 0,0 in its own
            // coordinates.
            header.layout(0, 0, header.getMeasuredWidth(), header.getMeasuredHeight());
            headers.put(headerId, viewHolder);
        }
        return viewHolder.itemView;
    }

    public void invalidate() {
        headers.clear();
    }

    private int getOrientation(RecyclerView parent) {
        if (parent.getLayoutManager() instanceof LinearLayoutManager) {
            return ((LinearLayoutManager) parent.getLayoutManager()).getOrientation();
        }
        // Layout managers other than LinearLayoutManager are measured as vertical.
        return LinearLayoutManager.VERTICAL;
    }
}
