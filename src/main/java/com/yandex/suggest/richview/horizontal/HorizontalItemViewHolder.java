package com.yandex.suggest.richview.horizontal;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;

import com.yandex.suggest.model.IntentSuggest;
import com.yandex.suggest.mvp.SuggestPosition;

/**
 * Base holder for one horizontal item. T is the suggest type it binds.
 */
abstract class HorizontalItemViewHolder<T extends IntentSuggest>
        extends RecyclerView.ViewHolder {

    HorizontalItemViewHolder(@NonNull View view) {
        super(view);
    }

    @NonNull
    View getItemView() {
        return itemView;
    }

    /**
     * Binds a given suggest to view item holder.
     */
    abstract void bind(@NonNull T suggest, @NonNull SuggestPosition suggestPosition);
    /**
     * Sets the longest suggest text to view item holder, used to measure item height.
     */
    abstract void setLongestText(@Nullable String text);

    /**
     * Called from the adapter's onViewRecycled. Subclasses override it to release what they hold.
     */
    protected void onRecycled() {
        // Do nothing for base holder
    }
}
