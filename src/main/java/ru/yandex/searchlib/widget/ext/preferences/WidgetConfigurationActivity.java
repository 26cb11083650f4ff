/*
 * Runs the configuration screen for a home-screen widget: it reads the widget id from the
 * launching intent, builds an ordered list of elements from the saved keys plus every other
 * available element, and draws a live RemoteViews preview of that list. The edited state is held
 * in one WidgetPreviewSettings object that the renderer draws from, and the activity exposes it
 * and a re-render hook through the two interfaces it implements. The tabs are preference screens
 * made by the factory list. The layout must be set before handleIntent runs, because handleIntent
 * looks up views. Each pause writes the edited settings to the widget preferences.
 */
package ru.yandex.searchlib.widget.ext.preferences;

import android.appwidget.AppWidgetManager;
import android.content.Intent;
import android.content.res.ColorStateList;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import com.google.android.material.tabs.TabLayout;
import androidx.viewpager.widget.PagerAdapter;
import androidx.core.widget.NestedScrollView;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.FrameLayout;
import android.widget.RemoteViews;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashSet;
import java.util.List;
import java.util.Set;
import java.util.Map;

import ru.yandex.searchlib.SearchLibInternalCommon;
import ru.yandex.searchlib.informers.InformerProvider;
import ru.yandex.searchlib.informers.SplashInformerDataProvider;
import ru.yandex.searchlib.stat.MetricaLogger;
import ru.yandex.searchlib.stat.WidgetStat;
import ru.yandex.searchlib.util.ViewUtils;
import ru.yandex.searchlib.util.WallpaperUtils;
import ru.yandex.searchlib.widget.ext.R;
import ru.yandex.searchlib.widget.ext.WidgetElementProvider;
import ru.yandex.searchlib.widget.ext.WidgetElementProviderImpl;
import ru.yandex.searchlib.widget.ext.WidgetPreferences;
import ru.yandex.searchlib.widget.ext.WidgetRenderer;
import ru.yandex.searchlib.widget.ext.WidgetRendererFull;
import ru.yandex.searchlib.widget.ext.WidgetSettings;
import ru.yandex.searchlib.widget.ext.WidgetSettingsImpl;
import ru.yandex.searchlib.widget.ext.compat.WidgetActionStarterHelper;
import ru.yandex.searchlib.widget.ext.elements.WidgetElement;

public class WidgetConfigurationActivity extends AppCompatActivity implements WidgetPreviewRenderer, WidgetPreviewSettingsProvider {

    static final String TAG = "WidgetConfigurationActivity";

    /**
     * Passed in this order to the pager adapter that builds the preference tabs.
     */
    @NonNull
    private final List<PreferencesScreenFactory> screenFactories =
            Arrays.asList(
                    new InformersListPreferencesScreen.Factory(),
                    new CommonPreferencesScreen.Factory()
            );
    /**
     * Stays invalid until handleIntent reads the intent; saveSettings stores preferences under
     * this id.
     */
    private int appWidgetId = AppWidgetManager.INVALID_APPWIDGET_ID;
    /**
     * These fields are assigned in handleIntent and stay null until it gets past the widget id
     * check.
     */
    private WidgetRenderer renderer;
    private WidgetPreviewSettings previewSettings;
    private ViewGroup previewView;
    private ViewGroup previewContainer;
    private MetricaLogger metricaLogger;

    /**
     * Saved keys come first, in saved order, and then the leftover elements in the map's iteration
     * order. For example, saved keys [b, x, a] with elements {a, b, c} give [b, a, c]: x has no
     * element and is skipped. Removing each matched key means a duplicate saved key finds null the
     * second time, and matched elements are not appended again.
     */
    @NonNull
    private List<WidgetElement> buildElementList(@NonNull final WidgetSettings settings,
                                                 @NonNull final WidgetElementProvider elementProvider) {
        final Map<String, WidgetElement> allElementsMap = elementProvider.getElements();
        final List<WidgetElement> allElements = new ArrayList<>(allElementsMap.size());
        for (final String widgetKey : settings.getElementKeys(this)) {
            final WidgetElement widgetElement = allElementsMap.get(widgetKey);
            if (widgetElement != null) {
                allElements.add(widgetElement);
                allElementsMap.remove(widgetKey);
            }
        }
        allElements.addAll(allElementsMap.values());
        return allElements;
    }

