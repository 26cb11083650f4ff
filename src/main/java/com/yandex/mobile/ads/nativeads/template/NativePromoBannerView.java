package com.yandex.mobile.ads.nativeads.template;

import android.content.Context;
import android.util.AttributeSet;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.yandex.mobile.ads.impl.bx1;
import com.yandex.mobile.ads.impl.mv1;
import com.yandex.mobile.ads.impl.zo;
import com.yandex.mobile.ads.nativeads.NativeAd;
import com.yandex.mobile.ads.nativeads.template.appearance.PromoTemplateAppearance;

/**
 * This view displays a promo ad using a predefined layout and default appearance settings.
 * The displayed ad can be updated by calling {@link #setAd(NativeAd)} again.
 */
public final class NativePromoBannerView extends zo {

    /**
     * Field initializers run only after the superclass constructor returns, so both mappers are
     * still null while that constructor runs.
     */
    @NonNull
    private final bx1 promoBannerTypeMapper = new bx1();

    @NonNull
    private final mv1 nativeAdMapper = new mv1();

    /**
     * <p>Constructor for programmatically creating a view.</p>
     *
     * @param context The context to build an instance.
     */
    public NativePromoBannerView(@NonNull final Context context) {
        // The constructors chain from here to null attributes, then to defStyle 0, which means no
        // default style is looked up.
        this(context, null);
    }

    /**
     * Use this method to set an ad in the ad view.
     *
     * @param promoAd The ad object to be bound to the view.
     */
    public void setAd(@NonNull NativeAd promoAd) {
        // Each call maps the ad again through the shared mapper before handing it to the inherited
        // a().
        a(nativeAdMapper.a(promoAd));
    }

    /**
     * Use this method to change template type.
     *
     * @param promoBannerType The promo banner type.
     */
    public void setPromoBannerType(@NonNull PromoBannerType promoBannerType) {
        // The template type goes through the same inherited a() as the ad, but via its own mapper.
        a(promoBannerTypeMapper.a(promoBannerType));
    }

    /**
     * Custom promo ad type.
     */
    public enum PromoBannerType {
        /**
         * This is a type of promo ad, which the user can close.
         */
        CLOSABLE,
        /**
         * This is a type of promo ad, which the user cannot close.
         */
        NON_CLOSABLE
    }

    /**
     * <p>Constructor for use in inflated xml.</p>
     *
     * @param context The context to build an instance.
     * @param attrs   The attributes of the XML tag that is inflating the view.
     */
    public NativePromoBannerView(@NonNull Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    /**
     * <p>Constructor for use in inflated xml.</p>
     *
     * @param context  The context to build an instance.
     * @param attrs    The attributes of the XML tag that is inflating the view.
     * @param defStyle An attribute in the current theme contains a reference to a style resource that
     *                 supplies default values for the view. Can be 0 to not look for defaults.
     */
    public NativePromoBannerView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyle) {
        // Every constructor path ends here, so all instances get their appearance from this one
        // expression.
        super(context, attrs, defStyle, new PromoTemplateAppearance.b().a());
    }
}
