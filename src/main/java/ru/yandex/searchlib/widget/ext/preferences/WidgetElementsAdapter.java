/*
 * Backs the draggable, swipeable list of widget elements in the preferences. It edits the list it
 * was given in place, so reorders and removals are visible to whoever holds that list. Moves keep
 * elements with a fixed position inside the first fixedCount rows: a move onto a fixed element
 * there is ignored, and a fixed element dragged into that region snaps to its own fixed index.
 * Each row shows the element's title and a colored circle icon.
 */
package ru.yandex.searchlib.widget.ext.preferences;

import android.content.Context;
import android.graphics.drawable.Drawable;
import androidx.annotation.ColorInt;
import androidx.annotation.DrawableRes;
import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import java.util.Collections;
import java.util.List;

import ru.yandex.searchlib.ui.ColoredCircleIconDrawable;
import ru.yandex.searchlib.ui.ItemTouchHelperAdapter;
import ru.yandex.searchlib.util.ViewUtils;
import ru.yandex.searchlib.widget.ext.R;
import ru.yandex.searchlib.widget.ext.elements.WidgetElement;

class WidgetElementsAdapter extends RecyclerView.Adapter<WidgetElementsAdapter.ViewHolder>
        implements ItemTouchHelperAdapter {

    @NonNull
    private final List<WidgetElement> elements;
    /**
     * Size of the leading region where fixed positions are enforced; setFixedCount can change it.
     */
    private int fixedCount;

    public WidgetElementsAdapter(@NonNull final List<WidgetElement> elements,
                                 final int fixedCount) {
        super();
        this.elements = elements;
        this.fixedCount = fixedCount;
    }

    @Override
    public ViewHolder onCreateViewHolder(final ViewGroup parent, final int viewType) {
        final View view = LayoutInflater.from(parent.getContext()).inflate(
                R.layout.searchlib_widget_preferences_elements_list_item, parent, false);
        return new ViewHolder(view);
    }

    /**
     * Removes the element from the shared list itself, not from a copy.
     */
    @Override
    public void onItemDismiss(final int position) {
        elements.remove(position);
        notifyItemRemoved(position);
    }

    /**
     * With fixedCount 3, a non-fixed element dragged from 5 to 1 goes to 1 if the element at 1 is
     * not fixed. A fixed element with fixed position 0 dragged from 4 to 2 lands at 0 instead.
     * notifyItemMoved reports the real target, which may differ from toPosition.
     */
    @Override
    public void onItemMove(final int fromPosition, final int toPosition) {
        final WidgetElement fromElement = elements.get(fromPosition);
        // The first check ignores moves onto a fixed element within the leading region.
        if (elements.get(toPosition).getFixedPosition() >= 0 && toPosition < fixedCount) {
            return; //not changing fixed elements
        }
        final int realToPosition;
        if (fromElement.getFixedPosition() < 0 || toPosition >= fixedCount) {
            realToPosition = toPosition;
        } else {
            realToPosition = fromElement.getFixedPosition();
        }
        // Adjacent swaps shift each element in between by one place and keep their relative order.
        if (fromPosition < realToPosition) {
            for (int i = fromPosition; i < realToPosition; i++) {
                Collections.swap(elements, i, i + 1);
            }
        } else {
            for (int i = fromPosition; i > realToPosition; i--) {
                Collections.swap(elements, i, i - 1);
            }
        }
        notifyItemMoved(fromPosition, realToPosition);
    }

    @Override
    public void onBindViewHolder(final ViewHolder holder, final int position) {
        holder.bind(elements.get(position));
    }

    /**
     * Only affects later moves; existing rows are not rebound.
     */
    public void setFixedCount(final int fixedCount) {
        this.fixedCount = fixedCount;
    }

    @Override
    public int getItemCount() {
        return elements.size();
    }

    static class ViewHolder extends RecyclerView.ViewHolder {

        @NonNull
        private final TextView title;

        @NonNull
        private final ImageView icon;

        public ViewHolder(@NonNull final View itemView) {
            super(itemView);
            title = ViewUtils.findChildView(itemView, R.id.text);
            icon = ViewUtils.findChildView(itemView, R.id.item_icon);
        }

        /**
         * The icon is drawn at the inner size inside a colored circle whose intrinsic size is the
         * larger full size, so the circle leaves a margin around it.
         */
        @NonNull
        private static Drawable createIcon(@NonNull final Context context,
                                           @DrawableRes final int iconId,
                                           @ColorInt final int color) {
            final Drawable icon = ContextCompat.getDrawable(context, iconId);
            final int iconSize = context.getResources().
                    getDimensionPixelSize(R.dimen.searchlib_widget_preview_element_icon_size);
            icon.setBounds(0, 0, iconSize, iconSize);
            final ColoredCircleIconDrawable drawable =
                    new ColoredCircleIconDrawable(icon, color);
            final int fullIconSize = context.getResources().
                    getDimensionPixelSize(R.dimen.searchlib_widget_preview_element_full_icon_size);
            drawable.setIntrinsicHeight(fullIconSize);
            drawable.setIntrinsicWidth(fullIconSize);
            return drawable;
        }

        /**
         * Builds a new icon drawable on every bind, with the element's own icon and color.
         */
        public void bind(@NonNull final WidgetElement element) {
            final Context context = itemView.getContext();
            title.setText(element.getTitle(context));
            final Drawable iconDrawable = createIcon(context, element.getIconId(),
                    element.getColor(context));
            icon.setImageDrawable(iconDrawable);
        }
    }
}