    private void handleIntent(@NonNull Intent intent) {
        // Reported on every handled intent, including one that is then cancelled for a missing id.
        new WidgetStat(metricaLogger).reportEvent("settings");

        appWidgetId = intent.getIntExtra(AppWidgetManager.EXTRA_APPWIDGET_ID,
                AppWidgetManager.INVALID_APPWIDGET_ID);
        // Without a valid id there is nothing to configure, so the result is cancelled and the
        // screen closes.
        if (appWidgetId == AppWidgetManager.INVALID_APPWIDGET_ID) {
            setResult(RESULT_CANCELED, new Intent().putExtra(
                    AppWidgetManager.EXTRA_APPWIDGET_ID, AppWidgetManager.INVALID_APPWIDGET_ID));
            finish();
            return;
        }
        // The OK result is set before any edits, so leaving by back or by the toolbar still
        // confirms the widget.
        setResult(RESULT_OK, new Intent().putExtra(
                AppWidgetManager.EXTRA_APPWIDGET_ID, appWidgetId));

        previewContainer = ViewUtils.findViewById(this, R.id.widget_preview_container);
        previewView = ViewUtils.findViewById(this, R.id.widget_preview);
        final WidgetSettings settings = new WidgetSettingsImpl(appWidgetId);
        final Map<String, InformerProvider> defaultProviders = SearchLibInternalCommon.getInformerProviders();
        final SplashInformerDataProvider infoDataProvider = new SplashInformerDataProvider(this, defaultProviders);
        final WidgetElementProviderImpl elementProvider = new WidgetElementProviderImpl(
                infoDataProvider, defaultProviders.values());

        // This counts the distinct saved keys that match an element, before the list is built.
        final Set<String> matchedKeys = new HashSet<>(settings.getElementKeys(this));
        matchedKeys.retainAll(elementProvider.getElements().keySet());
        // With saved keys [b, x, a] and elements {a, b, c}, the matched set is {a, b}, so the
        // count is 2. This equals the length of the saved-order prefix that buildElementList puts
        // first.
        final int fixedElementCount = matchedKeys.size();
        final List<WidgetElement> allElements = buildElementList(settings, elementProvider);
        final int gridSize = settings.getGridSize(this);
        previewSettings = new WidgetPreviewSettings(allElements, fixedElementCount, gridSize);
        // The renderer is given previewSettings, not the stored settings, so previews show edits
        // that are not saved yet.
        renderer = new WidgetRendererFull(previewSettings, elementProvider);

        // The listener runs on every global layout pass of the container, so the wallpaper
        // background is recomputed each time, not just once.
        ViewUtils.addOnGlobalLayoutListener(previewContainer,
                new ViewTreeObserver.OnGlobalLayoutListener() {
                    @Override
                    public void onGlobalLayout() {
                        applyWallpaper();
                    }
                });

        renderPreview();
        setupTabs();

        NestedScrollView container = ViewUtils.findViewById(this, R.id.configuration_activity_container);
        // Stretches the scroll content to at least the scroll view's height when the content is
        // shorter.
        container.setFillViewport(true);
    }

