/*
 * Cuts out the part of the device wallpaper that lies behind a view, so the view can draw it as
 * its background. getWallpaperBitmap loads the current wallpaper, falling back to the built-in
 * one. getWallpaperBitmapForView supplies a view's size and on-screen top to getWallpaperFragment,
 * which maps those screen coordinates onto the wallpaper as if it were scaled to cover the screen
 * and centred. A failing final crop surfaces as WallpaperCalcException, carrying every
 * intermediate value.
 */
package ru.yandex.searchlib.util;

import android.Manifest;
import android.app.WallpaperManager;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Point;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.view.View;

import androidx.annotation.IntRange;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

public final class WallpaperUtils {

    /**
     * Checked exception that wraps the IllegalArgumentException from the crop; its message lists
     * the inputs and the computed rectangles.
     */
    public static class WallpaperCalcException extends Exception {
        WallpaperCalcException(@Nullable String message, @Nullable Throwable cause) {
            super(message, cause);
        }
    }

    /**
     * Returns null without the storage read permission, or when neither drawable yields a bitmap
     * of positive size. Any failure in a WallpaperManager call is logged and treated as no
     * drawable.
     */
    @Nullable
    public static Bitmap getWallpaperBitmap(@NonNull Context context) {
        if (!PermissionUtils.isPermissionGranted(context,
                Manifest.permission.READ_EXTERNAL_STORAGE)) {
            return null;
        }

        Bitmap bitmap;
        WallpaperManager wallpaperManager = WallpaperManager.getInstance(context);

        Drawable drawable = null;
        try {
            drawable = wallpaperManager.getDrawable();
        } catch (Throwable e) {
            android.util.Log.e("[SL:WallpaperUtils]", "WallpaperManager.getDrawable() failed", e);
        }

        bitmap = GraphicsUtils.drawableToBitmap(drawable);

        // The built-in wallpaper is tried only from API 19, and only when the current one produced
        // no bitmap.
        if (bitmap == null && android.os.Build.VERSION.SDK_INT >= 19) {
            drawable = null;
            try {
                drawable = wallpaperManager.getBuiltInDrawable();
            } catch (Throwable e) {
                android.util.Log.e("[SL:WallpaperUtils]", "WallpaperManager.getBuiltInDrawable() failed", e);
            }

            bitmap = GraphicsUtils.drawableToBitmap(drawable);
        }

        if (bitmap == null || bitmap.getWidth() <= 0 || bitmap.getHeight() <= 0) {
            return null;
        }

        return bitmap;
    }

    @Nullable
    public static Bitmap getWallpaperBitmapForView(@NonNull View view)
            throws WallpaperCalcException {
        // A negative screen y is clamped to 0, because getWallpaperFragment rejects a negative
        // top.
        final int[] viewLocation = new int[2];
        view.getLocationOnScreen(viewLocation);
        return getWallpaperFragment(view.getContext(),
                view.getWidth(),
                view.getHeight(),
                Math.max(0, viewLocation[1]));
    }

