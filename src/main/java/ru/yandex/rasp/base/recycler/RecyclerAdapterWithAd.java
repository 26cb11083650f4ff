/*
 * Adapts a list so that one native ad can occupy a fixed adapter position among the data rows.
 * Each position callback turns an adapter position into a data position by subtracting the ad slot
 * once the position reaches adPosition. The ad row is an empty full-width frame that
 * NativeAdViewHolder fills with the current NativeAdView. The ad counts only while a view is set
 * and there are enough data rows to reach the slot.
 */
package ru.yandex.rasp.base.recycler;

import android.content.Context;
import androidx.annotation.NonNull;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.yandex.mobile.ads.nativeads.NativeAdView;

import java.util.List;

public abstract class RecyclerAdapterWithAd<T> extends RecyclerAdapter<T> {
    protected static final int TYPE_NATIVE_AD = 2;

    private NativeAdView nativeAdView;
    /**
     * Zero-based adapter position of the ad slot; with the default 6 the ad is the seventh row.
     */
    private int adPosition = 6;

    public RecyclerAdapterWithAd(Context context) {
        super(context);
    }

    public RecyclerAdapterWithAd(Context context, @NonNull List<T> items) {
        super(context, items);
    }

    public RecyclerAdapterWithAd(Context context, @NonNull T[] items) {
        super(context, java.util.Arrays.asList(items));
    }

    @Override
    public BindableViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // The ad holder wraps an empty frame, and the ad view itself only arrives when that row is
        // bound.
        return viewType == TYPE_NATIVE_AD ? new NativeAdViewHolder(getNativeAdContainer())
                : super.onCreateViewHolder(parent, viewType);
    }

    @Override
    public void onBindViewHolder(BindableViewHolder<T> bindableViewHolder, int position) {
        if (bindableViewHolder.getItemViewType() == TYPE_NATIVE_AD) {
            ((NativeAdViewHolder) bindableViewHolder).bind(nativeAdView);
        } else {
            // Data rows are bound with the shifted data index, so rows after the ad read the item
            // one place earlier.
            super.onBindViewHolder(bindableViewHolder, getDataItemPosition(position));
        }
    }

    @Override
    public int getItemViewType(int position) {
        return getNativeAdCount() > 0 && position == adPosition ? TYPE_NATIVE_AD
                : super.getItemViewType(getDataItemPosition(position));
    }

    @Override
    public int getItemCount() {
        return super.getItemCount() + getNativeAdCount();
    }

    @Override
    public T getItem(int position) {
        // Returns null for the ad row. With adPosition 6 and an ad shown, position 5 reads item 5
        // and position 7 reads item 6.
        return getNativeAdCount() > 0 && position == adPosition ? null
                : super.getItem(position >= adPosition ? position - getNativeAdCount() : position);
    }

    protected int getDataItemPosition(int position) {
        return position >= adPosition ? position - getNativeAdCount() : position;
    }

    public int getNativeAdCount() {
        // With adPosition 6, six data items give 1 and the ad becomes the last row, while five
        // give 0 and no ad row.
        return nativeAdView != null && adPosition <= getDataItemCount() ? 1 : 0;
    }

    private View getNativeAdContainer() {
        final FrameLayout layout = new FrameLayout(getContext());

        FrameLayout.LayoutParams lp = new FrameLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT);

        layout.setLayoutParams(lp);

        return layout;
    }

    /*
        NativeAd API
     */

    public NativeAdView getNativeAdView() {
        return nativeAdView;
    }

    public void setNativeAdView(NativeAdView nativeAdView) {
        // Visibility is checked before the swap, so a shown ad is refreshed in place, a shown ad
        // taken away is announced as a removal and a newly visible one as an insertion.
        boolean nativeAdExists = isNativeAdDisplayed();
        this.nativeAdView = nativeAdView;
        if (nativeAdExists && isNativeAdDisplayed()) {
            notifyItemChanged(adPosition);
        } else if (nativeAdExists) {
            notifyItemRemoved(adPosition);
        } else if (isNativeAdDisplayed()) {
            notifyItemInserted(adPosition);
        }
    }

    public int getAdPosition() {
        return adPosition;
    }

    /**
     * Sends no change notification, so rows already laid out keep their old arrangement.
     */
    public void setAdPosition(int adPosition) {
        this.adPosition = adPosition;
    }

    public boolean isNativeAdDisplayed() {
        return getNativeAdCount() > 0;
    }
}