    /**
     * Renders RemoteViews for the id and inflates them into viewGroup, centred and filling it. The
     * old children are removed first so repeated renders replace the preview instead of stacking.
     */
    private void inflatePreview(@NonNull final ViewGroup viewGroup, int widgetId, @NonNull final WidgetRenderer renderer) {
        final RemoteViews previewWidgetView = renderer.render(this, widgetId);
        viewGroup.removeAllViewsInLayout();
        ViewGroup previewLayout = (ViewGroup)previewWidgetView.apply(getApplicationContext(), viewGroup);
        viewGroup.addView(previewLayout, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT,
                FrameLayout.LayoutParams.MATCH_PARENT, Gravity.CENTER));
    }

    /**
     * Each tab gets a custom TextView with the page title. That view takes the TabLayout's text
     * color list, and its selected state is set to match the current tab so its initial color is
     * right.
     */
    private void setupTabs() {
        PagerAdapter pagerAdapter = new PreferencesViewPagerAdapter(getSupportFragmentManager(),
                getResources(), screenFactories);
        PreferencesViewPager viewPager = ViewUtils.findViewById(this, R.id.preferences_pager);
        final TabLayout tabLayout = ViewUtils.findViewById(this, R.id.preferences_tabs);
        viewPager.setAdapter(pagerAdapter);
        tabLayout.setupWithViewPager(viewPager);
        final int count = tabLayout.getTabCount();
        final int selectedTabPosition = tabLayout.getSelectedTabPosition();

        for (int i = 0; i < count; i++) {
            final TabLayout.Tab tab = tabLayout.getTabAt(i);
            if (tab != null) {
                TextView customTabView = (TextView) LayoutInflater.from(this).inflate(R.layout.searchlib_widget_preferences_tab_view, tabLayout, false);
                customTabView.setText(pagerAdapter.getPageTitle(i));
                final ColorStateList textColors = tabLayout.getTabTextColors();
                customTabView.setTextColor(textColors);
                customTabView.setSelected(i == selectedTabPosition);
                tab.setCustomView(customTabView);
            }
        }
    }

    /**
     * The up arrow just finishes the activity; the result and settings are handled elsewhere.
     */
    private void setupToolbar() {
        final Toolbar toolbar = ViewUtils.findViewById(this, ru.yandex.searchlib.common.R.id.toolbar);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }

    /**
     * A calculation failure is reported to the logger and treated as no bitmap. With no bitmap,
     * the container keeps its existing background.
     */
    void applyWallpaper() {
        Bitmap wallpaperBitmap;
        try{
            wallpaperBitmap = WallpaperUtils.getWallpaperBitmap(previewContainer);
        } catch (WallpaperUtils.WallpaperCalcException exc) {
            metricaLogger.reportError(exc.getMessage(), exc);
            wallpaperBitmap = null;
        }

        if (wallpaperBitmap == null) {
            return;
        }

        final Resources res = getResources();
        final BitmapDrawable wallpaperDrawable =
                new BitmapDrawable(res, wallpaperBitmap);
        ViewUtils.setBackground(previewContainer, wallpaperDrawable);
    }

    /**
     * Lets any wrapper view show a preview for a given id using the shared renderer.
     */
    void showPreview(@NonNull final ViewGroup wrapper, int widgetId) {
        inflatePreview(wrapper, widgetId, renderer);
    }

    /**
     * Persists the edited element order and grid size under the current widget id.
     */
    void saveSettings() {
        final List<String> widgetKeys = previewSettings.getElementKeys(this);
        final int gridSize = previewSettings.getGridSize(this);
        WidgetPreferences.saveElementKeys(this, widgetKeys, appWidgetId);
        WidgetPreferences.saveGridSize(this, appWidgetId, gridSize);
    }

    /**
     * Redraws the main preview from the current previewSettings.
     */
    @Override
    public void renderPreview() {
        showPreview(previewView, appWidgetId);
    }

    @Override
    @NonNull
    public WidgetPreviewSettings getPreviewSettings() {
        return previewSettings;
    }

    /**
     * The logger is fetched before handleIntent, which uses it for the stat event and wallpaper
     * errors.
     */
    @Override
    protected void onCreate(@Nullable final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        metricaLogger = SearchLibInternalCommon.getMetricaLogger();
        setContentView(R.layout.searchlib_widget_configuration_activity);
        ViewUtils.setupWindow(this);
        setupToolbar();
        handleIntent(getIntent());
    }

    /**
     * Re-runs the full setup for the new intent, replacing the preview settings and renderer and
     * setting up the tabs again.
     */
    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        handleIntent(intent);
    }

    /**
     * Settings are saved on every pause. If any elements are selected, their actions are then
     * started for this widget.
     */
    @Override
    protected void onPause() {
        saveSettings();
        final ArrayList<String> selectedElements = previewSettings.getSelectedElements();
        if (!selectedElements.isEmpty()) {
            WidgetActionStarterHelper.startActions(getApplicationContext(), appWidgetId, selectedElements);
        }
        super.onPause();
    }
}
