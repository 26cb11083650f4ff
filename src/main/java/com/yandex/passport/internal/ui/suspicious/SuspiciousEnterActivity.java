/*
 * Hosts the suspicious sign-in screen. createIntent packs a SuspiciousEnterPush under push_payload
 * and sets FLAG_ACTIVITY_CLEAR_TOP. onCreate applies the theme and stretches the window to full
 * size. On first creation only, it places a SuspiciousEnterFragment, built from all intent extras,
 * into the container.
 */
package com.yandex.passport.internal.ui.suspicious;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.yandex.passport.R;
import com.yandex.passport.internal.push.SuspiciousEnterPush;
import com.yandex.passport.internal.ui.BaseActivity;
import com.yandex.passport.legacy.Preconditions;
import com.yandex.passport.legacy.UiUtil;

public class SuspiciousEnterActivity extends BaseActivity {
    @NonNull
    public static Intent createIntent(@NonNull Context context, @NonNull SuspiciousEnterPush push) {
        Intent intent = new Intent(context, SuspiciousEnterActivity.class);
        // CLEAR_TOP finishes the activities above an existing instance of this activity in the
        // task, instead of stacking another instance on top.
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        intent.putExtra("push_payload", push);
        return intent;
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        // The theme is applied before super.onCreate, so the views created afterwards use it.
        com.yandex.passport.legacy.UiUtil.applyTheme(this, 1);
        super.onCreate(savedInstanceState);

        setContentView(R.layout.passport_suspicious_enter_activity);
        getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        // After recreation the fragment manager restores the existing fragment, so adding one here
        // again would create a duplicate.
        if (savedInstanceState == null) {
            getSupportFragmentManager().beginTransaction()
                    .replace(R.id.container, SuspiciousEnterFragment.newInstance(Preconditions.checkNotNull(getIntent().getExtras())))
                    .commit();
        }
    }
}
