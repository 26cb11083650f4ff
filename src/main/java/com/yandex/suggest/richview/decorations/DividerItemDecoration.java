/*
 * Draws a divider view between rows of a RecyclerView laid out by a LinearLayoutManager. The
 * divider is inflated once, measured against its container, and reserved as bottom space under
 * each row that needs one. It is then painted by translating the canvas to that row's bottom.
 * needsDivider gives one rule to both getItemOffsets and onDraw, so the reserved space and the
 * drawn dividers match: no divider touches a group title (type -1) or follows the last row in
 * layout order, and with drawOnlyInGroups one side must be type 0.
 */
package com.yandex.suggest.richview.decorations;

import android.graphics.Canvas;
import android.graphics.Rect;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.yandex.suggest.richview.R;

public final class DividerItemDecoration extends RecyclerView.ItemDecoration {
    @NonNull
    private final LinearLayoutManager layoutManager;
    /**
     * When true, a divider is drawn only where the row or its next neighbour has type 0.
     */
    private final boolean drawOnlyInGroups;
    @NonNull
    private final View dividerView;

    public DividerItemDecoration(@NonNull LayoutInflater inflater,
                                 @NonNull ViewGroup container,
                                 @NonNull LinearLayoutManager layoutManager,
                                 boolean drawOnlyInGroups) {
        this.layoutManager = layoutManager;
        this.drawOnlyInGroups = drawOnlyInGroups;
        this.dividerView = createDividerView(inflater, container);
    }

    /**
     * Adds translationY so the divider follows rows that are animating; save and restore keep the
     * translation from affecting later drawing on the same canvas.
     */
    private void drawDivider(@NonNull Canvas canvas, @NonNull View childView) {
        canvas.save();
        canvas.translate(0, childView.getBottom() + childView.getTranslationY());
        dividerView.draw(canvas);
        canvas.restore();
    }

    @NonNull
    private View createDividerView(@NonNull LayoutInflater inflater, @NonNull ViewGroup container) {
        final View view = inflater.inflate(R.layout.suggest_richview_divider_view, container, false);
        measureDividerView(view, container);
        return view;
    }

    /**
     * Gives the divider MATCH_PARENT width and WRAP_CONTENT height when its layout has none; width
     * is the container width minus horizontal padding, and height is unconstrained so the divider
     * takes its own wrapped height.
     */
    private void measureDividerView(@NonNull View view, @NonNull ViewGroup container) {
        if (view.getLayoutParams() == null) {
            view.setLayoutParams(new ViewGroup.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT
            ));
        }

        int widthMeasureSpec = View.MeasureSpec.makeMeasureSpec(container.getWidth(), View.MeasureSpec.EXACTLY);
        int heightMeasureSpec = View.MeasureSpec.makeMeasureSpec(container.getHeight(), View.MeasureSpec.UNSPECIFIED);

        final int width = ViewGroup.getChildMeasureSpec(widthMeasureSpec,
                container.getPaddingLeft() + container.getPaddingRight(), view.getLayoutParams().width);
        final int height = ViewGroup.getChildMeasureSpec(heightMeasureSpec,
                container.getPaddingTop() + container.getPaddingBottom(), view.getLayoutParams().height);

        view.measure(width, height);
        // Laid out at the origin because the real position comes from the canvas translation in
        // drawDivider.
        view.layout(0, 0, view.getMeasuredWidth(), view.getMeasuredHeight());
    }

    private boolean needsDivider(@NonNull RecyclerView parent, @NonNull View view) {
        // Assumes the RecyclerView has an adapter set.
        final RecyclerView.Adapter adapter = parent.getAdapter();
        final int adapterItemCount = adapter.getItemCount();
        final int position = parent.getChildAdapterPosition(view);

        // Views that have no adapter position (-1, for example while being removed) get no
        // divider.
        if (position >= adapterItemCount || position < 0) {
            return false;
        }

        // Тип -1 - заголовок группы
        final int itemType = adapter.getItemViewType(position);
        if (itemType == -1) {
            return false;
        }

        // Проверка следующего элемента: если следующий элемент - заголовок, то разделитель не нужен
        final int nextPosition = layoutManager.getReverseLayout() ? position - 1 : position + 1;

        // In reverse layout the next row on screen has the lower position; for example, position 0
        // gives next -1 and therefore no divider.
        if (nextPosition >= adapterItemCount || nextPosition < 0) {
            return false;
        }

        final int nextItemType = adapter.getItemViewType(nextPosition);
        if (nextItemType == -1) {
            return false;
        }

        // В зависимости от текущего положения разделителя, можно отрисовать общий разделитель или разделитель
        // между элементами группы
        final boolean isDividerPositionInGroupPosition = nextItemType == 0
                || itemType == 0;

        // For example, with drawOnlyInGroups and adjacent types 1 and 2 this returns false, with
        // type 0 on either side it returns true, and without drawOnlyInGroups it always returns
        // true here.
        return !(drawOnlyInGroups && !isDividerPositionInGroupPosition);
    }

    @Override
    public void getItemOffsets(@NonNull Rect outRect, @NonNull View view,
                               @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
        super.getItemOffsets(outRect, view, parent, state);

        // divider drawn only between items
        if (needsDivider(parent, view)) {
            // Only the bottom offset is set, matching drawDivider, which paints below the child.
            outRect.bottom = dividerView.getMeasuredHeight();
        }
    }

    @Override
    public void onDraw(@NonNull Canvas canvas, @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
        final int childCount = parent.getChildCount();
        // Если в списке меньше двух элементов - нет необходимости отрисовывать разделитель
        if (childCount < 2) {
            return;
        }

        // Так как размеры view могли измениться - пересчитываем размер разделителя
        measureDividerView(dividerView, parent);

        // Only attached children are walked, but needsDivider checks neighbours by adapter
        // position, so a row whose neighbour is off-screen still gets its divider.
        for (int i = 0; i < childCount; i++) {
            final View childView = parent.getChildAt(i);
            if (needsDivider(parent, childView)) {
                drawDivider(canvas, childView);
            }
        }
    }
}
