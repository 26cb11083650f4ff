/*
 * Decodes images from content and file URIs straight into a Bitmap, scaled to the NetImage's
 * requested size and scale mode, and reports itself as a local source.
 */
package com.yandex.images;

import android.content.ContentResolver;
import android.content.Context;
import android.net.Uri;

import androidx.annotation.NonNull;

import com.yandex.images.utils.ImageUtils;
import com.yandex.images.utils.ScaleMode;

import java.io.IOException;

public class SimpleUriImageHandler extends NetImageHandler {

    @NonNull
    private final Context context;

    public SimpleUriImageHandler(@NonNull Context context) {
        this.context = context;
    }

    @Override
    public boolean canHandle(@NonNull NetImage netImage) {
        String scheme = netImage.getUri().getScheme();
        return ContentResolver.SCHEME_CONTENT.equals(scheme) ||
                (ContentResolver.SCHEME_FILE.equals(scheme) && !AssetsImageHandler.isAsset(netImage));
    }

    @Override
    public Result loadImage(@NonNull NetImage netImage) throws IOException {
        Uri uri = netImage.getUri();
        int w = netImage.getWidth();
        int h = netImage.getHeight();
        ScaleMode scaleMode = netImage.getScaleMode();
        // Decoding happens in this method, so the Result carries a Bitmap rather than bytes.
        return new Result(ImageUtils.decodeBitmap(context, uri, w, h, scaleMode));
    }

    @Override
    public boolean isLocalSource() {
        return true;
    }
}
