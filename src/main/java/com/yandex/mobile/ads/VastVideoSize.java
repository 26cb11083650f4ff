package com.yandex.mobile.ads;

import android.content.Context;
import android.support.annotation.NonNull;

import com.yandex.mobile.ads.impl.ap;

public final class VastVideoSize extends b {

    /**
     * Constant to indicate that element should occupy all horizontal space.
     */
    public static final int FULL_WIDTH = -1;

    /**
     * Constant to indicate that element should occupy all vertical space.
     */
    public static final int FULL_HEIGHT = -2;

    private static final long serialVersionUID = -2061884997049823456L;

    /**
     * Constant to indicate that element should occupy all vertical and horizontal space
     */
    public static final VastVideoSize FULL_SCREEN =
            new VastVideoSize(FULL_WIDTH, FULL_HEIGHT);

    /**
     * Creates a size of fixed type.
     *
     * @param width the creative width, or {@link #FULL_WIDTH}
     * @param height the creative height, or {@link #FULL_HEIGHT}
     */
    public VastVideoSize(int width, int height) {
        super(width, height, ap.a.FIXED);
    }

    @Override
    public int getWidth() {
        return super.getWidth();
    }

    @Override
    public int getWidth(@NonNull final Context context) {
        return super.getWidth(context);
    }

    @Override
    public int getHeight() {
        return super.getHeight();
    }

    @Override
    public int getHeight(@NonNull final Context context) {
        return super.getHeight(context);
    }

    @Override
    public int getWidthInPixels(@NonNull final Context context) {
        return super.getWidthInPixels(context);
    }

    @Override
    public int getHeightInPixels(@NonNull final Context context) {
        return super.getHeightInPixels(context);
    }

}
