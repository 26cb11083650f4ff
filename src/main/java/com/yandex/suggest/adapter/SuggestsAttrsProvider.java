package com.yandex.suggest.adapter;

import androidx.annotation.Px;
import androidx.annotation.StyleRes;
import androidx.annotation.UiThread;

/**
 * Sizes are marked as pixels. getStyleRes returns a style resource and getItemType the omnibox
 * position (1 top, 2 bottom).
 */
@SuppressWarnings("WeakerAccess")
public interface SuggestsAttrsProvider {

    @UiThread
    @Px
    int getIconSize();

    @Px
    @UiThread
    int getTextSize();

    @UiThread
    @Px
    int getIconTextPadding();

    @UiThread
    @Px
    int getEndPadding();

    @UiThread
    @Px
    int getHorizontalPadding();

    @UiThread
    @Px
    int getVerticalSpacing();

    @UiThread
    int getItemType();

    @StyleRes
    int getStyleRes();
}
