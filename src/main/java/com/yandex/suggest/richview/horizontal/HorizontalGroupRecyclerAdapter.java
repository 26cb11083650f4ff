/*
 * Feeds one group of IntentSuggest items, plus the group's base SuggestPosition, to a horizontal
 * RecyclerView. View holders come from HorizontalItemViewHolderFactory, which this adapter
 * configures with the action listener, image loader, text cropper and icon style. Each time a new
 * suggest list is set, the nested MaxItemHeightNotifier measures the next newly created holder
 * filled with the text that has the most line breaks, and reports that height once to the
 * MaxHeightChangeListener. setSuggests or clear must come before the data set is refreshed,
 * because the item count and binding read the stored list.
 */
package com.yandex.suggest.richview.horizontal;

import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.annotation.VisibleForTesting;
import androidx.recyclerview.widget.RecyclerView;

import com.yandex.suggest.adapter.SuggestViewActionListener;
import com.yandex.suggest.image.SuggestImageLoader;
import com.yandex.suggest.model.IntentSuggest;
import com.yandex.suggest.mvp.SuggestPosition;
import com.yandex.suggest.richview.view.TextCropper;
import com.yandex.suggest.utils.StringUtils;

import java.util.List;
import java.util.Objects;

class HorizontalGroupRecyclerAdapter extends RecyclerView.Adapter<HorizontalItemViewHolder<?>> {

    @NonNull
    private final MaxItemHeightNotifier heightNotifier;
    @NonNull
    private final HorizontalItemViewHolderFactory viewHolderFactory;
    @Nullable
    private List<? extends IntentSuggest> suggests;
    @Nullable
    private SuggestPosition position;
    @Nullable
    private TextCropper textCropper;

    HorizontalGroupRecyclerAdapter(@NonNull MaxHeightChangeListener listener) {
        // The notifier and the factory each start with their own DefaultTextCropper.
        // setTextCropper later replaces both.
        this.heightNotifier = new MaxItemHeightNotifier(listener);
        this.textCropper = new DefaultTextCropper();
        this.viewHolderFactory = new HorizontalItemViewHolderFactory();
        this.viewHolderFactory.setTextCropper(textCropper);
    }

    @Override
    public int getItemCount() {
        return suggests != null ? suggests.size() : 0;
    }

    @Override
    public int getItemViewType(int position) {
        final List<? extends IntentSuggest> list = suggests;
        // Every position gets the view type of the first suggest, so all items in one list use the
        // same kind of holder.
        return viewHolderFactory.getViewType(Objects.requireNonNull(list).get(0));
    }

    void clear() {
        suggests = null;
        position = null;
        heightNotifier.setSuggests(null);
    }

    @Override
    public void onBindViewHolder(@NonNull HorizontalItemViewHolder itemHolder, int position) {
        // Nothing is bound while no list or base position is stored, for example after clear().
        if (suggests != null && this.position != null) {
            final IntentSuggest suggest = suggests.get(position);
            // Positions are derived from the group's base. For example, with a base
            // positionInContainer of 4 and row 2, item 1 gets container position 5, row 2 and
            // column 1.
            final SuggestPosition suggestPosition =
                    new SuggestPosition(this.position.getPositionInContainer() + position,
                            this.position.getRow(),
                            position);
            itemHolder.bind(suggest, suggestPosition);
        }
    }

