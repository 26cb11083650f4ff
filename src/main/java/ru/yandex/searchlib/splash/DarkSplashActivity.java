/*
 * Opens and configures the dark-themed splash screen. start packs the opt-in flag and the bar and
 * widget flags into an intent and launches it in a new task. The layout getters choose dark button
 * rows for opt-in, opt-out and opt-out-with-settings modes, and a widget or bar preview layout.
 * onCreate then gives the preview area a gradient glow background.
 */
package ru.yandex.searchlib.splash;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import androidx.annotation.LayoutRes;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import ru.yandex.searchlib.component.splash.R;
import ru.yandex.searchlib.util.GradientGlowBackground;
import ru.yandex.searchlib.util.ViewUtils;

public class DarkSplashActivity extends CommonSplashActivity implements SplashView {

    public static void start(@NonNull Context context, @NonNull SplashComponents splashComponents, boolean isOptInMode) {
        Intent intent = BaseSplashActivity.createIntent(context, DarkSplashActivity.class, isOptInMode);
        // Stored as two booleans under "splash_components.bar" and "splash_components.widget", so
        // whoever reads them must use the same base key.
        splashComponents.putComponents(intent, "splash_components");
        startActivityNewTask(context, intent);
    }

    @Override
    @LayoutRes
    final int getOptInLayout() {
        return R.layout.searchlib_splashscreen_dark_opt_in_buttons;
    }

    @LayoutRes
    @Override
    final int getOptOutLayout() {
        return R.layout.searchlib_splashscreen_dark_opt_out_buttons;
    }

    @LayoutRes
    @Override
    final int getOptOutSettingsLayout() {
        return R.layout.searchlib_splashscreen_dark_opt_out_prefs_buttons;
    }

    @LayoutRes
    @Override
    final int getLayoutRes() {
        return hasWidgetSplash()
                ? R.layout.searchlib_splashscreen_widget_dark
                : R.layout.searchlib_splashscreen_bar_dark;
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        View previewGlow = ViewUtils.findActivityView(this, R.id.preview_glow_container);
        previewGlow.setBackground(GradientGlowBackground.create(hasWidgetSplash(), getResources()));
        // Forces software rendering for this view's layer, so the glow drawable is drawn on the
        // CPU instead of through hardware acceleration.
        previewGlow.setLayerType(View.LAYER_TYPE_SOFTWARE, null);
    }
}
