/*
 * Standalone bar settings screen. After the base layout is set, it puts BarSettingsFragment in the
 * container and makes a long press on the toolbar copy the device UUID to the clipboard with a
 * toast. Finishing always reports RESULT_OK and plays a slide-out animation.
 */
package ru.yandex.searchlib.settings;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.widget.Toast;

import androidx.appcompat.widget.Toolbar;

import ru.yandex.searchlib.R;
import ru.yandex.searchlib.SearchLibInternalCommon;
import ru.yandex.searchlib.util.ViewUtils;

/**
 * Standalone activity that contains %BarSettingsFragment.
 */
public class StandaloneBarSettingsActivity extends BaseBarSettingsActivity {

    @Override
    public void finish() {
        // The result is set before super.finish, so the caller receives RESULT_OK however the
        // screen is closed.
        setResult(RESULT_OK);
        super.finish();
        // The transition is overridden right after finish, which is when Android applies it to the
        // closing animation.
        overridePendingTransition(R.anim.searchlib_not_animate, R.anim.searchlib_slide_out_left);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        Toolbar toolbar = ViewUtils.findActivityView(this, ru.yandex.searchlib.common.ui.R.id.toolbar);
        toolbar.setLongClickable(true);
        toolbar.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                String uuid = SearchLibInternalCommon.getIdsProvider().getUuid();
                // With no UUID the long press shows nothing, but returning true still consumes it.
                if (uuid != null) {
                    Context context = v.getContext();
                    Toast toast = Toast.makeText(context, "UUID in clipboard.", Toast.LENGTH_LONG);
                    toast.setGravity(Gravity.CENTER, 0, 0);
                    toast.show();

                    ClipboardManager clipboardManager = (ClipboardManager) getSystemService(Context.CLIPBOARD_SERVICE);
                    clipboardManager.setPrimaryClip(ClipData.newPlainText("uuid", uuid));
                }
                return true;
            }
        });

        BarSettingsFragment settings = new BarSettingsFragment();
        getSupportFragmentManager().beginTransaction()
                .replace(R.id.settings_fragment_container, settings)
                .commit();
    }
}
