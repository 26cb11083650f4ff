/*
 * Fragment that shows suggestions in two parts: instant suggests and facts in an
 * InstantSuggestView, and a vertical RecyclerView of full-text suggests. showSuggest pushes both
 * lists into their adapters. Clicks from either part go to the optional SuggestView.Listener. hide
 * and show toggle the root view; calls made before onCreateView are remembered in hideOnCreate and
 * applied when the view is inflated.
 */
package ru.yandex.searchlib.search;

import android.app.Fragment;
import android.content.Context;
import android.os.Bundle;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import java.util.Collections;
import java.util.List;

import ru.yandex.searchlib.search.suggest.AdvSuggest;
import ru.yandex.searchlib.search.suggest.FullTextSuggest;
import ru.yandex.searchlib.search.suggest.InstantSuggest;
import ru.yandex.searchlib.util.ViewUtils;
import ru.yandex.searchlib.view.InstantSuggestView;
import ru.yandex.searchlib.widget.ext.R;

public class CompositeSuggestFragment extends Fragment implements SuggestView {

    /**
     * Null until onCreateView runs; hide and show check it to decide whether to act now or later.
     */
    private ViewGroup rootView;
    private RecyclerView suggestList;
    private InstantSuggestAdapter instantAdapter;
    @Nullable
    private SuggestView.Listener listener;
    /**
     * Remembers the last hide or show call made before the view existed.
     */
    private boolean hideOnCreate = false;

    @Override
    public void showSuggest(@NonNull AdvSuggest suggest) {
        // Needs onCreateView to have run first, because instantAdapter and suggestList are both
        // set there.
        updateInstantSuggests(suggest.getInstantSuggests());
        updateFullTextSuggests(suggest.getFullTextSuggests());
    }

    @Override
    public void hide() {
        if (rootView != null) {
            rootView.setVisibility(View.GONE);
        } else {
            hideOnCreate = true;
        }
    }

    @Override
    public void show() {
        if (rootView != null) {
            rootView.setVisibility(View.VISIBLE);
        } else {
            // Before inflation this only cancels a pending hide; the new view keeps the visibility
            // its layout gives it.
            hideOnCreate = false;
        }
    }

    @Override
    public void setListener(@Nullable SuggestView.Listener listener) {
        this.listener = listener;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container,
                             @Nullable Bundle savedInstanceState) {
        rootView = (ViewGroup) inflater.inflate(R.layout.searchlib_widget_composite_suggest_fragment,
                container, false);
        suggestList = ViewUtils.findViewById(rootView, R.id.suggest_list);
        setupSuggestList(suggestList);

        InstantSuggestView instantSuggestView = ViewUtils.findViewById(rootView, R.id.suggests);
        setupInstantSuggests(instantSuggestView);

        // Applies a hide that was requested before the view existed.
        if (hideOnCreate) {
            rootView.setVisibility(View.GONE);
        }

        return rootView;
    }

    private void setupSuggestList(@NonNull RecyclerView recyclerView) {
        recyclerView.setLayoutManager(new LinearLayoutManager(getActivity(),
                LinearLayoutManager.VERTICAL,
                false));
        // The list starts empty, and updateFullTextSuggests swaps in the real suggestions later.
        recyclerView.setAdapter(new SuggestAdapter(Collections.<FullTextSuggest>emptyList(),
                new SuggestAdapter.ClickListener() {
                    @Override
                    public void onSuggestClick(@NonNull FullTextSuggest suggest) {
                        onFullTextSuggestClick(suggest);
                    }
                }));
    }

    private void updateFullTextSuggests(@Nullable List<FullTextSuggest> fullTextSuggests) {
        //noinspection unchecked
        SwappableAdapter<FullTextSuggest, ?> adapter = (SwappableAdapter<FullTextSuggest, ?>) suggestList.getAdapter();
        if (adapter != null) {
            adapter.swapItems(fullTextSuggests != null ?
                    fullTextSuggests : Collections.<FullTextSuggest>emptyList());
        }
    }

    private void setupInstantSuggests(@NonNull InstantSuggestView instantSuggestView) {
        instantAdapter = new InstantSuggestAdapter();
        instantSuggestView.setAdapter(instantAdapter);
        // Facts use WidgetFactAdapter's navigation layout, and suggests and facts report clicks
        // through separate listeners that lead to separate listener methods.
        instantSuggestView.setFactAdapter(new WidgetFactAdapter());
        instantSuggestView.setSuggestClickListener(
                new InstantSuggestView.SuggestClickListener() {
                    @Override
                    public void onSuggestClick(@NonNull InstantSuggest suggest) {
                        CompositeSuggestFragment.this.onInstantSuggestClick(suggest);
                    }
                });

        instantSuggestView.setFactClickListener(
                new InstantSuggestView.SuggestClickListener() {
                    @Override
                    public void onSuggestClick(@NonNull InstantSuggest suggest) {
                        CompositeSuggestFragment.this.onInstantFactClick(suggest);
                    }
                });
    }

    private void updateInstantSuggests(@NonNull List<InstantSuggest> instantSuggests) {
        instantAdapter.setSuggests(instantSuggests);
    }

    void onInstantFactClick(@NonNull InstantSuggest suggest) {
        // Each click handler forwards only while a listener is set; clicks made without one are
        // dropped.
        if (listener != null) {
            listener.onInstantFactClicked(suggest);
        }
    }

    void onInstantSuggestClick(@NonNull InstantSuggest suggest) {
        if (listener != null) {
            listener.onInstantSuggestClicked(suggest);
        }
    }

    void onFullTextSuggestClick(@NonNull FullTextSuggest suggest) {
        if (listener != null) {
            listener.onFullTextSuggestClicked(suggest);
        }
    }

    /**
     * Inflates the navigation layout without attaching it, and binds the suggest's suffix as the
     * title and its subtitle into the URL field.
     */
    static class WidgetFactAdapter implements InstantSuggestView.FactAdapter {
        @NonNull
        @Override
        public View createView(@NonNull Context context,
                               @NonNull ViewGroup parentView) {
            return LayoutInflater.from(context)
                    .inflate(R.layout.searchlib_widget_search_suggest_navigation,
                            parentView,
                            false);
        }

        @Override
        public void bindView(@NonNull Context context,
                             @NonNull View view,
                             @NonNull InstantSuggest suggest) {
            ((TextView) view.findViewById(R.id.fact_title)).setText(suggest.getSuffix());
            ((TextView) view.findViewById(R.id.fact_url)).setText(suggest.getSubtitle());
        }
    }
}
