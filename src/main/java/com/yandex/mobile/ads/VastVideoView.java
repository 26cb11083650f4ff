/*
 * A public ad view locked to AdType.VASTVIDEO. Its factory override a returns an mx, which the
 * return type shows to be an mw. Every other public method only calls the superclass version.
 * setAdRequestEnvironment forwards its three strings to the object returned by a().
 */
package com.yandex.mobile.ads;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import com.yandex.mobile.ads.impl.mv;
import com.yandex.mobile.ads.impl.mw;
import com.yandex.mobile.ads.impl.mx;

public final class VastVideoView extends mv {

    public VastVideoView(Context context) {
        // The caller cannot choose the ad type, because VASTVIDEO is always passed up.
        super(context, AdType.VASTVIDEO);
    }

    @NonNull
    @Override
    protected mw a(final Context context, final AdType adType) {
        // Returns the mx subtype where RawView returns a plain mw, and this is the only behavioral
        // difference between the two views.
        return new mx(context, adType);
    }

    @Override
    public void destroy() {
        // These overrides add no behavior and only restate the inherited public methods on this
        // class.
        super.destroy();
    }

    @Override
    public AdEventListener getAdEventListener() {
        return super.getAdEventListener();
    }

    @Override
    public AdRawListener getAdRawListener() {
        return super.getAdRawListener();
    }

    @Override
    @Nullable
    public VastVideoSize getAdSize() {
        return super.getAdSize();
    }

    @Override
    public String getBlockId() {
        return super.getBlockId();
    }

    @Override
    public void loadAd(AdRequest adRequest) {
        super.loadAd(adRequest);
    }

    @Override
    public void loadRawAd(AdRequest adRequest) {
        super.loadRawAd(adRequest);
    }

    @Override
    public void setAdEventListener(AdEventListener adEventListener) {
        super.setAdEventListener(adEventListener);
    }

    @Override
    public void setAdRawListener(AdRawListener adRawListener) {
        super.setAdRawListener(adRawListener);
    }

    final void setAdRequestEnvironment(
            @NonNull final String key, @NonNull final String value, @NonNull final String app) {
        // Package-private and final. Forwards key, value and app unchanged and in order.
        a().a(key, value, app);
    }

    @Override
    public void setAdSize(@Nullable VastVideoSize adSize) {
        super.setAdSize(adSize);
    }

    @Override
    public void setBlockId(String blockId) {
        super.setBlockId(blockId);
    }

    @Override
    public void shouldOpenLinksInApp(boolean enable) {
        super.shouldOpenLinksInApp(enable);
    }

}
