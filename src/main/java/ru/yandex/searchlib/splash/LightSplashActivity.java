/*
 * Light-themed splash screen whose preview shows the user's wallpaper. start picks the Target27
 * subclass when needsOreoFix says so, stores the component flags in the intent and launches it in
 * a new task. onCreate waits for the preview container's layout, sets a rounded-corner drawable of
 * the wallpaper as its background, and locks phones to portrait.
 */
package ru.yandex.searchlib.splash;

import android.content.Context;
import android.content.Intent;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.view.View;
import android.view.ViewTreeObserver;

import androidx.annotation.LayoutRes;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import ru.yandex.searchlib.component.splash.R;
import ru.yandex.searchlib.util.RoundCornersDrawable;
import ru.yandex.searchlib.util.ViewUtils;
import ru.yandex.searchlib.util.WallpaperUtils;

public class LightSplashActivity extends CommonSplashActivity {

    public static void start(@NonNull Context context,
                             @NonNull SplashComponents splashComponents,
                             boolean isOptInMode) {
        Intent intent = BaseSplashActivity.createIntent(
                context,
                BaseSplashActivity.needsOreoFix(context) ? LightSplashActivityTarget27.class : LightSplashActivity.class,
                isOptInMode);
        splashComponents.putComponents(intent, "splash_components");
        startActivityNewTask(context, intent);
    }

    @LayoutRes
    @Override
    final int getLayoutRes() {
        return R.layout.searchlib_splashscreen_light;
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        final View previewContainer = ViewUtils.findActivityView(this, R.id.preview_container);
        // Deferred to a layout pass, when the container has a measured size for the wallpaper
        // bitmap to be computed against.
        ViewUtils.addOneShotGlobalLayoutListener(previewContainer, new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                final Bitmap wallpaperBitmap;
                try {
                    wallpaperBitmap = WallpaperUtils.getWallpaperBitmapForView(previewContainer);
                } catch (WallpaperUtils.WallpaperCalcException e) {
                    // A failed computation is reported to metrics, and the container keeps its
                    // layout background.
                    LightSplashActivity.this.metricaLogger.reportError(e.getMessage(), e);
                    return;
                }
                // A null bitmap likewise leaves the background unchanged.
                if (wallpaperBitmap != null) {
                    final Resources resources = getResources();
                    final BitmapDrawable drawable = new BitmapDrawable(resources, wallpaperBitmap);
                    // Corner radius in whole pixels, taken from a dimension resource.
                    final int radius = resources.getDimensionPixelSize(R.dimen.searchlib_splashscreen_corner_radius_light);
                    previewContainer.setBackground(new RoundCornersDrawable(drawable, 3, radius));
                }
            }
        });
        ViewUtils.lockPhoneInPortrait(this);
    }
}
