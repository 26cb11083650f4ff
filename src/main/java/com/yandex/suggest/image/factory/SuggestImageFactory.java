/*
 * Turns a raw image description and a loaded drawable into an image ready for display. Each call
 * gets a fresh builder, which receives the parsed background color, the mapped scale type and a
 * density-scaled size, each only when the description yields one; anything missing keeps the
 * builder default. The static create is the only entry point, and each factory instance is used
 * once.
 */
package com.yandex.suggest.image.factory;

import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.widget.ImageView;

import androidx.annotation.NonNull;

import com.yandex.suggest.image.SuggestImage;
import com.yandex.suggest.image.SuggestImageBuilder;
import com.yandex.suggest.image.SuggestImageNetwork;
import android.util.Size;

public final class SuggestImageFactory {

    @NonNull
    public static SuggestImage create(@NonNull final SuggestImageNetwork network,
                                      @NonNull final Drawable drawable) {
        return new SuggestImageFactory(network).build(drawable);
    }

    @NonNull
    private final SuggestImageNetwork mNetwork;

    @NonNull
    private final SuggestImageBuilder mBuilder;

    private SuggestImageFactory(@NonNull final SuggestImageNetwork network) {
        mNetwork = network;
        mBuilder = new SuggestImageBuilder();
    }

    private void applyBackgroundColor() {
        final String color = mNetwork.getBackgroundColorHex();
        if (color != null) {
            // Color.parseColor throws IllegalArgumentException on an unrecognized color string,
            // and that exception propagates out of create.
            final int parsedColor = Color.parseColor(color);
            mBuilder.setBackgroundColor(parsedColor);
        }
    }

    private void applyScaleType() {
        final ImageView.ScaleType type = SuggestImageScaleTypeFactory.toScaleType(mNetwork.getScaleType());
        if (type != null) {
            mBuilder.setScaleType(type);
        }
    }

    private void applySize() {
        final Size size = SuggestImageSizeFactory.getDisplaySize(mNetwork);
        if (size != null) {
            // A null size leaves width and height at the builder default of -1.
            mBuilder.setWidth(size.getWidth()).setHeight(size.getHeight());
        }
    }

    @NonNull
    private SuggestImage build(@NonNull final Drawable drawable) {
        applyBackgroundColor();
        applyScaleType();
        applySize();
        return mBuilder.build(drawable);
    }
}
