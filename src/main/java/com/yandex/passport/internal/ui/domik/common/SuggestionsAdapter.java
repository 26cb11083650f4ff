/*
 * RecyclerView adapter that shows a list of strings, one button per item. setSuggestions replaces
 * the whole list and redraws every row. Each bound button passes its text to the listener given at
 * construction.
 */
package com.yandex.passport.internal.ui.domik.common;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.yandex.passport.R;

import java.util.ArrayList;
import java.util.List;

public class SuggestionsAdapter extends RecyclerView.Adapter<SuggestionsAdapter.SuggestionHolder> {

    /**
     * A private copy, so later changes to the caller's list do not show until setSuggestions is
     * called again.
     */
    private final List<String> suggestions = new ArrayList<>();
    @NonNull
    private final OnSuggestSelectedListener listener;

    public SuggestionsAdapter(@NonNull OnSuggestSelectedListener listener) {
        this.listener = listener;
    }

    @Override
    public int getItemCount() {
        return suggestions.size();
    }

    @Override
    public void onBindViewHolder(@NonNull SuggestionHolder holder, int position) {
        String suggest = suggestions.get(position);
        holder.bind(suggest);
    }

    @NonNull
    @Override
    public SuggestionHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        LayoutInflater inflater = LayoutInflater.from(parent.getContext());
        View root = inflater.inflate(R.layout.passport_item_suggest, parent, false);
        return new SuggestionHolder(root);
    }

    public void setSuggestions(@NonNull List<String> suggestions) {
        // Clearing before adding means an empty input gives zero items instead of keeping the old
        // ones.
        this.suggestions.clear();
        this.suggestions.addAll(suggestions);
        notifyDataSetChanged();
    }

    public interface OnSuggestSelectedListener {

        void onSuggestSelected(@NonNull String suggest);
    }

    /**
     * Declared as an inner class so that it can reach the adapter's listener.
     */
    public class SuggestionHolder extends RecyclerView.ViewHolder {

        @NonNull
        private final Button button;

        private SuggestionHolder(View root) {
            super(root);
            // The root of passport_item_suggest must itself be a Button, or this cast throws
            // ClassCastException.
            button = (Button) root;
        }

        public void bind(String suggestion) {
            button.setText(suggestion);
            // The click listener is replaced on every bind, so a reused holder always reports the
            // text it currently shows.
            button.setOnClickListener((v) -> onItemClick(suggestion, v));
        }

        private void onItemClick(String suggestion, View v) {
            listener.onSuggestSelected(suggestion);
        }
    }
}
