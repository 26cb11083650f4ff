/*
 * Runs the settings screen for the informer-lines widget. It checks the widget id in the launching
 * intent and builds preview settings from the stored widget preferences and the element layout. It
 * then shows the preference pages in a view pager with a custom tab strip. flushPendingChanges
 * writes the edited rows, line count, transparency and toggles back to WidgetPreferences for
 * appWidgetId. onResume rebuilds the renderer when the region preference has changed.
 */
package ru.yandex.searchlib.widget.ext.preferences.informerlines;

import android.app.Activity;
import android.appwidget.AppWidgetManager;
import android.content.Intent;
import android.view.LayoutInflater;
import android.widget.TextView;

import androidx.annotation.LayoutRes;
import androidx.annotation.NonNull;
import androidx.viewpager.widget.PagerAdapter;

import com.google.android.material.tabs.TabLayout;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import ru.yandex.searchlib.SearchLibInternalCommon;
import ru.yandex.searchlib.region.Region;
import ru.yandex.searchlib.util.ViewUtils;
import ru.yandex.searchlib.widget.ext.R;
import ru.yandex.searchlib.widget.ext.WidgetElementsExpandingLayout;
import ru.yandex.searchlib.widget.ext.WidgetElementsLayout;
import ru.yandex.searchlib.widget.ext.WidgetLayoutSettings;
import ru.yandex.searchlib.widget.ext.WidgetLayoutSettingsImpl;
import ru.yandex.searchlib.widget.ext.WidgetPreferences;
import ru.yandex.searchlib.widget.ext.WidgetSettings;
import ru.yandex.searchlib.widget.ext.WidgetSettingsImpl;
import ru.yandex.searchlib.widget.ext.WidgetUtils;
import ru.yandex.searchlib.widget.ext.elements.WidgetElement;
import ru.yandex.searchlib.widget.ext.preferences.BaseConfigurationActivity;
import ru.yandex.searchlib.widget.ext.preferences.RegionPreferences;

public class WidgetConfigurationActivity extends BaseConfigurationActivity<InformerLinesPreviewSettings> implements InformerLinesPreviewSettingsProvider {

    /**
     * Page factories in tab order: the adapter built in handleIntent creates the informer-lines
     * page first and the common page second.
     */
    @NonNull
    private final List<PreferencesScreenFactory> screenFactories = Arrays.asList(
        new InformerLinesPreferencesScreen.Factory(),
        new CommonPreferencesScreen.Factory()
    );

    @Override
    public void commitChanges() {
        // Nothing is written here; the call reloads the settings through resetSettings, and the
        // stored preferences are written in flushPendingChanges.
        resetSettings();
    }

    @Override
    @LayoutRes
    public int getContentLayoutId() {
        return R.layout.searchlib_widget_configuration_activity_content;
    }

    @Override
    public void handleIntent(@NonNull final Intent intent) {
        super.handleIntent(intent);

        // Reports a "settings" click for this widget each time an intent is handled, after super
        // has read appWidgetId.
        widgetStat.reportClicked(
            getApplicationContext(),
            "settings",
            appWidgetId
        );

        PagerAdapter pagerAdapter = new PreferencesViewPagerAdapter(
            getSupportFragmentManager(),
            getResources(),
            screenFactories
        );

        PreferencesViewPager viewPager = (PreferencesViewPager) ViewUtils.findActivityView(this, R.id.preferences_pager);
        TabLayout tabsLayout = (TabLayout) ViewUtils.findActivityView(this, R.id.preferences_tabs);

        viewPager.setAdapter(pagerAdapter);
        // setupWithViewPager creates one tab per adapter page and takes its titles from
        // getPageTitle; the loop below then swaps each tab's default view for an inflated one.
        tabsLayout.setupWithViewPager(viewPager);

        // The selected position is read once before the loop, so only the tab selected at setup
        // starts highlighted. The tab text colors are copied so selection still changes the color.
        int selectedTab = tabsLayout.getSelectedTabPosition();
        for (int i = 0; i < tabsLayout.getTabCount(); ++i) {
            TabLayout.Tab tab = tabsLayout.getTabAt(i);
            if (tab != null) {
                TextView view = (TextView) LayoutInflater.from(WidgetConfigurationActivity.this)
                    .inflate(R.layout.searchlib_widget_preferences_tab_view, tabsLayout, false);
                view.setText(pagerAdapter.getPageTitle(i));
                view.setTextColor(tabsLayout.getTabTextColors());
                view.setSelected(i == selectedTab);
                tab.setCustomView(view);
            }
        }
    }

    @Override
    @NonNull
    public InformerLinesPreviewSettings getSettings() {
        return super.getSettings();
    }