    /**
     * Получаем кусок обоев для заданного контекста размера width x height
     * Навигационный бар не учитываем, считаем, что все обои на весь экран.
     */
    @Nullable
    public static Bitmap getWallpaperFragment(@NonNull Context context,
                                              @IntRange(from = 0) int width,
                                              @IntRange(from = 0) int height,
                                              @IntRange(from = 0) int top)
            throws WallpaperCalcException {

        if (top < 0) {
            throw new IllegalArgumentException("top must be >= 0");
        }

        Bitmap wallpaper = getWallpaperBitmap(context);

        // Without a wallpaper null comes back, and with a zero or negative size the whole
        // uncropped wallpaper is returned.
        if (wallpaper == null || width <= 0 || height <= 0) {
            return wallpaper;
        }

        //размер экрана
        final Point screenSize = GraphicsUtils.getScreenSize(context);
        final int wallpaperWidth = wallpaper.getWidth();
        final int wallpaperHeight = wallpaper.getHeight();
        final float screenRatio = (float)screenSize.x / screenSize.y;
        final float wallpaperRatio = (float)wallpaperWidth / wallpaperHeight;

        int wallpaperOnScreenWidth;
        int wallpaperOnScreenHeight;
        // Fits the screen's aspect ratio inside the wallpaper. Example: a 1080x1920 screen (ratio
        // 0.5625) and a 2160x1920 wallpaper (ratio 1.125): the wallpaper is wider, so height stays
        // 1920 and width becomes 1080.
        if (wallpaperRatio <= screenRatio) {
            //обои уже экрана, берём их полную ширину
            wallpaperOnScreenWidth = wallpaperWidth;
            // The int cast truncates, so the fitted size can be a pixel short of the exact ratio.
            wallpaperOnScreenHeight = (int)(wallpaperOnScreenWidth / screenRatio);
        } else {
            //обои шире экрана, берём их полную высоту
            wallpaperOnScreenHeight = wallpaperHeight;
            wallpaperOnScreenWidth = (int)(wallpaperOnScreenHeight * screenRatio);
        }

        //размер и положение растянутых на экран обоев
        Rect wallpaperViewport = new Rect((wallpaperWidth - wallpaperOnScreenWidth) / 2,
                (wallpaperHeight - wallpaperOnScreenHeight) / 2,
                (wallpaperWidth - wallpaperOnScreenWidth) / 2 + wallpaperOnScreenWidth,
                (wallpaperHeight - wallpaperOnScreenHeight) / 2 + wallpaperOnScreenHeight);

        //требуемое положение и размеры фрагмента
        Rect wallpaperFragment = new Rect(
                wallpaperViewport.left,
                wallpaperViewport.top,
                wallpaperViewport.left + wallpaperViewport.width(),
                wallpaperViewport.top + wallpaperViewport.height());

        // In the example, the viewport is centred at left 540, top 0, size 1080x1920. screenSize.x
        // divided by the ratio is the screen height, so scaleFixFactor is the largest of 1, width
        // over screen width and height over screen height. It shrinks requests bigger than the
        // screen. wallpaperRatio2 is wallpaper pixels per screen pixel, 1.0 in the example.
        float screenRatio2 = (float)screenSize.x / screenSize.y;
        final float scaleFixFactor =
                Math.max(1.f, Math.max((float)width / screenSize.x,
                        (float)height /(screenSize.x / screenRatio2)));
        final float wallpaperRatio2 = (float)wallpaperViewport.width() / screenSize.x;
        // The fragment is centred horizontally in the viewport and shifted down by the scaled top.
        // Example: a 1080x300 view at top 600 with factor 1 and ratio 1 gives left 540, top 600,
        // right 1620, bottom 900.
        wallpaperFragment.left += (wallpaperViewport.width() - (int)(width / scaleFixFactor * wallpaperRatio2)) / 2;
        wallpaperFragment.top += (int)(top / scaleFixFactor * wallpaperRatio2);

        wallpaperFragment.right = wallpaperFragment.left + (int)(width / scaleFixFactor * wallpaperRatio2);
        wallpaperFragment.bottom = wallpaperFragment.top + (int)(height / scaleFixFactor * wallpaperRatio2);

        //фрагмент начинается ниже обоев
        if (wallpaperFragment.top > wallpaper.getHeight()) {
            return null;
        }

        //пустой фрагмент
        if (wallpaperFragment.width() == 0 || wallpaperFragment.height() == 0) {
            return null;
        }

        Bitmap result;
        try {
            // scale maps the fragment's wallpaper width to the requested width. The wallpaper and
            // the fragment offsets are scaled by it before a width x height region is cut.
            // Example: a 2160-wide fragment for a 1080-wide view gives scale 0.5, halving the
            // bitmap and the left offset. If the region leaves the scaled bitmap, createBitmap
            // throws, and that is rethrown as WallpaperCalcException.
            float scale = ((float) width) / wallpaperFragment.width();
            int fragmentLeft = wallpaperFragment.left;
            int fragmentTop = wallpaperFragment.top;
            Bitmap resizedBitmap;
            if (scale == 1f) {
                resizedBitmap = wallpaper;
            } else {
                resizedBitmap = Bitmap.createScaledBitmap(
                        wallpaper,
                        (int) (wallpaper.getWidth() * scale),
                        (int) (wallpaper.getHeight() * scale),
                        false
                );
                fragmentLeft = (int) (fragmentLeft * scale);
                fragmentTop = (int) (fragmentTop * scale);
            }
            result = Bitmap.createBitmap(resizedBitmap, fragmentLeft, fragmentTop, width, height);
        } catch (IllegalArgumentException e) {
            throw new WallpaperCalcException("fragmentWidth = " + width + ", fragmentHeight = " + height + ", fragmentTop = " + top +
                    ", wallpaper.getWidth() = " + wallpaper.getWidth() + ", wallpaper.getHeight() = " + wallpaper.getHeight() +
                    ", screenSize.x = " + screenSize.x + ", screenSize.y = " + screenSize.y +
                    ", wallpaperViewport.left = " + wallpaperViewport.left + ", wallpaperViewport.top = " + wallpaperViewport.top +
                    ", wallpaperViewport.width() = " + wallpaperViewport.width() + ", wallpaperViewport.height() = " + wallpaperViewport.height() +
                    ", wallpaperFragment.left = " + wallpaperFragment.left + ", wallpaperFragment.top = " + wallpaperFragment.top +
                    ", wallpaperFragment.width() = " + wallpaperFragment.width() + ", wallpaperFragment.height() = " + wallpaperFragment.height(), e);
        }
        return result;
    }
}
