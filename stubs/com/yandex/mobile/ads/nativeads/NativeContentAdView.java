// Stand-in for the Yandex Mobile Ads SDK, which can't be had here: every loader answers that no
// ad is there (onAdFailedToLoad with AdRequestError.Code.NO_FILL).
package com.yandex.mobile.ads.nativeads;

import android.content.Context;
import android.util.AttributeSet;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

public class NativeContentAdView extends NativeAdView {
    public NativeContentAdView(@NonNull Context context) {
        super(context);
    }

    public NativeContentAdView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public NativeContentAdView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }
}
