/*
 * Feeds a ListView with favourite routes drawn the way the widget draws them. Each row keeps its
 * views in a ViewHolder stored as the row's tag, and binding is left to WidgetHelper.fillItem,
 * which writes text, colours and swap visibility back through a per-holder callback instead of
 * handling views itself. Callers replace the data with replaceItems and the colour scheme with
 * setTheme; both redraw the visible rows.
 */
package ru.yandex.rasp.ui.widget;

import android.content.Context;
import android.text.SpannableString;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.ColorInt;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import butterknife.BindView;
import butterknife.ButterKnife;

import java.util.ArrayList;
import java.util.List;

import ru.yandex.rasp.R;
import ru.yandex.rasp.data.model.widget.WidgetTheme;
import ru.yandex.rasp.ui.main.favorites.FavoriteWrapper;
import ru.yandex.rasp.widget.WidgetHelper;

public class WidgetListAdapter extends ArrayAdapter<FavoriteWrapper> {
    private final LayoutInflater inflater;
    /**
     * Not final: setTheme replaces it, and every getView passes the current value to the holder.
     */
    private WidgetTheme theme;
    private final WidgetHelper widgetHelper;

    public WidgetListAdapter(@NonNull Context context,
                             @NonNull WidgetHelper widgetHelper,
                             @NonNull List<FavoriteWrapper> objects,
                             @NonNull WidgetTheme theme) {
        // The incoming list is copied, so clear and addAll in replaceItems change the adapter's
        // own list and leave the caller's list untouched.
        super(context, R.layout.list_item_widget, new ArrayList<>(objects));
        inflater = LayoutInflater.from(context);
        this.theme = theme;
        this.widgetHelper = widgetHelper;
    }

    public void replaceItems(List<FavoriteWrapper> items) {
        clear();
        addAll(items);
        notifyDataSetChanged();
    }

    public void setTheme(@NonNull WidgetTheme theme) {
        this.theme = theme;
        // Only redraws; the items stay the same, and the new theme takes effect as getView binds
        // each visible row again.
        notifyDataSetChanged();
    }

    @NonNull
    @Override
    public View getView(int position, @Nullable View convertView, @NonNull ViewGroup parent) {
        // Recycled rows arrive with a view; only new rows are inflated, with attachToRoot false
        // because the ListView adds the row itself.
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.list_item_widget, parent, false);
        }
        final ViewHolder holder;
        // The instanceof check also covers a view whose tag is null or of another type: a new
        // holder is created and stored on it.
        if (convertView.getTag() instanceof ViewHolder) {
            holder = (ViewHolder) convertView.getTag();
        } else {
            holder = new ViewHolder(convertView);
            convertView.setTag(holder);
        }
        holder.bind(getItem(position), getContext(), widgetHelper, theme);
        return convertView;
    }

    public static class ViewHolder {
        @BindView(R.id.widget_favorite_stations)
        TextView stationsView;
        @BindView(R.id.widget_favorite_times)
        TextView timesView;
        @BindView(R.id.widget_favorite_swap_container)
        View swapStationsContainer;
        @BindView(R.id.widget_favorite_swap_stations)
        ImageView swapStationsView;

        public ViewHolder(@NonNull final View convertView) {
            ButterKnife.bind(this, convertView);
        }

        /**
         * One callback per holder, closing over that holder's views, so fillItem writes into this
         * row without knowing its layout; the swap icon is tinted with a colour filter rather than
         * given another drawable.
         */
        private final WidgetHelper.FavoriteWidgetItem itemCallback = new WidgetHelper.FavoriteWidgetItem() {
            @Override
            public void setTimesText(@NonNull SpannableString text) {
                timesView.setText(text);
            }

            @Override
            public void setStationsTextColor(@ColorInt int color) {
                stationsView.setTextColor(color);
            }

            @Override
            public void setSwapIconColor(@ColorInt int color) {
                swapStationsView.setColorFilter(color);
            }

            @Override
            public void setTimesTextColor(@ColorInt int color) {
                timesView.setTextColor(color);
            }

            @Override
            public void setStationsText(@NonNull String text) {
                stationsView.setText(text);
            }

            @Override
            public void setSwapVisibility(int visibility) {
                swapStationsContainer.setVisibility(visibility);
            }
        };

        public void bind(@NonNull FavoriteWrapper favorite, Context context, @NonNull WidgetHelper widgetHelper, @NonNull WidgetTheme theme) {
            // Passes the unwrapped favourite and its selected flag; how selection changes the
            // row's look is decided inside WidgetHelper.
            widgetHelper.fillItem(context, itemCallback, favorite.getFavorite(), theme, favorite.isSelected());
        }
    }
}