    @Override
    public boolean readWidgetId(@NonNull Intent intent) {
        // The screen is cancelled only when super fails and no valid id is already held. It then
        // returns the invalid id in the result extra so the host does not keep a half-configured
        // widget.
        if (!super.readWidgetId(intent) && appWidgetId == AppWidgetManager.INVALID_APPWIDGET_ID) {
            setResult(Activity.RESULT_CANCELED, new Intent().putExtra(AppWidgetManager.EXTRA_APPWIDGET_ID, AppWidgetManager.INVALID_APPWIDGET_ID));
            finish();
            return false;
        }
        // RESULT_OK is set as soon as the id is valid, so leaving the screen without further
        // action still confirms the widget.
        setResult(Activity.RESULT_OK);
        return true;
    }

    @Override
    public void flushPendingChanges() {
        InformerLinesPreviewSettings previewSettings = getSettings();

        int count = Math.min(previewSettings.getItems().size(), WidgetUtils.getLinesCount(infoProvider));
        for (int i = 0; i < count; i++) {
            List<String> lineItemIds = previewSettings.getLines(this, i);
            // The big time element is stored as the regular one
            Collections.replaceAll(lineItemIds, "TimeBig", "Time");
            WidgetPreferences.setEnabledElements(this, lineItemIds, i, appWidgetId);
        }

        // The stored line count is the number of visible preview lines plus the provider's layout
        // type value, not the visible count alone.
        int linesCount = previewSettings.getVisibleCount() + infoProvider.getLayoutType();
        WidgetPreferences.setLinesCount(this, appWidgetId, linesCount);

        int transparency = previewSettings.transparency;
        WidgetPreferences.setTransparency(this, appWidgetId, transparency);

        // The preview's trend flag is stored as the trend preference, even though the local name
        // mentions an organization logo.
        boolean showOrganizationLogo = previewSettings.trend;
        WidgetPreferences.setTrendEnabled(this, appWidgetId, showOrganizationLogo);

        boolean showPersonalCollections = previewSettings.personalCollections;
        WidgetPreferences.setPersonalCollectionsEnabled(this, appWidgetId, showPersonalCollections);

        boolean showSearchLine = previewSettings.searchLine;
        WidgetPreferences.setSearchlineEnabled(this, appWidgetId, showSearchLine);
    }

    @Override
    public int getPreviewLayoutId() {
        // The preview layout is chosen by the number of visible lines.
        return getSettings().getVisibleCount();
    }

    @Override
    @NonNull
    protected InformerLinesPreviewSettings createSettings() {
        WidgetSettings widgetSettings = new WidgetSettingsImpl(appWidgetId);
        WidgetLayoutSettings layoutSettings = new WidgetLayoutSettingsImpl(widgetSettings, infoProvider);

        boolean showPersonalCollections = WidgetUtils.isFeatureEnabled(infoProvider, SearchLibInternalCommon.getWidgetFeaturesConfig());
        WidgetElementsLayout elementsLayout = new WidgetElementsExpandingLayout(
            this, layoutSettings, elementProvider, Integer.MAX_VALUE, showPersonalCollections);

        int transparency = WidgetPreferences.getTransparency(this, appWidgetId);
        int linesCount = WidgetPreferences.getLinesCount(this, appWidgetId);
        boolean showOrgsIcon = WidgetPreferences.isTrendEnabled(this, appWidgetId);
        boolean showPersonalCollection = WidgetPreferences.isPersonalCollectionsEnabledValue(this, appWidgetId);
        boolean showSearchLine = WidgetPreferences.isSearchlineEnabled(this, appWidgetId);
        boolean searchLineTransparent = WidgetPreferences.isSearchlineEnabledDefault(this, appWidgetId);
        Region region = RegionPreferences.getRegion(this);

        List<List<String>> lineElements = elementsLayout.getRows();
        List<List<WidgetElement>> items = new ArrayList<>(lineElements.size());
        for (List<String> lineElementsStr: lineElements) {
            List<WidgetElement> lineElementsList = new ArrayList<>(lineElementsStr.size());
            for (String id: lineElementsStr) {
                // Ids that the element provider cannot resolve are dropped silently.
                WidgetElement element = elementProvider.getElement(id);
                if (element != null)
                    lineElementsList.add(element);
            }

            // Rows left empty after dropping unknown ids are skipped. Later rows therefore move up
            // one index in items compared with the stored row numbers.
            if (lineElementsList.size() > 0)
                items.add(lineElementsList);
        }
        return new InformerLinesPreviewSettings(
            items, linesCount, transparency, showOrgsIcon, showPersonalCollection,
            showSearchLine, searchLineTransparent, region, appWidgetId);
    }

    @Override
    protected void onResume() {
        super.onResume();

        InformerLinesPreviewSettings settings = getSettings();
        // A region change alters what the preview shows, so the renderer is set up again before
        // the preview is refreshed below.
        if (settings.getChangedPrefs().changedKeys.contains("REGION")) {
            initRenderer();
        }

        onDragStarted();
    }
}
