/*
 * Merges the app-install ad type with tap handling, and the tap handler may be null.
 */
package com.yandex.mobile.ads.nativeads;

import androidx.annotation.Nullable;

public interface NativeAppInstallAdInternal extends AdTapHandleable, NativeAppInstallAd {
    @Override
    void setAdTapHandler(@Nullable AdTapHandler adTapHandler);
}
