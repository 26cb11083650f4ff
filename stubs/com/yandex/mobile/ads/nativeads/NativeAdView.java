// Stand-in for the Yandex Mobile Ads SDK, which can't be had here: every loader answers that no
// ad is there (onAdFailedToLoad with AdRequestError.Code.NO_FILL).
package com.yandex.mobile.ads.nativeads;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

/** The container an ad is shown in; the setters record the asset views. */
public class NativeAdView extends FrameLayout {
    TextView ageView;
    TextView bodyView;
    TextView callToActionView;
    TextView domainView;
    ImageView iconView;
    ImageView imageView;
    View ratingView;
    TextView reviewCountView;
    TextView sponsoredView;
    TextView titleView;
    TextView warningView;
    @Nullable
    NativeGenericAd nativeAd;

    public NativeAdView(@NonNull Context context) {
        super(context);
    }

    public NativeAdView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public NativeAdView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /** The ad bound to this view; none is ever loaded here, so it stays null. */
    @Nullable
    public NativeGenericAd getNativeAd() {
        return nativeAd;
    }

    public void setAgeView(@Nullable TextView view) {
        ageView = view;
    }

    public void setBodyView(@Nullable TextView view) {
        bodyView = view;
    }

    public void setCallToActionView(@Nullable TextView view) {
        callToActionView = view;
    }

    public void setDomainView(@Nullable TextView view) {
        domainView = view;
    }

    public void setIconView(@Nullable ImageView view) {
        iconView = view;
    }

    public void setImageView(@Nullable ImageView view) {
        imageView = view;
    }

    public <T extends View & Rating> void setRatingView(@Nullable T view) {
        ratingView = view;
    }

    public void setReviewCountView(@Nullable TextView view) {
        reviewCountView = view;
    }

    public void setSponsoredView(@Nullable TextView view) {
        sponsoredView = view;
    }

    public void setTitleView(@Nullable TextView view) {
        titleView = view;
    }

    public void setWarningView(@Nullable TextView view) {
        warningView = view;
    }
}
