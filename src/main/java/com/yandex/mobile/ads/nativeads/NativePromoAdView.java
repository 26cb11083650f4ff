/*
 * Lets a caller register the child views that show each promo ad asset inside a FrameLayout, such
 * as title, body, icon, media and rating. Public setters store the references, and package-private
 * getters read them back, so only code in this package can pull the registered views out. Nothing
 * here adds views to the layout or fills them with content; each slot just holds whatever was last
 * set.
 */
package com.yandex.mobile.ads.nativeads;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.MainThread;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

@MainThread
public final class NativePromoAdView extends FrameLayout {

    /**
     * Every asset slot starts null and stays null until its setter runs, so readers must treat
     * null as an asset with no view to bind.
     */
    @Nullable
    private TextView ageView;
    @Nullable
    private TextView bodyView;
    @Nullable
    private TextView callToActionView;
    @Nullable
    private TextView closeButtonView;
    @Nullable
    private TextView domainView;
    @Nullable
    private ImageView faviconView;
    @Nullable
    private MediaView mediaView;
    @Nullable
    private ImageView feedbackView;
    @Nullable
    private ImageView iconView;
    @Nullable
    private TextView priceView;
    /**
     * Stored as a plain View, although its setter accepts only a View that also implements Rating,
     * so code reading it must cast to reach the Rating methods.
     */
    @Nullable
    private View ratingView;
    @Nullable
    private TextView reviewCountView;
    @Nullable
    private TextView sponsoredView;
    @Nullable
    private TextView titleView;
    @Nullable
    private TextView warningView;

    /**
     * Programmatic construction; all three constructors only forward to FrameLayout and leave
     * every asset slot null.
     */
    public NativePromoAdView(@NonNull Context context) {
        super(context);
    }

    public NativePromoAdView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * Inflation constructor with a default style attribute; it is passed straight through to
     * FrameLayout unchanged.
     */
    public NativePromoAdView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /**
     * The getters are package-private, so callers outside this package cannot read back the views
     * they registered.
     */
    @Nullable
    final TextView getAgeView() {
        return ageView;
    }

    @Nullable
    final TextView getBodyView() {
        return bodyView;
    }

    @Nullable
    final TextView getCallToActionView() {
        return callToActionView;
    }

    @Nullable
    final TextView getCloseButtonView() {
        return closeButtonView;
    }

    @Nullable
    final TextView getDomainView() {
        return domainView;
    }

    @Nullable
    final ImageView getFaviconView() {
        return faviconView;
    }

    @Nullable
    final ImageView getFeedbackView() {
        return feedbackView;
    }

    @Nullable
    final ImageView getIconView() {
        return iconView;
    }

    @Nullable
    final MediaView getMediaView() {
        return mediaView;
    }

    @Nullable
    final TextView getPriceView() {
        return priceView;
    }

    @Nullable
    final View getRatingView() {
        return ratingView;
    }

    @Nullable
    final TextView getReviewCountView() {
        return reviewCountView;
    }

    @Nullable
    final TextView getSponsoredView() {
        return sponsoredView;
    }

    @Nullable
    final TextView getTitleView() {
        return titleView;
    }

    @Nullable
    final TextView getWarningView() {
        return warningView;
    }

    /**
     * Each setter overwrites the previous reference without any check. Passing null clears the
     * slot, and nothing stops the same view from being set in two slots.
     */
    public void setAgeView(@Nullable final TextView ageView) {
        this.ageView = ageView;
    }

    public void setBodyView(@Nullable final TextView bodyView) {
        this.bodyView = bodyView;
    }

    public void setCallToActionView(@Nullable final TextView callToActionView) {
        this.callToActionView = callToActionView;
    }

    public void setCloseButtonView(@Nullable final TextView closeButtonView) {
        this.closeButtonView = closeButtonView;
    }

    public void setDomainView(@Nullable final TextView domainView) {
        this.domainView = domainView;
    }

    public void setFaviconView(@Nullable final ImageView faviconView) {
        this.faviconView = faviconView;
    }

    public void setFeedbackView(@Nullable final ImageView feedbackView) {
        this.feedbackView = feedbackView;
    }

    public void setIconView(@Nullable final ImageView iconView) {
        this.iconView = iconView;
    }

    public void setMediaView(@Nullable final MediaView mediaView) {
        this.mediaView = mediaView;
    }

    public void setPriceView(@Nullable final TextView priceView) {
        this.priceView = priceView;
    }

    /**
     * The intersection bound makes the compiler reject any view that is not both a View and a
     * Rating; this is the only type restriction on any slot.
     */
    public <T extends View & Rating> void setRatingView(@Nullable final T ratingView) {
        this.ratingView = ratingView;
    }

    public void setReviewCountView(@Nullable final TextView reviewCountView) {
        this.reviewCountView = reviewCountView;
    }

    public void setSponsoredView(@Nullable final TextView sponsoredView) {
        this.sponsoredView = sponsoredView;
    }

    public void setTitleView(@Nullable final TextView titleView) {
        this.titleView = titleView;
    }

    public void setWarningView(@Nullable final TextView warningView) {
        this.warningView = warningView;
    }
}
