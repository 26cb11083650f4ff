/*
 * Displays FullTextSuggest items in a RecyclerView and reports taps to an optional listener. Each
 * item's getCount value is its view type. A count of 4 inflates the fact layout, bound by
 * FactViewHolder, and every other count inflates the suggest layout, bound by
 * FullTextSuggestViewHolder. Every holder handles clicks on its own row and forwards them to the
 * adapter, which maps the holder's position back to the current item list and calls ClickListener.
 */
package ru.yandex.searchlib.search;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import java.util.List;

import ru.yandex.searchlib.search.suggest.FullTextSuggest;
import ru.yandex.searchlib.util.ViewUtils;
import ru.yandex.searchlib.widget.ext.R;

/**
 * Adapter to show suggestions
 */
public class SuggestAdapter extends SwappableAdapter<FullTextSuggest, SuggestAdapter.BaseSuggestViewHolder>
    implements ItemClickListener<SuggestAdapter.BaseSuggestViewHolder> {

    /**
     * Receives the suggest behind a tapped row. The adapter calls it only when a non-null listener
     * was given and the tapped holder still has a position.
     */
    public interface ClickListener {
        void onSuggestClick(@NonNull FullTextSuggest suggest);
    }

    @Nullable
    private final ClickListener listener;

    /**
     * The list becomes the adapter's item list until swap replaces it, so holder positions index
     * straight into it.
     */
    public SuggestAdapter(@NonNull List<FullTextSuggest> suggests, @Nullable ClickListener listener) {
        super(suggests);
        this.listener = listener;
    }

    @NonNull
    @Override
    public BaseSuggestViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        LayoutInflater inflater = LayoutInflater.from(parent.getContext());
        final BaseSuggestViewHolder result;
        // The type comes from getItemViewType, so only a suggest whose count is 4 gets the fact
        // row. Any other count, including the 0 and 2 set in SuggestInteractor, falls through to
        // the full text row.
        switch (viewType) {
            case 4:
                // The adapter passes itself as the holder's click target, which routes taps into
                // onItemClick.
                result = new FactViewHolder(inflater.inflate(R.layout.searchlib_widget_search_fact_item, parent, false), this);
                break;
            default:
                result = new FullTextSuggestViewHolder(
                        inflater.inflate(R.layout.searchlib_widget_search_suggest_item, parent, false), this);
                break;
        }
        return result;
    }

    @Override
    public void onBindViewHolder(@NonNull BaseSuggestViewHolder holder, int position) {
        holder.bind(getItems().get(position));
    }

    @Override
    public void onItemClick(@NonNull BaseSuggestViewHolder holder, @NonNull View view) {
        if (listener != null) {
            // A holder whose item was removed, or whose layout is still pending, reports
            // NO_POSITION. Such taps are dropped instead of reading a wrong or out-of-range item.
            int position = holder.getAdapterPosition();
            if (position != RecyclerView.NO_POSITION) {
                FullTextSuggest suggest = getItems().get(position);
                listener.onSuggestClick(suggest);
            }
        }
    }

    @Override
    public int getItemViewType(int position) {
        // The returned value must match the cases in onCreateViewHolder's switch.
        return getItems().get(position).getCount();
    }

    abstract static class BaseSuggestViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {

        @Nullable
        private final ItemClickListener<BaseSuggestViewHolder> listener;

        BaseSuggestViewHolder(@NonNull View itemView, @Nullable ItemClickListener<BaseSuggestViewHolder> listener) {
            super(itemView);
            this.listener = listener;
            // The whole row is clickable. The holder passes itself along with each click so the
            // adapter can look up its position.
            itemView.setOnClickListener(this);
        }

        abstract void bind(@NonNull FullTextSuggest suggest);

        @Override
        public void onClick(@NonNull View view) {
            if (listener != null) {
                listener.onItemClick(this, view);
            }
        }
    }

    static class FullTextSuggestViewHolder extends BaseSuggestViewHolder {

        @NonNull
        private final ForegroundColorSpan inactiveSpan;
        @NonNull
        private final TextView textView;
        @NonNull
        private final ImageView iconView;

        private final int inactiveColor;

        FullTextSuggestViewHolder(@NonNull View itemView, @Nullable ItemClickListener<BaseSuggestViewHolder> listener) {
            super(itemView, listener);
            inactiveColor = ContextCompat.getColor(itemView.getContext(),
                    R.color.searchlib_widget_search_popup_suggest_inactive);
            // One span is built per holder from the inactive color and is attached to a fresh
            // SpannableString on each bind.
            inactiveSpan = new ForegroundColorSpan(inactiveColor);
            textView = ViewUtils.findViewById(itemView, R.id.text);
            iconView = ViewUtils.findViewById(itemView, R.id.item_icon);

        }

        @Override
        void bind(@NonNull FullTextSuggest suggest) {
            final String text = suggest.getText();
            final String query = suggest.getQuery();

            // show the query prefix of the suggest in the inactive color
            if (text != null && query != null && text.startsWith(query)) {
                SpannableString spannableString = new SpannableString(text);
                // Example: text "weather today" with query "weather" colors characters 0 to 7 and
                // leaves " today" in the default color. An empty query gives a zero-length span,
                // so nothing is recolored.
                spannableString.setSpan(inactiveSpan, 0, query.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                textView.setText(spannableString);
            } else {
                textView.setText(text);
            }

            // A count of exactly 1 shows the history icon, and every other count shows the search
            // icon.
            if (suggest.getCount() != 1) {
                iconView.setImageResource(R.drawable.searchlib_widget_ic_search);
            } else {
                iconView.setImageResource(R.drawable.searchlib_widget_ic_history);
            }
        }
    }

    static class FactViewHolder extends BaseSuggestViewHolder {

        @NonNull
        private final TextView title;

        @NonNull
        private final TextView description;

        FactViewHolder(@NonNull View itemView, @Nullable ItemClickListener<BaseSuggestViewHolder> listener) {
            super(itemView, listener);
            title = ViewUtils.findViewById(itemView, R.id.fact_title);
            description = ViewUtils.findViewById(itemView, R.id.fact_description);
        }

        @Override
        void bind(@NonNull FullTextSuggest suggest) {
            title.setText(suggest.getText());
            description.setText(suggest.getDescription());
        }
    }
}