    @Override
    @NonNull
    public HorizontalItemViewHolder<?> onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        final HorizontalItemViewHolder<?> itemViewHolder =
                viewHolderFactory.createViewHolder(parent, viewType);
        // Measurement happens at creation, before binding. The holder is still empty, so the
        // longest text can be put into it temporarily.
        heightNotifier.notifyHeight(itemViewHolder);
        return itemViewHolder;
    }

    @Override
    public void onViewRecycled(@NonNull HorizontalItemViewHolder<?> holder) {
        holder.onRecycled();
    }

    void setActionListener(@Nullable SuggestViewActionListener actionListener) {
        viewHolderFactory.setActionListener(actionListener);
    }

    void setImageLoader(@NonNull SuggestImageLoader imageLoader) {
        viewHolderFactory.setImageLoader(imageLoader);
    }

    void setSuggests(@NonNull List<? extends IntentSuggest> suggests,
                     @NonNull SuggestPosition position) {
        this.suggests = suggests;
        this.position = position;
        heightNotifier.setSuggests(suggests);
    }

    /**
     * Null reaches the factory, so new holders get no cropper, but the notifier keeps its previous
     * non-null cropper.
     */
    void setTextCropper(@Nullable TextCropper textCropper) {
        this.textCropper = textCropper;
        viewHolderFactory.setTextCropper(textCropper);
        if (this.textCropper != null) {
            heightNotifier.setTextCropper(this.textCropper);
        }
    }

    void setUseRoundIcon(boolean useRoundIcon) {
        viewHolderFactory.setRoundIcon(useRoundIcon);
    }

    interface MaxHeightChangeListener {
        void onMaxHeightChanged(int maxHeight);
    }

    /**
     * Reports the height of the tallest expected item at most once per list. The notified flag is
     * cleared whenever the list or cropper changes.
     */
    @VisibleForTesting
    static class MaxItemHeightNotifier {

        /**
         * Both specs are UNSPECIFIED, so measure() returns the item's natural size without any
         * width limit.
         */
        private final int widthSpec =
                View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED);
        private final int heightSpec =
                View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED);

        @NonNull
        private final MaxHeightChangeListener listener;
        private boolean notified;
        @Nullable
        private List<? extends IntentSuggest> suggests;
        @NonNull
        private TextCropper textCropper;

        MaxItemHeightNotifier(@NonNull MaxHeightChangeListener listener) {
            this.listener = listener;
            notified = false;
            textCropper = new DefaultTextCropper();
        }

        void notifyHeight(@NonNull HorizontalItemViewHolder<?> holder) {
            // With no list, or after one report for the current list, later holders are not
            // measured.
            if (notified || suggests == null) return;

            final String suggest = findLongestSuggest();
            final int maxHeight = measureHeight(holder, suggest);

            notified = true;
            listener.onMaxHeightChanged(maxHeight);
        }

        @SuppressWarnings("WeakerAccess")
        @Nullable
        String findLongestSuggest() {
            if (suggests == null) return null;

            int maxLines = 0;
            String suggest = null;
            // Counts the newline characters in each cropped text. With DefaultTextCropper the text
            // is unchanged, so this is the original newline count. Because of >=, ties go to the
            // later item. For example, "a", "b\nc", "d\ne" give 0, 1, 1, and "d\ne" is chosen. An
            // empty list returns null.
            for (IntentSuggest s : suggests) {
                final int lines = StringUtils.countOccurrences(
                        textCropper.crop(s.getText()).toString(), "\n");
                if (lines >= maxLines) {
                    maxLines = lines;
                    suggest = s.getText();
                }
            }

            return suggest;
        }

        /**
         * Puts the chosen text into the given holder, measures its item view and returns the
         * measured pixel height. This changes the holder's content until it is bound.
         */
        int measureHeight(@NonNull HorizontalItemViewHolder<?> holder, @Nullable String suggest) {
            // Mock ViewHolder for longest item
            holder.setLongestText(suggest);

            final View itemView = holder.getItemView();
            itemView.measure(widthSpec, heightSpec);
            return itemView.getMeasuredHeight();
        }

        void setSuggests(@Nullable List<? extends IntentSuggest> suggests) {
            this.suggests = suggests;
            // A new list allows one more height report on the next holder creation.
            notified = false;
        }

        void setTextCropper(@NonNull TextCropper textCropper) {
            this.textCropper = textCropper;
            notified = false;
        }
    }
}
