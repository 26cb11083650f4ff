package com.yandex.suggest.richview.view;

import androidx.annotation.Nullable;

/**
 * Shortens the text a suggest view shows.
 */
public interface TextCropper {

    @Nullable
    CharSequence crop(@Nullable CharSequence text);
}
