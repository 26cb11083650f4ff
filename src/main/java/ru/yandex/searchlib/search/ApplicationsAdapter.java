/*
 * RecyclerView adapter that lists app search results. Each row shows an app's label and the icon
 * the package manager reports for its package. Items live in the SwappableAdapter base list. A
 * row's holder forwards its click to the adapter, which turns the holder's current position into
 * an ApplicationItem and passes it to the optional ClickListener.
 */
package ru.yandex.searchlib.search;

import android.content.Context;
import android.content.pm.PackageManager;
import android.graphics.drawable.Drawable;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.google.devtools.build.android.desugar.runtime.ThrowableExtension;

import java.util.List;

import ru.yandex.searchlib.util.ViewUtils;
import ru.yandex.searchlib.widget.ext.R;

public class ApplicationsAdapter extends SwappableAdapter<ApplicationItem, ApplicationsAdapter.ApplicationViewHolder> implements
        ItemClickListener<ApplicationsAdapter.ApplicationViewHolder> {

    /**
     * Optional; when it is null, taps on rows are ignored.
     */
    @Nullable
    private final ClickListener clickListener;

    public ApplicationsAdapter(@NonNull List<ApplicationItem> items, @Nullable ClickListener clickListener) {
        super(items);
        this.clickListener = clickListener;
    }

    @Override
    public ApplicationViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.searchlib_widget_search_application_item, parent, false);
        // The adapter passes itself as the holder's click target, so clicks come back through
        // onItemClick, which finds the item for that holder.
        return new ApplicationViewHolder(view, this);
    }

    @Override
    public void onBindViewHolder(ApplicationViewHolder holder, int position) {
        // The list held by the base class at bind time supplies the item for this position.
        holder.bind(getItems().get(position));
    }

    @Override
    public void onItemClick(@NonNull ApplicationViewHolder viewHolder, @NonNull View v) {
        if (clickListener != null) {
            // The position is read when the click happens, not when the row was bound, so it
            // follows moves and swaps. NO_POSITION, which is reported for example while a row is
            // being removed, is skipped so the list lookup never goes out of range.
            int position = viewHolder.getAdapterPosition();
            if (position != RecyclerView.NO_POSITION) {
                ApplicationItem item = getItems().get(position);
                clickListener.onItemClick(item);
            }
        }
    }

    static class ApplicationViewHolder extends RecyclerView.ViewHolder implements
            View.OnClickListener {

        @NonNull
        private final TextView titleView;

        @NonNull
        private final ImageView iconView;

        @Nullable
        private final ItemClickListener<ApplicationViewHolder> clickListener;

        public ApplicationViewHolder(@NonNull View view, @Nullable ItemClickListener<ApplicationViewHolder> clickListener) {
            super(view);
            titleView = ViewUtils.findViewById(view, R.id.text);
            iconView = ViewUtils.findViewById(view, R.id.icon);

            this.clickListener = clickListener;
            // The whole row is the click target, not just the title or the icon.
            view.setOnClickListener(this);
        }

        public void bind(@NonNull ApplicationItem item) {
            titleView.setText(item.getLabel());

            final Context context = itemView.getContext();
            try {
                // The icon is looked up by package name on every bind. If the package is gone, the
                // icon is cleared, the exception logged and the label is still set.
                Drawable icon = context.getPackageManager().getApplicationIcon(item.getPackageName());
                iconView.setImageDrawable(icon);
            } catch (PackageManager.NameNotFoundException e) {
                iconView.setImageDrawable(null);
                ThrowableExtension.printStackTrace(e);
            }
        }

        @Override
        public void onClick(View v) {
            if (clickListener != null) {
                clickListener.onItemClick(this, v);
            }
        }
    }

    /**
     * Receives the tapped app from onItemClick; it is never called while the adapter has no
     * listener set.
     */
    public interface ClickListener {

        void onItemClick(@NonNull ApplicationItem item);
    }
}
