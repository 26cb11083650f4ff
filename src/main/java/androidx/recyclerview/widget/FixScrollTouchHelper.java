/*
 * Extends ItemTouchHelper so that a touch on a holder implementing ScrollableHolder, which reports
 * a scrollable view under the event, finds no child view and so is not taken up by the helper.
 */
package androidx.recyclerview.widget;

import android.view.MotionEvent;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

/**
 * ItemTouchHelper that ignores touches on view holders reporting a scrollable view under the touch event.
 */
public class FixScrollTouchHelper extends ItemTouchHelper {
  public FixScrollTouchHelper(@NonNull Callback callback) {
    super(callback);
  }

  @Nullable
  @Override
  View findChildView(@NonNull MotionEvent event) {
    View view = super.findChildView(event);

    if (view == null) {
      return null;
    }

    // findContainingViewHolder maps the hit view to its holder; a null holder fails the instanceof
    // test, so the view is returned unchanged.
    RecyclerView.ViewHolder viewHolder = mRecyclerView.findContainingViewHolder(view);
    if (viewHolder instanceof ScrollableHolder && ((ScrollableHolder) viewHolder).hasScrollableViewUnder(event)) {
      return null;
    }

    return view;
  }

  public interface ScrollableHolder {
    boolean hasScrollableViewUnder(@NonNull MotionEvent event);
  }

}
