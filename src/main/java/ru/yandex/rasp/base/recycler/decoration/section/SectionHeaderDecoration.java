package ru.yandex.rasp.base.recycler.decoration.section;

import android.graphics.Canvas;
import android.graphics.Rect;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

/**
 * ItemDecoration that adds headers for each section.
 *
 * @param <VH> ViewHolder.
 */
public class SectionHeaderDecoration<VH extends RecyclerView.ViewHolder> extends RecyclerView.ItemDecoration {

    /**
     * Supplies the header id, views and item count that decide which items get a header.
     */
    @NonNull
    private SectionHeaderAdapter adapter;

    @NonNull
    private HeaderViewCache headerCache;

    /**
     * Creates a SectionHeaderDecoration.
     *
     * @param adapter Adapter
     */
    public SectionHeaderDecoration(@NonNull SectionHeaderAdapter adapter) {
        this.adapter = adapter;
        // The cache is built on the same adapter, so cached headers match the ids this decoration
        // checks.
        this.headerCache = new HeaderViewCache<>(adapter);
    }

    /**
     * Draw the header into the canvas.
     *
     * @param canvas Canvas
     * @param parent Recycler view
     * @param header Header view
     * @param child  Child view the header belongs to
     */
    private void drawHeader(Canvas canvas, RecyclerView parent, View header, View child) {
        // Save and restore keep the clip and translation from leaking into later headers drawn on
        // the same canvas.
        canvas.save();
        // Clipping applies only when the layout manager clips to padding. The right edge is also
        // inset by the header's right margin.
        if (parent.getLayoutManager().getClipToPadding()) {
            canvas.clipRect(getClipRect(parent, header));
        }
        Rect bounds = getHeaderBounds(header, child);
        canvas.translate(bounds.left, bounds.top);
        header.draw(canvas);
        canvas.restore();
    }

    /**
     * Get the clipped rectangle.
     *
     * @param parent Recycler view
     * @param header Header view
     * @return Rect
     */
    private Rect getClipRect(RecyclerView parent, View header) {
        Rect margins = getMargins(header);
        return new Rect(
                parent.getPaddingLeft(),
                parent.getPaddingTop(),
                parent.getWidth() - parent.getPaddingRight() - margins.right,
                parent.getHeight() - parent.getPaddingBottom()
        );
    }

    /**
     * Get the header bounds.
     *
     * @param header Header view
     * @param child  Child view the header belongs to
     * @return Rect
     */
    private Rect getHeaderBounds(View header, View child) {
        Rect margins = getMargins(header);

        // The header sits just above the child it belongs to. For example, with child left 16,
        // child top 200, margins left 4 and bottom 8, and a header 40 high, the header spans top
        // 152 to bottom 192, starting at x 20.
        int left = child.getLeft() + margins.left;
        int right = left + header.getWidth();
        int bottom = child.getTop() - margins.bottom;
        int top = bottom - header.getHeight();
        bottom = top + header.getHeight();
        return new Rect(left, top, right, bottom);
    }

    /**
     * Get the margin rectangle.
     *
     * @param header Header view
     * @return Rect
     */
    private Rect getMargins(View header) {
        ViewGroup.LayoutParams lp = header.getLayoutParams();
        // Layout params without margins, or missing ones, give an all-zero rect, so no margin is
        // applied.
        if (lp instanceof ViewGroup.MarginLayoutParams) {
            ViewGroup.MarginLayoutParams marginLp = (ViewGroup.MarginLayoutParams) lp;
            return new Rect(marginLp.leftMargin, marginLp.topMargin, marginLp.rightMargin, marginLp.bottomMargin);
        }
        return new Rect();
    }

    /**
     * Returns true if the adapter position does not correspond to an item.
     *
     * @param adapterPosition Adapter position
     * @return True if invalid
     */
    private boolean isInvalidPosition(int adapterPosition) {
        // Negative positions, including RecyclerView.NO_POSITION for views with no adapter
        // position, count as invalid.
        return adapterPosition < 0 || adapterPosition >= adapter.getItemCount();
    }

    /**
     * Sets the top offset of the item so that the header view fits above it.
     *
     * @param outRect Rect
     * @param header  Header view
     */
    private void applyHeaderOffset(Rect outRect, View header) {
        Rect margins = getMargins(header);
        // The space reserved above the item is the header height plus its top and bottom margins.
        // For example, 40 + 4 + 8 gives 52.
        outRect.top = header.getHeight() + margins.top + margins.bottom;
    }

    /**
     * Returns true if the item is the first one in section.
     *
     * @param adapterPosition Adapter position
     * @return True if the item is the first one in section
     */
    public boolean isHeaderPosition(int adapterPosition) {
        if (isInvalidPosition(adapterPosition)) {
            return false;
        }
        final long headerId = adapter.getHeaderId(adapterPosition);
        if (headerId == RecyclerView.NO_ID) {
            return false;
        }

        // When there is no valid previous item, NO_ID stands in for the previous id. Position 0
        // with a real id is therefore always a header position.
        long prevHeaderId = RecyclerView.NO_ID;
        if (!isInvalidPosition(adapterPosition - 1)) {
            prevHeaderId = adapter.getHeaderId(adapterPosition - 1);
        }
        // A new section starts wherever the header id differs from the previous item's id. Equal
        // ids in a row share one header.
        return (adapterPosition == 0 || headerId != prevHeaderId) && adapterPosition != RecyclerView.NO_POSITION;
    }

    /**
     * Invalidates the cached header views of {@link HeaderViewCache}.
     */
    public void invalidateHeaders() {
        headerCache.invalidate();
    }

    @Override
    public void getItemOffsets(Rect outRect,
                               @NonNull View view,
                               RecyclerView parent,
                               @NonNull RecyclerView.State state) {
        // Only the first item of a section gets the extra top space. All other items keep the
        // default offsets.
        super.getItemOffsets(outRect, view, parent, state);
        int adapterPosition = parent.getChildAdapterPosition(view);
        if (isHeaderPosition(adapterPosition)) {
            View header = headerCache.getHeader(parent, adapterPosition);
            applyHeaderOffset(outRect, header);
        }
    }

    @Override
    public void onDrawOver(@NonNull Canvas canvas,
                           @NonNull RecyclerView parent,
                           @NonNull RecyclerView.State state) {
        // This runs after the children are drawn, so headers appear on top of them.
        super.onDrawOver(canvas, parent, state);
        final int parentChildCount = parent.getChildCount();

        // Only attached children are visited, so a header is drawn only while the first item of
        // its section is on screen.
        for (int i = 0; i < parentChildCount; i++) {
            View view = parent.getChildAt(i);
            int adapterPosition = parent.getChildAdapterPosition(view);
            if (isHeaderPosition(adapterPosition)) {
                View header = headerCache.getHeader(parent, adapterPosition);
                drawHeader(canvas, parent, header, view);
            }
        }
    }
}
