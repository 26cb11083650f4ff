/*
 * Describes one image request: url, target size, scale mode, rounding, placeholder and cache
 * flags. It derives the cache key and equality from these fields. The uri is parsed once in the
 * constructor, and a width or height of -1 means unset. The placeholder comes from either a
 * drawable or a resource id and is shown when a load fails.
 */
package com.yandex.images;

import android.content.res.Resources;
import android.graphics.drawable.Drawable;
import android.net.Uri;

import androidx.annotation.DrawableRes;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.annotation.Px;

import com.yandex.alicekit.core.annotations.PublicApi;
import com.yandex.alicekit.core.utils.HashUtils;
import com.yandex.images.utils.ScaleMode;

@PublicApi
public class NetImage {
    @DrawableRes
    private int placeholderResId;
    @NonNull
    private final String url;
    @NonNull
    private final Uri uri;
    @Nullable
    private Drawable placeholder;
    @Nullable
    private ScaleMode scaleMode;
    private int retryCount = 0;
    private boolean noCache = false;
    private boolean rounded = false;
    private boolean fade = true;
    @Nullable
    private String tag;
    /**
     * -1 means no target size; getCacheKey treats both sizes at -1 with no scale mode as the plain
     * url.
     */
    @Px
    private int width = -1;
    @Px
    private int height = -1;

    private boolean ignoreAspect = false;

    public NetImage(@NonNull String url) {
        this.url = url;
        uri = Uri.parse(this.url);
    }

    @Nullable
    Drawable getPlaceholderDrawable(@NonNull Resources resources) {
        // An explicit drawable wins; otherwise a non-zero resource id is loaded, and with neither
        // the result is null.
        return placeholder == null && placeholderResId != 0
                ? resources.getDrawable(placeholderResId)
                : placeholder;
    }

    @Nullable
    public String getCacheKey() {
        // Unresized requests key on the url alone, so they share one entry. A size or scale mode
        // adds those fields, and rounded adds its flag so a rounded copy is cached apart from the
        // unrounded one. For example, width 100 with height -1 and rounded false takes the second
        // branch.
        if (width == -1 && height == -1 && scaleMode == null) {
            return HashUtils.md5(url);
        } else if (!rounded) {
            return HashUtils.md5(url, width, height, scaleMode);
        } else {
            return HashUtils.md5(url, width, height, scaleMode, rounded);
        }
    }

    @NonNull
    public String getKeyOrUrl() {
        final String cacheKey = getCacheKey();
        // Falls back to the raw url if no key is produced.
        return cacheKey == null
                ? url
                : cacheKey;
    }

    @Px
    public int getHeight() {
        return height;
    }

    @Nullable
    public String getTag() {
        return tag;
    }

    public int getRetryCount() {
        return retryCount;
    }

    @Override
    public boolean equals(final Object o) {
        if (this == o) {
            return true;
        }
        if (o == null || NetImage.class != o.getClass()) {
            return false;
        }

        final NetImage netImage = (NetImage) o;

        // Equality covers width, height, scale mode and url, the same fields hashCode mixes in.
        if (width != netImage.width) {
            return false;
        }
        if (height != netImage.height) {
            return false;
        }
        if (scaleMode != netImage.scaleMode) {
            return false;
        }
        if (!url.equals(netImage.url)) {
            return false;
        }

        return true;
    }

    @Nullable
    ScaleMode getScaleMode() {
        return scaleMode;
    }

    @NonNull
    public Uri getUri() {
        return uri;
    }

    @NonNull
    public String getUrl() {
        return url;
    }

    @Override
    public int hashCode() {
        int result = url.hashCode();
        result = 31 * result + width;
        result = 31 * result + height;
        // A null scale mode adds nothing, while a non-null one mixes in its ordinal.
        if (scaleMode != null) {
            result = 31 * result + scaleMode.ordinal();
        }
        return result;
    }

    @Px
    public int getWidth() {
        return width;
    }

    public boolean isNoCache() {
        return noCache;
    }

    public boolean isRounded() {
        return rounded;
    }

    public boolean isIgnoreAspect() {
        return ignoreAspect;
    }

    @Override
    public String toString() {
        return "NetImage{" + url + "@" + width + "x" + height + "}";
    }
}
