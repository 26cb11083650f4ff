/*
 * Returns a new SuggestViewConfiguration builder on each call, preset to the default richview
 * style resource, which callers can build on.
 */
package com.yandex.suggest.richview;

import androidx.annotation.NonNull;

import com.yandex.suggest.SuggestViewConfiguration;

public class SuggestViewConfigurationHelper {

    @NonNull
    public static SuggestViewConfiguration.Builder createDefaultBuilder() {
        return new SuggestViewConfiguration.Builder().
                setStyleResId(R.style.SuggestRichviewStyleDefault);
    }
}
