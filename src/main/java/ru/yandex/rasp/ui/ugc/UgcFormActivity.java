/*
 * Hosts the departure feedback form screen. start() packs UgcData into the launching intent, and
 * onCreate builds a UgcFormFragment from it and adds it to the container on first creation. On
 * back press, each hosted form fragment gets a chance to report a cancel event before the default
 * back handling closes the screen.
 */
package ru.yandex.rasp.ui.ugc;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import java.util.List;

import ru.yandex.rasp.R;
import ru.yandex.rasp.base.ui.ToolbarActivity;
import ru.yandex.rasp.model.UgcData;

public class UgcFormActivity extends ToolbarActivity {

    public static void start(@NonNull Context context, @NonNull UgcData data) {
        final Intent intent = new Intent(context, UgcFormActivity.class);
        // The fragment uses the same key for its arguments, so the activity reuses the fragment's
        // constant.
        intent.putExtra(UgcFormFragment.EXTRA_UGC_DATA, data);
        context.startActivity(intent);
    }

    @Override
    protected int getLayoutRes() {
        return R.layout.activity_ugc_form;
    }

    @Override
    protected void setupViews() {
    }

    @Nullable
    @Override
    protected Integer getTitleRes() {
        return R.string.ugc_title_text;
    }

    @Override
    public void onBackPressed() {
        List<Fragment> fragments = getSupportFragmentManager().getFragments();
        // Every UgcFormFragment in the manager is notified before default back handling;
        // sendCancelAnalytics itself decides whether anything is reported.
        for (Fragment fragment : fragments) {
            if (fragment instanceof UgcFormFragment) {
                ((UgcFormFragment) fragment).sendCancelAnalytics();
            }
        }
        super.onBackPressed();
    }

    @Override
    protected void onCreate(@Nullable final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        final UgcData data = getIntent().getParcelableExtra(UgcFormFragment.EXTRA_UGC_DATA);
        // On recreation the fragment manager restores the existing fragment, so adding again would
        // stack a second copy; without data the container stays empty.
        if (savedInstanceState == null && data != null) {
            getSupportFragmentManager().beginTransaction()
                    .add(R.id.ugcFormContainerFrameLayout, UgcFormFragment.newInstance(data))
                    .commit();
        }
    }
}
