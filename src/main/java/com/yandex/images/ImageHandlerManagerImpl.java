/*
 * Holds an ordered list of image handlers and uses the first whose canHandle accepts the image,
 * both when building a BitmapHunter and when loading directly. If none match, it falls back to a
 * handler that accepts everything but throws IllegalStateException when asked to load.
 */
package com.yandex.images;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.yandex.alicekit.core.utils.Assert;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

public class ImageHandlerManagerImpl implements ImageHandlerManager {

    /**
     * Because canHandle returns true, a hunter can always be built, and the failure shows up only
     * when loading runs.
     */
    private static final NetImageHandler DEFAULT_HANDLER = new NetImageHandler() {
        @Override
        public boolean canHandle(@NonNull final NetImage image) {
            return true;
        }

        @Override
        public Result loadImage(@NonNull final NetImage image) throws IOException {
            throw new IllegalStateException("Net image " + image + " has no suitable handler!");
        }
    };

    @NonNull
    private final List<NetImageHandler> handlers = new ArrayList<>(3);

    @NonNull
    BitmapHunter createHunter(@NonNull final ImageDispatcher dispatcher,
                              @NonNull final ImageCache cache,
                              @NonNull final Action action) {
        final NetImage source = action.getImage();
        final int count = handlers.size();
        // Handlers added earlier through addHandler take priority.
        for (int i = 0; i < count; i++) {
            final NetImageHandler handler = handlers.get(i);
            if (handler.canHandle(source)) {
                return new BitmapHunter(dispatcher, cache, action, handler);
            }
        }
        return new BitmapHunter(dispatcher, cache, action, DEFAULT_HANDLER);
    }

    @Override
    @Nullable
    public NetImageHandler.Result handle(@NonNull final NetImage image) throws IOException {
        for (NetImageHandler handler : handlers) {
            if (handler.canHandle(image)) {
                return handler.loadImage(image);
            }
        }

        // Checked first, so the message string is built only when assertions are enabled.
        if (Assert.isEnabled()) {
            Assert.fail("Tried to use unknown scheme " + image.getUri().getScheme());
        }

        return DEFAULT_HANDLER.loadImage(image);
    }

    /**
     * Appends to the end, so an earlier handler wins for any image that several handlers can take.
     */
    public void addHandler(@NonNull final NetImageHandler handler) {
        handlers.add(handler);
    }
}
