/*
 * Supplies adapter items from three bounded object pools, one per item kind, so rebuilding lists
 * reuses objects instead of allocating new ones. Each obtain method takes an item from its pool,
 * or creates one through a constructor reference when the pool is empty, and fills it with new
 * data. recycle sorts items back into their pools by view type. An item must not be used after
 * being recycled, because the next obtain can hand it out again refilled.
 */
package com.yandex.suggest.richview.adapters.adapteritems;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.util.Pools;

import com.yandex.suggest.SuggestsContainer;
import com.yandex.suggest.helpers.Provider;
import com.yandex.suggest.model.BaseSuggest;

import java.util.List;

class AdapterItemFactory {
    /**
     * Wraps androidx SimplePool and falls back to the provider when no idle item is left.
     */
    private static class AdapterItemPool<T extends AdapterItem> {
        @NonNull
        private final Provider<T> provider;
        @NonNull
        private final Pools.Pool<T> pool;

        /**
         * max limits only how many idle items are kept. SimplePool drops releases beyond that
         * limit and throws IllegalStateException if the same object is released twice while
         * pooled.
         */
        AdapterItemPool(int max, @NonNull Provider<T> provider) {
            pool = new Pools.SimplePool<>(max);
            this.provider = provider;
        }

        @NonNull
        T acquire() {
            T result = pool.acquire();
            if (result == null) {
                result = provider.get();
            }
            return result;
        }

        void release(T item) {
            pool.release(item);
        }
    }

    @NonNull
    private final AdapterItemPool<GroupTitleAdapterItem> groupTitlePool;
    @NonNull
    private final AdapterItemPool<SingleAdapterItem<BaseSuggest>> singlePool;
    @NonNull
    private final AdapterItemPool<HorizontalAdapterItem<BaseSuggest>> horizontalPool;

    AdapterItemFactory() {
        // Keeps at most 10 title, 20 single and 5 horizontal idle items.
        groupTitlePool = new AdapterItemPool<>(10, GroupTitleAdapterItem::new);
        singlePool = new AdapterItemPool<>(20, SingleAdapterItem::new);
        horizontalPool = new AdapterItemPool<>(5, HorizontalAdapterItem::new);
    }

    /**
     * Выдаёт <b>null</b> адаптер итем, еслы SuggestContainer.Group не имеет
     * возможность отображёт свой title.
     * Элемент должен быть возвращён в пул через {@link #recycle(List)}
     */
    @Nullable
    GroupTitleAdapterItem obtainGroupTitle(@NonNull SuggestsContainer.Group group) {
        // Hidden titles return null without taking an object from the pool.
        if (group.isTitleHidden()) {
            return null;
        }
        return groupTitlePool.acquire().setGroup(group);
    }

    @NonNull
    HorizontalAdapterItem obtainHorizontal(@NonNull List<BaseSuggest> suggests) {
        final HorizontalAdapterItem adapterItem = horizontalPool.acquire();
        // setSuggests reads the first element, so the list must not be empty.
        return adapterItem.setSuggests(suggests);
    }

    @NonNull
    SingleAdapterItem obtainSingle(@NonNull BaseSuggest suggest) {
        final SingleAdapterItem adapterItem = singlePool.acquire();
        return adapterItem.setSuggest(suggest);
    }

    void recycle(@NonNull List<? extends AdapterItem> items) {
        for (AdapterItem item : items) {
            // The cases must match the getViewType values: -1 for titles, 1 for single items and 2
            // for horizontal items. The casts rely on them, and any other view type throws, so a
            // new item kind needs its own pool and case here.
            switch (item.getViewType()) {
                case -1:
                    groupTitlePool.release((GroupTitleAdapterItem) item);
                    break;
                case 1:
                    singlePool.release((SingleAdapterItem) item);
                    break;
                case 2:
                    horizontalPool.release((HorizontalAdapterItem) item);
                    break;
                default:
                    throw new IllegalStateException("Wrong type of AdapterItem!");
            }
        }
    }
}
