/*
 * Sets the shared settings layout and toolbar; subclasses call super.onCreate first, so the
 * fragment container exists before they add fragments.
 */
package ru.yandex.searchlib.settings;

import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

import ru.yandex.searchlib.R;
import ru.yandex.searchlib.util.ToolbarHelper;

public class BaseBarSettingsActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.searchlib_settings_main);
        ToolbarHelper.setupToolbar(this, true);
    }
}
