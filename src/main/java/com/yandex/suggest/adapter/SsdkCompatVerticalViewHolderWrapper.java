/*
 * Adapts an optional SuggestViewHolderProvider by forwarding both calls to it; with a null
 * delegate it creates no holder, returns null, and reports view type 0 for every index.
 */
package com.yandex.suggest.adapter;

@SuppressWarnings("WeakerAccess")
public final class SsdkCompatVerticalViewHolderWrapper implements SuggestViewHolderProvider {
    private final SuggestViewHolderProvider provider;

    public SsdkCompatVerticalViewHolderWrapper(SuggestViewHolderProvider delegate) {
        this.provider = delegate;
    }

    @Override
    public BaseSuggestViewHolder<?> createViewHolder(int itemType) {
        if (provider != null) {
            return provider.createViewHolder(itemType);
        }
        return null;
    }

    @Override
    public int getViewType(int index) {
        if (provider != null) {
            return provider.getViewType(index);
        } else {
            return 0;
        }
    }
}
