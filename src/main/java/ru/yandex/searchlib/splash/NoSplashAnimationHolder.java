/*
 * Static fallback used when animations are off. The constructor hides the hand and tap views and
 * puts the preview at its resting position, and reset restores that position. start and stop do
 * nothing, so the preview stays fully shown.
 */
package ru.yandex.searchlib.splash;

import android.app.Activity;
import android.view.View;
import android.widget.ImageView;

import androidx.annotation.NonNull;

import ru.yandex.searchlib.component.splash.R;
import ru.yandex.searchlib.util.ViewUtils;

class NoSplashAnimationHolder implements SplashAnimationHolder {
    @NonNull
    private final View previewContainer;

    public NoSplashAnimationHolder(@NonNull Activity activity) {
        previewContainer = ViewUtils.findActivityView(activity, R.id.preview_container);

        ViewUtils.findActivityView(activity, R.id.hand_container).setVisibility(View.GONE);
        ((ImageView) ViewUtils.findActivityView(activity, R.id.hand_tap_feedback)).setVisibility(View.GONE);
        ((ImageView) ViewUtils.findActivityView(activity, R.id.hand_tap)).setVisibility(View.GONE);

        // Zero translation is the preview's laid-out place, whereas the animated holders start it
        // one height above.
        previewContainer.setTranslationY(0);
    }

    @Override
    public final void reset() {
        previewContainer.setTranslationY(0);
    }

    @Override
    public final void start() {

    }

    @Override
    public final void stop() {

    }
}
