/*
 * Contract for mapping a possibly null query to an OmniUrl, or to null.
 */
package com.yandex.suggest.mvp.omniurl;

import androidx.annotation.Nullable;

import com.yandex.suggest.omniurl.OmniUrl;

public interface OmniUrlProvider {
    @Nullable
    OmniUrl getOmniUrl(@Nullable String query);
}
