/*
 * Computes an image's pixel size from its size code and aspect code. The size code picks one of
 * five tables, from extra small to extra large, and each table maps aspect 0, 1 and 2 to a wide,
 * tall or square size. That size is then multiplied by the system display density and rounded
 * down. An unknown code logs a warning and produces null, which leaves the image size unset.
 */
package com.yandex.suggest.image.factory;

import android.content.res.Resources;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.yandex.suggest.image.SuggestImageNetwork;
import com.yandex.suggest.utils.Log;
import android.util.Size;

final class SuggestImageSizeFactory {

    interface SizeAspectFactory {
        @Nullable
        Size getSizeForAspect(int aspect);
    }

    /**
     * Fallback for an unknown size code: it returns null for every aspect without logging again,
     * so only the size code warning appears.
     */
    @NonNull
    private static final SizeAspectFactory DEFAULT_ASPECT_FACTORY = new SizeAspectFactory() {
        @Override
        @Nullable
        public Size getSizeForAspect(final int aspect) {
            return null;
        }
    };

    @NonNull
    private static SizeAspectFactory createAspectFactory(final int sizeCode) {
        // Codes run from 4 for the largest table down to 0 for the smallest.
        switch (sizeCode) {
            case 4:
                return new XlFactory();
            case 3:
                return new LFactory();
            case 2:
                return new MFactory();
            case 1:
                return new SFactory();
            case 0:
                return new XsFactory();
        }

        Log.warn("[SSDK:SuggestImageSizeFactory]", "Wrong size code: %s!", sizeCode);
        return DEFAULT_ASPECT_FACTORY;
    }

    @Nullable
    /*package*/ static Size getDisplaySize(@NonNull final SuggestImageNetwork network) {
        final Size size = getSize(network);
        Log.debug("[SSDK:SuggestImageSizeFactory]", "Raw icon size: " + size);
        if (size == null) {
            return null;
        }

        // Reads the system resources rather than an app context, so the density is taken from the
        // system display metrics.
        final float density = Resources.getSystem().getDisplayMetrics().density;
        // Example: size code 2 with aspect 0 gives 74 by 40, and at density 2.75 that becomes
        // floor(203.5) by floor(110.0), which is 203 by 110 pixels.
        return new Size((int)Math.floor(density * size.getWidth()), (int)Math.floor(density * size.getHeight()));
    }

    @Nullable
    private static Size getSize(@NonNull final SuggestImageNetwork network) {
        final int sizeCode = network.getSizeCode();
        final int aspect = network.getAspect();
        final SizeAspectFactory sizeAspectFactory = createAspectFactory(sizeCode);
        return sizeAspectFactory.getSizeForAspect(aspect);
    }

    /**
     * Every table has the same shape: the square side equals the short side of both the wide and
     * the tall size, and only the long side differs between them.
     */
    private static class XsFactory implements SizeAspectFactory {
        @Nullable
        @Override
        public Size getSizeForAspect(final int aspect) {
            switch (aspect) {
                case 1:
                    return new Size(32, 46);
                case 0:
                    return new Size(58, 32);
                case 2:
                    return new Size(32, 32);
            }

            // An unknown aspect returns null, so getDisplaySize also returns null and the image
            // keeps its unset size.
            Log.warn("[SSDK:SuggestImageSizeFactory]", "Wrong aspect: %s!", aspect);
            return null;
        }
    }

    private static class SFactory implements SizeAspectFactory {
        @Nullable
        @Override
        public Size getSizeForAspect(final int aspect) {
            switch (aspect) {
                case 1:
                    return new Size(35, 50);
                case 0:
                    return new Size(64, 35);
                case 2:
                    return new Size(35, 35);
            }

            Log.warn("[SSDK:SuggestImageSizeFactory]", "Wrong aspect: %s!", aspect);
            return null;
        }
    }

    private static class MFactory implements SizeAspectFactory {
        @Nullable
        @Override
        public Size getSizeForAspect(final int aspect) {
            switch (aspect) {
                case 1:
                    return new Size(40, 57);
                case 0:
                    return new Size(74, 40);
                case 2:
                    return new Size(40, 40);
            }

            Log.warn("[SSDK:SuggestImageSizeFactory]", "Wrong aspect: %s!", aspect);
            return null;
        }
    }

    private static class LFactory implements SizeAspectFactory {
        @Nullable
        @Override
        public Size getSizeForAspect(final int aspect) {
            switch (aspect) {
                case 1:
                    return new Size(48, 68);
                case 0:
                    return new Size(87, 48);
                case 2:
                    return new Size(48, 48);
            }

            Log.warn("[SSDK:SuggestImageSizeFactory]", "Wrong aspect: %s!", aspect);
            return null;
        }
    }

    /**
     * Largest table: a wide image reaches 100 units across, which is 275 pixels at density 2.75.
     */
    private static class XlFactory implements SizeAspectFactory {
        @Nullable
        @Override
        public Size getSizeForAspect(final int aspect) {
            switch (aspect) {
                case 1:
                    return new Size(56, 78);
                case 0:
                    return new Size(100, 56);
                case 2:
                    return new Size(56, 56);
            }

            Log.warn("[SSDK:SuggestImageSizeFactory]", "Wrong aspect: %s!", aspect);
            return null;
        }
    }
}
