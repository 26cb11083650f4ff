/*
 * Hosts the settings fragment below a toolbar with up navigation. A long press on the toolbar
 * copies the UUID to the clipboard and shows a toast. Finishing always sets RESULT_OK and plays a
 * slide-out animation. start() opens the screen for a result with a "sources" flag extra.
 */
package ru.yandex.searchlib.lamesearch;

import android.app.Activity;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import android.view.Gravity;
import android.view.View;
import android.widget.Toast;

import ru.yandex.searchlib.SearchLibInternal;
import ru.yandex.searchlib.common.R;
import ru.yandex.searchlib.util.ViewUtils;

public class MainSettingsActivity extends AppCompatActivity {

    private void setupToolbar() {
        // The layout's toolbar becomes the action bar so the up arrow can be shown.
        Toolbar toolbar = (Toolbar) ViewUtils.findViewById(this, R.id.toolbar);
        setSupportActionBar(toolbar);
        //noinspection ConstantConditions
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The navigation arrow behaves like the back button, which leads to finish().
                onBackPressed();
            }
        });

        toolbar.setLongClickable(true);
        toolbar.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                // With a null UUID nothing is copied, but the long press is still consumed.
                String uuid = SearchLibInternal.getUuidProvider().getUuid();
                if (uuid != null) {
                    Toast toast = Toast.makeText(v.getContext(), "UUID in clipboard.", Toast.LENGTH_LONG);
                    toast.setGravity(Gravity.CENTER, 0, 0);
                    toast.show();
                    ClipboardManager clipboardManager = (ClipboardManager) getSystemService(Context.CLIPBOARD_SERVICE);
                    clipboardManager.setPrimaryClip(ClipData.newPlainText("uuid", uuid));
                }
                return true;
            }
        });
    }

    public static void start(Activity activity, int requestCode) {
        activity.startActivityForResult(new Intent(activity, MainSettingsActivity.class)
                .putExtra("sources", true), requestCode);
    }

    @Override
    public void finish() {
        // The result is set before super.finish() so the caller receives it. It is always
        // RESULT_OK, whether or not anything changed.
        setResult(Activity.RESULT_OK);
        super.finish();
        // Called after finish() so the exit transition replaces the default animation.
        overridePendingTransition(ru.yandex.searchlib.R.anim.searchlib_not_animate,
                ru.yandex.searchlib.R.anim.searchlib_slide_out_left);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(ru.yandex.searchlib.R.layout.searchlib_settings_main);
        setupToolbar();
        SettingsFragment fragment = new SettingsFragment();
        // Runs on every onCreate, including recreation, so a new fragment replaces any restored
        // one in the container.
        getFragmentManager().beginTransaction()
                .replace(ru.yandex.searchlib.R.id.settings_fragment_container, fragment)
                .commit();
    }
}
