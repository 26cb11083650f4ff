package com.yandex.suggest.adapter;

import androidx.annotation.Px;
import androidx.annotation.StyleRes;
import androidx.annotation.UiThread;

/**
 * Sizes are marked as pixels. getTextStyle returns a style resource and is the only getter not
 * marked UiThread.
 */
@SuppressWarnings("WeakerAccess")
public interface SuggestsAttrsProvider {

    @UiThread
    int getMaxLines();

    @StyleRes
    int getTextStyle();

    @UiThread
    @Px
    int getPadding();

    @UiThread
    @Px
    int getIconSize();

    @UiThread
    @Px
    int getIconMargin();

    @Px
    @UiThread
    int getTextSize();

    @Px
    @UiThread
    int getItemHeight();
}
