/*
 * Lets the user edit the settings of widgets already placed, one pager page per widget id. It
 * starts with an empty pager, observes the view model's list of ids, and on each new list passes
 * it to the adapter, closes the screen if the list is empty, and hides the page indicator when
 * there is only one widget. start opens it from any context.
 */
package ru.yandex.rasp.ui.widget;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.lifecycle.ViewModelProvider;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.google.android.material.tabs.TabLayout;

import java.util.ArrayList;
import java.util.List;

import ru.yandex.rasp.App;
import ru.yandex.rasp.R;
import ru.yandex.rasp.base.ui.ToolbarActivity;
import ru.yandex.rasp.interactors.WidgetPrefContainerViewModelFactory;

public class WidgetPreferencesActivity extends ToolbarActivity {

    @BindView(R.id.widget_settings_pager)
    ViewPager widgetSettingsPager;
    @BindView(R.id.page_indicator_layout)
    TabLayout pageIndicator;

    private WidgetSettingsAdapter adapter;

    public WidgetPreferencesActivity() {
        super(R.layout.activity_configure_widget);
    }

    public static void start(@NonNull Context context) {
        Intent intent = new Intent(context, WidgetPreferencesActivity.class);
        context.startActivity(intent);
    }

    @Override
    protected void setupContent() {

    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ButterKnife.bind(this);
        setToolbarTitle(getString(R.string.widget_settings_title));

        WidgetPrefContainerViewModelFactory factory = App.getInstance().getApplicationComponent().getWidgetPrefContainerViewModelFactory();
        // ViewModelProvider returns the same model after a configuration change, so the observer
        // receives the latest list again.
        WidgetPrefContainerViewModel model = new ViewModelProvider(this, factory).get(WidgetPrefContainerViewModel.class);
        model.getPreferencesLiveData().observe(this, this::onPreferencesChanged);
        model.loadPreferences();

        // The observer above was registered earlier, but LiveData delivers nothing until the
        // activity is started, so this adapter exists before onPreferencesChanged first runs.
        adapter = new WidgetSettingsAdapter(getSupportFragmentManager(), new ArrayList<>());
        widgetSettingsPager.setAdapter(adapter);
        // Keeps up to two pages on each side of the current one alive, so neighbouring widget
        // fragments survive swiping.
        widgetSettingsPager.setOffscreenPageLimit(2);
        pageIndicator.setupWithViewPager(widgetSettingsPager);
    }

    private void onPreferencesChanged(List<Integer> widgets) {
        if (widgets == null) {
            return;
        }
        this.adapter.setWidgets(widgets);
        if (widgets.isEmpty()) {
            finish();
        } else {
            // Example: one id hides the indicator while keeping its space; two or more ids show
            // it.
            pageIndicator.setVisibility(widgets.size() == 1 ? View.INVISIBLE : View.VISIBLE);
        }
    }
}
