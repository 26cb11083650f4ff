/*
 * Shows the what's-new screen once. Opening it clears the Prefs flag, scrolls to the bottom after
 * the first layout, and closes on a tap of the OK button or the container.
 */
package ru.yandex.rasp.ui;

import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;
import android.view.ViewTreeObserver;
import android.widget.FrameLayout;
import android.widget.ScrollView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import ru.yandex.rasp.R;
import ru.yandex.rasp.util.Prefs;
import ru.yandex.rasp.util.ThemeUtils;

public class WhatsNewActivity extends AppCompatActivity {

    @BindView(R.id.whats_new_scroll_view)
    @NonNull
    ScrollView whatsNewScrollView;

    @BindView(R.id.whats_new_container)
    @NonNull
    FrameLayout whatsNewContainer;

    public static void start(Context context) {
        context.startActivity(new Intent(context, WhatsNewActivity.class));
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setTheme(ThemeUtils.getThemeResId(this));
        setContentView(R.layout.whats_new_activity);
        ButterKnife.bind(this);

        // The flag is cleared on creation, so the screen counts as seen even if the user leaves
        // without tapping anything.
        Prefs.setShouldShowWhatsNew(false);

        // fullScroll needs measured content, so it waits for a global layout. The listener then
        // removes itself, so the scroll happens once and not on every relayout.
        whatsNewContainer.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                // removeOnGlobalLayoutListener exists only from API 16, so older devices use the
                // older removeGlobalOnLayoutListener name.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
                    whatsNewContainer.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                } else {
                    whatsNewContainer.getViewTreeObserver().removeGlobalOnLayoutListener(this);
                }
                whatsNewScrollView.fullScroll(ScrollView.FOCUS_DOWN);
            }
        });
    }

    @OnClick(R.id.whats_new_ok_button)
    public void onOkButtonClickListener() {
        finish();
    }

    /**
     * A tap anywhere on the container dismisses the screen, the same as the OK button.
     */
    @OnClick(R.id.whats_new_container)
    public void onContainerClickListener() {
        finish();
    }

}
