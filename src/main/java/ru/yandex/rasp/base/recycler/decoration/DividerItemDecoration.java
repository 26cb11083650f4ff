/*
 * Draws a horizontal divider drawable under or above RecyclerView rows and reserves matching space
 * for it in getItemOffsets. A Builder collects the options and the private constructor copies
 * them. getItemOffsets and drawDividers apply the same skips, so rows rejected by the checker, or
 * section headers when section dividers are off, get neither space nor a line. Dividers are drawn
 * over the items or beneath them, depending on drawOver. They span the full width before a section
 * header or at the last drawn row, and are inset by dividerSize elsewhere.
 */
package ru.yandex.rasp.base.recycler.decoration;

import android.content.Context;
import android.content.res.Resources;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.view.ViewGroup;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import ru.yandex.rasp.R;
import ru.yandex.rasp.base.recycler.decoration.section.SectionHeaderDecoration;

public class DividerItemDecoration extends RecyclerView.ItemDecoration {

    /**
     * Theme attribute holding the divider drawable; the Builder resolves it from the context
     * theme.
     */
    private static final int[] ATTRS = new int[]{R.attr.dividerGray};

    private Paint paint;
    private Drawable divider;
    private int dividerSize;
    private boolean drawLast;
    private boolean drawBetweenFirst;
    private boolean drawSectionDividers;
    private boolean drawOver;
    private boolean placeAtTop;
    private SectionHeaderDecoration sectionDecoration;
    private DecorationChecker checker;

    private void drawDividers(Canvas c, RecyclerView parent) {
        int left = parent.getPaddingLeft();
        int right = parent.getWidth() - parent.getPaddingRight();
        int height = divider.getIntrinsicHeight();

        // Loops over attached child views, not adapter items; with drawLast false the last visible
        // child gets no divider.
        int childCount = drawLast ? parent.getChildCount() : parent.getChildCount() - 1;
        for (int i = 0; i < childCount; i++) {
            View child = parent.getChildAt(i);
            final int position = parent.getChildAdapterPosition(child);

            if (checker != null && !checker.isDecorated(position)) {
                continue;
            }
            if (!drawSectionDividers && sectionDecoration != null && sectionDecoration.isHeaderPosition(position)) {
                continue;
            }

            ViewGroup.MarginLayoutParams params = (RecyclerView.LayoutParams) child.getLayoutParams();

            int top, bottom;

            // Top placement puts the divider in the gap above the child's top margin, otherwise
            // below its bottom margin. Example: bottom 200, bottomMargin 8, height 2 gives bounds
            // 208 to 210.
            if (placeAtTop) {
                bottom = child.getTop() - params.topMargin;
                top = bottom - height;
            } else {
                top = child.getBottom() + params.bottomMargin;
                bottom = top + height;
            }

            // Full-width cases are the last drawn child when drawBetweenFirst is set, and a row
            // whose next position is a section header; all others are inset by dividerSize on both
            // sides.
            if (i == childCount - 1 && drawBetweenFirst) {
                divider.setBounds(left, top, right, bottom);
            } else {
                final int p = position + 1;
                if (sectionDecoration != null && sectionDecoration.isHeaderPosition(p)) {
                    divider.setBounds(left, top, right, bottom);
                } else {
                    divider.setBounds(left + dividerSize, top, right - dividerSize, bottom);

                    if (paint != null) {
                        // When a colour was configured, the strips left empty by the inset are
                        // filled with that colour.
                        c.drawRect(0, top, dividerSize, bottom, paint);
                        c.drawRect(right - dividerSize, top, right, bottom, paint);
                    }
                }
            }
            divider.draw(c);
        }
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        super.getItemOffsets(outRect, view, parent, state);
        final int position = parent.getChildAdapterPosition(view);

        if (checker != null && !checker.isDecorated(position)) {
            return;
        }
        if (!drawSectionDividers && sectionDecoration != null && sectionDecoration.isHeaderPosition(position)) {
            return;
        }

        // Reserves exactly the drawable's intrinsic height, the same height drawDividers uses, so
        // the line fits the gap.
        if (placeAtTop) {
            outRect.top = divider.getIntrinsicHeight();
        } else {
            outRect.bottom = divider.getIntrinsicHeight();
        }
    }

