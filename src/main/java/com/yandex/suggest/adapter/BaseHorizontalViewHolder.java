/*
 * Abstract base for holders that show several suggests in one row. bindSuggest receives the whole
 * list, requires initView to have set the root view first, and records the position, while
 * subclasses render the items.
 */
package com.yandex.suggest.adapter;

import androidx.annotation.CallSuper;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.yandex.suggest.image.SuggestImageLoader;
import com.yandex.suggest.model.BaseSuggest;
import com.yandex.suggest.mvp.SuggestPosition;

import java.util.List;

public abstract class BaseHorizontalViewHolder<T extends BaseSuggest> extends BaseSuggestViewHolder<T> {

    @CallSuper
    public void bindSuggest(@Nullable final String highlightedText, @NonNull List<T> suggests,
                            @NonNull SuggestPosition position) {
        if (rootView == null) {
            throw new IllegalStateException("Not initialized yet!");
        }
        setPosition(position);
    }

    public void setImageLoader(@NonNull SuggestImageLoader imageLoader) {
        // do nothing
    }

    @Override
    public int getViewType() {
        // View type 2 marks these multi-suggest holders, as opposed to 1 for single-suggest
        // holders.
        return 2;
    }
}
