/*
 * Computes where the floating view is laid out and how it is shifted relative to its anchor child.
 * Layout places the view in a rectangle pinned to either the top or the bottom padding edge of the
 * layout manager. The edge is chosen by the item type from the attributes provider, and the
 * rectangle is then moved down by the vertical spacing. After layout or scroll, the same chosen
 * strategy compares the floating view with the anchor child and writes a status and a translation
 * offset into the shared FloatingViewState.
 */
package com.yandex.suggest.richview.view.floating;

import android.graphics.Rect;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;

import com.yandex.suggest.adapter.SuggestsAttrsProvider;

final class FloatingLayoutHelper {
    @NonNull
    private final RecyclerView.LayoutManager layoutManager;
    @NonNull
    private final SuggestsAttrsProvider attrsProvider;
    @NonNull
    private final OmniboxAnchorLayoutHelper bottomHelper;
    @NonNull
    private final OmniboxAnchorLayoutHelper topHelper;
    @NonNull
    private final Rect anchorRect;

    FloatingLayoutHelper(
            @NonNull final RecyclerView.LayoutManager layoutManager,
            @NonNull final SuggestsAttrsProvider suggestsAttrsProvider
    ) {
        this.layoutManager = layoutManager;
        this.attrsProvider = suggestsAttrsProvider;

        this.bottomHelper = new OmniboxAnchorLayoutHelperBottom(layoutManager);
        this.topHelper = new OmniboxAnchorLayoutHelperTop(layoutManager);

        this.anchorRect = new Rect();
    }

    /**
     * Shifts both edges by the same amount, so the height is unchanged: a spacing of 8 turns a
     * rect spanning 100 to 150 into 108 to 158.
     */
    private void applyOffset(@NonNull final Rect rect) {
        final int offset = attrsProvider.getVerticalSpacing();
        rect.top += offset;
        rect.bottom += offset;
    }

    @NonNull
    private OmniboxAnchorLayoutHelper selectAnchorHelper() {
        final int position = attrsProvider.getItemType();
        return position == 2 ? topHelper : bottomHelper;
    }

    void layoutFloatingView(@NonNull final View floatingView) {
        // Measurement must come first, because the helpers read the decorated measured width and
        // height.
        layoutManager.measureChildWithMargins(floatingView, 0, 0);

        // With zero height the view is laid out into an empty rect at 0,0,0,0.
        if (layoutManager.getHeight() == 0) {
            // Не на что опираться при позиционировании
            anchorRect.setEmpty();
        } else {
            selectAnchorHelper().computeAnchorRect(floatingView, anchorRect);
            applyOffset(anchorRect);
        }
        layoutManager.layoutDecoratedWithMargins(floatingView,
                anchorRect.left, anchorRect.top, anchorRect.right, anchorRect.bottom);
    }

    void updateViewState(@NonNull final FloatingViewState viewState,
                         @NonNull final View floatingView,
                         @Nullable final View currentAnchor) {

        // A null anchor means the floating item's own child is not among the laid-out children, so
        // the view keeps its laid-out place with no translation.
        if (currentAnchor != null) {
            selectAnchorHelper().computeViewState(viewState, floatingView, currentAnchor);
        } else {
            viewState.status = 1;
            viewState.offset = 0;
        }
    }

    private interface OmniboxAnchorLayoutHelper {
        void computeAnchorRect(@NonNull View floatingView, @NonNull Rect rect);
        void computeViewState(@NonNull FloatingViewState viewState,
                              @NonNull View floatingView,
                              @NonNull View currentAnchor);
    }

    /**
     * Якорное позиционирование по нижнему краю
     */
    private static class OmniboxAnchorLayoutHelperBottom implements OmniboxAnchorLayoutHelper {
        @NonNull
        private final RecyclerView.LayoutManager layoutManager;

        OmniboxAnchorLayoutHelperBottom(@NonNull final RecyclerView.LayoutManager layoutManager) {
            this.layoutManager = layoutManager;
        }

        @Override
        public void computeAnchorRect(@NonNull View floatingView, @NonNull Rect rect) {
            // Width and height include decorations and margins, matching what
            // layoutDecoratedWithMargins expects. The view is pinned to the left padding, and its
            // bottom edge sits on the bottom padding line.
            final RecyclerView.LayoutParams params = (RecyclerView.LayoutParams) floatingView.getLayoutParams();
            final int width = layoutManager.getDecoratedMeasuredWidth(floatingView) + params.leftMargin + params.rightMargin;
            final int height = layoutManager.getDecoratedMeasuredHeight(floatingView) + params.topMargin + params.bottomMargin;
            rect.left = layoutManager.getPaddingLeft();
            rect.right = rect.left + width;
            rect.bottom = layoutManager.getHeight() - layoutManager.getPaddingBottom();
            rect.top = rect.bottom - height;
        }

        @Override
        public void computeViewState(@NonNull final FloatingViewState viewState,
                                     @NonNull final View floatingView,
                                     @NonNull final View currentAnchor) {

            // A positive dy means the anchor's bottom is below the view's, so the view stays put
            // with status 1; equal bottoms give status 0. A negative dy moves the view up by that
            // amount: floating bottom 800 and anchor bottom 750 give an offset of -50, bringing
            // both bottoms level.
            final int dy = currentAnchor.getBottom() - floatingView.getBottom();
            if (dy >= 0) {
                viewState.status = (dy == 0 ? 0 : 1);
                viewState.offset = 0;
            } else {
                viewState.status = 0;
                viewState.offset = dy;
            }
        }
    }

    /**
     * Якорное позиционирование по верхнему краю
     */
    private static class OmniboxAnchorLayoutHelperTop implements OmniboxAnchorLayoutHelper {
        @NonNull
        private final RecyclerView.LayoutManager layoutManager;

        OmniboxAnchorLayoutHelperTop(@NonNull final RecyclerView.LayoutManager layoutManager) {
            this.layoutManager = layoutManager;
        }

        @Override
        public void computeAnchorRect(@NonNull View floatingView, @NonNull Rect rect) {
            final RecyclerView.LayoutParams params = (RecyclerView.LayoutParams) floatingView.getLayoutParams();
            final int width = layoutManager.getDecoratedMeasuredWidth(floatingView) + params.leftMargin + params.rightMargin;
            final int height = layoutManager.getDecoratedMeasuredHeight(floatingView) + params.topMargin + params.bottomMargin;
            rect.left = layoutManager.getPaddingLeft();
            rect.right = rect.left + width;
            // The view's top edge sits on the top padding line, and the rect grows downward by the
            // measured height.
            rect.top = layoutManager.getPaddingTop();
            rect.bottom = rect.top + height;
        }

        @Override
        public void computeViewState(@NonNull final FloatingViewState viewState,
                                     @NonNull final View floatingView,
                                     @NonNull final View currentAnchor) {

            // An anchor above the view (dy positive) leaves it pinned with status 1, and level
            // tops give status 0. When the anchor is lower, the view moves down to it: floating
            // top 0 and anchor top 30 give dy -30 and an offset of 30.
            final int dy = floatingView.getTop() - currentAnchor.getTop();
            if (dy >= 0) {
                viewState.status = (dy == 0 ? 0 : 1);
                viewState.offset = 0;
            } else {
                viewState.status = 0;
                viewState.offset = -dy;
            }
        }
    }
}
