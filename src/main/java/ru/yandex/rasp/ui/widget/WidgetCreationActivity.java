/*
 * Hosts widget setup when a widget is being placed: reads the widget id from the launching intent,
 * shows a settings page for that id in a pager, and returns the id with RESULT_OK once the
 * settings fragment calls finishWithResult. The result is set to cancelled early in onCreate, so
 * leaving before a save cancels placement. An intent without a valid id closes the screen before
 * any page is built.
 */
package ru.yandex.rasp.ui.widget;

import android.appwidget.AppWidgetManager;
import android.content.Intent;
import android.os.Bundle;

import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;
import butterknife.ButterKnife;

import java.util.ArrayList;
import java.util.Arrays;

import ru.yandex.rasp.R;
import ru.yandex.rasp.base.ui.ToolbarActivity;

import timber.log.Timber;

public class WidgetCreationActivity extends ToolbarActivity implements WidgetPreferencesFragment.WidgetCreationContext {

    /**
     * Stays INVALID_APPWIDGET_ID until onCreate reads the extra; finishWithResult sends back
     * whatever value it holds at that point.
     */
    private int appWidgetId = AppWidgetManager.INVALID_APPWIDGET_ID;

    @BindView(R.id.widget_settings_pager)
    ViewPager widgetSettingsPager;

    public WidgetCreationActivity() {
        super(R.layout.activity_configure_widget);
    }

    @Override
    protected void setupContent() {}

    @Override
    protected boolean isHomeEnabled() {
        return false;
    }

    @Override
    public void finishWithResult() {
        // Make sure we pass back the original appWidgetId
        final Intent resultValue = new Intent();
        resultValue.putExtra(AppWidgetManager.EXTRA_APPWIDGET_ID, appWidgetId);
        setResult(RESULT_OK, resultValue);
        finish();
    }

    @Override
    protected void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ButterKnife.bind(this);
        setToolbarTitle(getString(R.string.widget_settings_title));
        // Set the result to CANCELED.  This will cause the widget host to cancel
        // out of the widget placement if the user presses the back button.
        setResult(RESULT_CANCELED);

        final Intent intent = getIntent();
        final Bundle extras = intent.getExtras();
        if (extras != null) {
            this.appWidgetId = extras.getInt(
                    AppWidgetManager.EXTRA_APPWIDGET_ID, AppWidgetManager.INVALID_APPWIDGET_ID);
        }

        // Returns before the pager gets an adapter, so no settings fragment exists for an invalid
        // id, and the result stays RESULT_CANCELED.
        if (appWidgetId == AppWidgetManager.INVALID_APPWIDGET_ID) {
            Timber.d("Invalid app widget id while starting WidgetCreationActivity");
            finish();
            return;
        }

        // The adapter gets a list holding only this widget's id, while WidgetPreferencesActivity
        // fills its list from stored preferences.
        WidgetSettingsAdapter adapter = new WidgetSettingsAdapter(getSupportFragmentManager(),
                new ArrayList<>(Arrays.asList(appWidgetId)));
        widgetSettingsPager.setAdapter(adapter);
    }
}
