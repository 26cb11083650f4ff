/*
 * Maps an integer scale type code to an Android scale type: 1 becomes center crop, 2 becomes fit
 * center, and any other value becomes null.
 */
package com.yandex.suggest.image.factory;

import android.widget.ImageView;

import androidx.annotation.Nullable;

final class SuggestImageScaleTypeFactory {

    @Nullable
    /*package*/ static ImageView.ScaleType toScaleType(final int wireScaleType) {
        switch (wireScaleType) {
            case 1:
                return ImageView.ScaleType.CENTER_CROP;
            case 2:
                return ImageView.ScaleType.FIT_CENTER;
        }
        return null;
    }
}
