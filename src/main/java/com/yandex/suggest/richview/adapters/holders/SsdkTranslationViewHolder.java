/*
 * A row that shows a translation suggest in three text views: the original text, its translation,
 * and a description made of the transcription, when present, followed by the language. The layout
 * type passed to the constructor picks one of two layouts. initView must run before bindSuggest,
 * because it finds the three views in the inflated root. Each bind first sets all three text sizes
 * to the attrs provider's size in pixels, then writes the texts from the suggest's meta.
 */
package com.yandex.suggest.richview.adapters.holders;

import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.yandex.suggest.adapter.BaseSingleViewHolder;
import com.yandex.suggest.adapter.SuggestViewActionListener;
import com.yandex.suggest.adapter.SuggestsAttrsProvider;
import com.yandex.suggest.model.TranslationSuggest;
import com.yandex.suggest.model.fact.TranslationSuggestMeta;
import com.yandex.suggest.mvp.SuggestPosition;
import com.yandex.suggest.richview.R;
import com.yandex.suggest.utils.StringUtils;
import com.yandex.suggest.utils.ViewUtils;

public class SsdkTranslationViewHolder extends BaseSingleViewHolder<TranslationSuggest> {
    @NonNull
    protected TextView originalView;
    @NonNull
    protected TextView translationView;
    @NonNull
    protected TextView descriptionView;
    /**
     * Fixed at construction and compared with 17 in getLayoutRes.
     */
    private final int layoutType;

    public SsdkTranslationViewHolder(int layoutType) {
        super();
        this.layoutType = layoutType;
    }

    @NonNull
    private String formatDescription(@NonNull TranslationSuggestMeta meta) {
        // Example: transcription T and language L give "T L". A null or empty transcription gives
        // just L, with no leading space.
        return StringUtils.isNullOrEmpty(meta.getTranscription()) ? meta.getLanguage()
                : String.format("%s %s", meta.getTranscription(), meta.getLanguage());
    }

    @Override
    public void initView(@NonNull LayoutInflater inflater, @NonNull SuggestsAttrsProvider attrsProvider, @NonNull ViewGroup parent, @NonNull SuggestViewActionListener actionListener) {
        super.initView(inflater, attrsProvider, parent, actionListener);
        this.originalView = (TextView) ViewUtils.findView(rootView, R.id.suggest_richview_original);
        this.translationView = (TextView) ViewUtils.findView(rootView, R.id.suggest_richview_translation);
        this.descriptionView = (TextView) ViewUtils.findView(rootView, R.id.suggest_richview_description);
    }

    @Override
    protected int getLayoutRes() {
        // 17 selects the foreign-to-native layout, and any other value selects native-to-foreign.
        return layoutType == 17
                ? R.layout.suggest_richview_translation_suggest_item_foreign_to_native
                : R.layout.suggest_richview_translation_suggest_item_native_to_foreign;
    }

    @CallSuper
    @Override
    public void bindSuggest(@Nullable String query,
                            @NonNull TranslationSuggest model,
                            @NonNull SuggestPosition position) {
        super.bindSuggest(query, model, position);
        // The size is applied as raw pixels (COMPLEX_UNIT_PX), so no density or font scaling
        // happens here.
        originalView.setTextSize(TypedValue.COMPLEX_UNIT_PX,
                (float) attrsProvider.getTextSize());
        translationView.setTextSize(TypedValue.COMPLEX_UNIT_PX,
                (float) attrsProvider.getTextSize());
        descriptionView.setTextSize(TypedValue.COMPLEX_UNIT_PX,
                (float) attrsProvider.getTextSize());

        // The suggest must carry this meta, because it is used without a null check.
        TranslationSuggestMeta meta = model.getMeta3();
        originalView.setText(meta.getOriginal());
        translationView.setText(meta.getTranslation());
        descriptionView.setText(formatDescription(meta));
    }
}