    @Override
    public void onDraw(Canvas c, RecyclerView parent, RecyclerView.State state) {
        // drawOver picks the pass: onDrawOver paints over the item views, onDraw paints beneath
        // them.
        if (drawOver) return;
        drawDividers(c, parent);
    }

    @Override
    public void onDrawOver(Canvas c, RecyclerView parent, RecyclerView.State state) {
        if (!drawOver) return;
        drawDividers(c, parent);
    }

    public interface DecorationChecker {

        /**
         * Возвращает true, если для item'a на позиции {@code position} нужно отрисовывать декор
         */
        boolean isDecorated(int position);
    }

    public static class Builder {
        private Context context;

        private Drawable divider;
        private int color = 0;
        private int dividerSize = 0;
        /**
         * Defaults: last divider drawn, no full-width last row, dividers over items and on section
         * headers, placed below rows.
         */
        private boolean drawLast = true;
        private boolean drawFirst = false;
        private boolean drawOverItems = true;
        private boolean drawSections = true;
        private boolean placeAtTopOption = false;

        private SectionHeaderDecoration sectionDecoration;
        private DecorationChecker checker;

        /**
         * Reads the themed drawable and falls back to divider_gray_light if the resource lookup
         * throws NotFoundException.
         */
        public Builder(Context context) {
            this.context = context;
            try {
                TypedArray a = context.obtainStyledAttributes(ATTRS);
                divider = a.getDrawable(0);
                a.recycle();
            } catch (Resources.NotFoundException e) {
                divider = ContextCompat.getDrawable(context, R.drawable.divider_gray_light);
            }
        }

        public DividerItemDecoration build() {
            return new DividerItemDecoration(this);
        }

        public Builder setChecker(DecorationChecker checker) {
            this.checker = checker;
            return this;
        }

        public Builder setDrawFirst(boolean drawFirst) {
            // drawFirst can be true only while drawLast is true. setDrawLast reapplies this, so
            // setDrawFirst(true) followed by setDrawLast(false) leaves it false, and a later
            // setDrawLast(true) does not restore it.
            this.drawFirst = drawFirst && this.drawLast;
            return this;
        }

        public Builder setDividerSize(int dividerResId) {
            // Takes a dimension resource id, not pixels, and converts it to a pixel size for the
            // side insets.
            this.dividerSize = context.getResources().getDimensionPixelSize(dividerResId);
            return this;
        }

        public Builder setColor(int color) {
            this.color = color;
            return this;
        }

        public Builder setSectionDecoration(SectionHeaderDecoration decoration) {
            this.sectionDecoration = decoration;
            return this;
        }

        public Builder setPlaceAtTop(boolean placeAtTop) {
            this.placeAtTopOption = placeAtTop;
            return this;
        }

        public Builder setDrawSections(boolean drawSections) {
            this.drawSections = drawSections;
            return this;
        }

        public Builder setDrawLast(boolean drawLast) {
            this.drawLast = drawLast;
            return setDrawFirst(this.drawFirst);
        }
    }

    private DividerItemDecoration(Builder builder) {
        this.dividerSize = builder.dividerSize;
        this.divider = builder.divider;
        this.drawLast = builder.drawLast;
        this.drawBetweenFirst = builder.drawFirst;
        this.drawOver = builder.drawOverItems;
        this.drawSectionDividers = builder.drawSections;
        this.placeAtTop = builder.placeAtTopOption;
        this.checker = builder.checker;

        int color = builder.color;
        // A colour of 0 means no fill paint, and the inset strips are then left undrawn.
        if (color != 0) {
            paint = new Paint();
            paint.setColor(color);
            paint.setStrokeWidth(divider.getIntrinsicHeight());
        }

        this.sectionDecoration = builder.sectionDecoration;
    }
}
