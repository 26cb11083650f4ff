/*
 * Merges the content ad type with tap handling, and the tap handler may be null.
 */
package com.yandex.mobile.ads.nativeads;

import androidx.annotation.Nullable;

public interface NativeContentAdInternal extends AdTapHandleable, NativeContentAd {
    @Override
    void setAdTapHandler(@Nullable AdTapHandler adTapHandler);
}
