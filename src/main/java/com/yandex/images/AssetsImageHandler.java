/*
 * Serves images whose uri is a file uri under the android_asset folder, reading the whole asset
 * from the app's AssetManager into bytes.
 */
package com.yandex.images;

import android.content.ContentResolver;
import android.content.Context;

import androidx.annotation.NonNull;

import com.yandex.alicekit.core.utils.IOUtils;

import java.io.IOException;
import java.io.InputStream;
import java.util.List;

/**
 * Loads images packed in the app's assets, addressed as file:///android_asset/path.
 */
public class AssetsImageHandler extends NetImageHandler {

    private static final String ASSET_FOLDER = "android_asset";

    @NonNull
    private final Context context;

    public AssetsImageHandler(@NonNull Context context) {
        this.context = context;
    }

    static boolean isAsset(@NonNull NetImage netImage) {
        final List<String> segments = netImage.getUri().getPathSegments();
        return ContentResolver.SCHEME_FILE.equals(netImage.getUri().getScheme())
                && !segments.isEmpty()
                && ASSET_FOLDER.equals(segments.get(0));
    }

    @Override
    public boolean canHandle(@NonNull NetImage netImage) {
        return isAsset(netImage);
    }

    @Override
    public Result loadImage(@NonNull NetImage netImage) throws IOException {
        // Drops the folder name and its two slashes: "/android_asset/icons/a.png" becomes
        // "icons/a.png".
        final String path = netImage.getUri().getPath().substring(ASSET_FOLDER.length() + 2);
        final InputStream stream = context.getAssets().open(path);
        try {
            return new Result(IOUtils.readBytes(stream));
        } finally {
            // The stream is closed even when reading fails; the IOException still reaches the
            // caller.
            IOUtils.closeQuietly(stream);
        }
    }

    @Override
    public boolean isLocalSource() {
        // As a local source it skips BitmapHunter's network check and is tagged DISK.
        return true;
    }
}
