// Stand-in for the Yandex Mobile Ads SDK, which can't be had here: every loader answers that no
// ad is there (onAdFailedToLoad with AdRequestError.Code.NO_FILL).
package com.yandex.mobile.ads.nativeads;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import java.util.HashMap;
import java.util.Map;

/** Names the asset views of an ad's layout, by asset. */
public final class NativeAdViewBinder {
    @NonNull
    private final View nativeAdView;
    @NonNull
    private final Map<String, View> assetViews;

    private NativeAdViewBinder(Builder builder) {
        nativeAdView = builder.nativeAdView;
        assetViews = new HashMap<>(builder.assetViews);
    }

    @NonNull
    public View getNativeAdView() {
        return nativeAdView;
    }

    @Nullable
    public View getAssetView(@NonNull String asset) {
        return assetViews.get(asset);
    }

    public static final class Builder {
        private final View nativeAdView;
        private final Map<String, View> assetViews = new HashMap<>();

        public Builder(@NonNull View nativeAdView) {
            this.nativeAdView = nativeAdView;
        }

        private Builder put(String asset, View view) {
            if (view != null) {
                assetViews.put(asset, view);
            }
            return this;
        }

        public Builder setAgeView(@Nullable TextView view) { return put("age", view); }
        public Builder setBodyView(@Nullable TextView view) { return put("body", view); }
        public Builder setCallToActionView(@Nullable TextView view) { return put("call_to_action", view); }
        public Builder setDomainView(@Nullable TextView view) { return put("domain", view); }
        public Builder setFaviconView(@Nullable ImageView view) { return put("favicon", view); }
        public Builder setFeedbackView(@Nullable ImageView view) { return put("feedback", view); }
        public Builder setIconView(@Nullable ImageView view) { return put("icon", view); }
        public Builder setMediaView(@Nullable MediaView view) { return put("media", view); }
        public Builder setPriceView(@Nullable TextView view) { return put("price", view); }
        public <T extends View & Rating> Builder setRatingView(@Nullable T view) { return put("rating", view); }
        public Builder setReviewCountView(@Nullable TextView view) { return put("review_count", view); }
        public Builder setSponsoredView(@Nullable TextView view) { return put("sponsored", view); }
        public Builder setTitleView(@Nullable TextView view) { return put("title", view); }
        public Builder setWarningView(@Nullable TextView view) { return put("warning", view); }

        public NativeAdViewBinder build() {
            return new NativeAdViewBinder(this);
        }
    }
}
