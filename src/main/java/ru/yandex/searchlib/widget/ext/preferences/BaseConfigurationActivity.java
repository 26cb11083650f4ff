/*
 * Hosts a home screen widget's configuration screen, showing a live preview of the widget above
 * the settings content that a subclass supplies. onCreate reads the widget id, builds the layout
 * and then calls handleIntent, which builds a renderer and draws the preview. Settings are created
 * lazily by the subclass and shared by the renderer, the layout settings and any registered change
 * listeners. Dropping the settings (on a new intent, or after a pause that saved changes) forces
 * fresh settings, a new renderer and a redrawn preview. On each pause, pending edits are flushed
 * and the changed keys are sent to the widget.
 */
package ru.yandex.searchlib.widget.ext.preferences;

import android.appwidget.AppWidgetManager;
import android.content.Intent;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.FrameLayout;
import android.widget.RemoteViews;

import androidx.annotation.CallSuper;
import androidx.annotation.LayoutRes;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;
import androidx.core.widget.NestedScrollView;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.HashSet;
import java.util.Set;

import ru.yandex.searchlib.SearchLibInternalCommon;
import ru.yandex.searchlib.informers.InformersProvider;
import ru.yandex.searchlib.informers.SplashInformersData;
import ru.yandex.searchlib.stat.MetricaLogger;
import ru.yandex.searchlib.stat.WidgetStat;
import ru.yandex.searchlib.util.ToolbarHelper;
import ru.yandex.searchlib.util.ViewUtils;
import ru.yandex.searchlib.util.WallpaperUtils;
import ru.yandex.searchlib.widget.WidgetFeaturesConfig;
import ru.yandex.searchlib.widget.WidgetInfoProvider;
import ru.yandex.searchlib.widget.ext.FilteredWidgetTrendSettings;
import ru.yandex.searchlib.widget.ext.R;
import ru.yandex.searchlib.widget.ext.WidgetElementProvider;
import ru.yandex.searchlib.widget.ext.WidgetElementProviderImpl;
import ru.yandex.searchlib.widget.ext.WidgetElementsExpandingLayout;
import ru.yandex.searchlib.widget.ext.WidgetLayoutSettings;
import ru.yandex.searchlib.widget.ext.WidgetLayoutSettingsImpl;
import ru.yandex.searchlib.widget.ext.WidgetRenderer;
import ru.yandex.searchlib.widget.ext.WidgetRendererFactory;
import ru.yandex.searchlib.widget.ext.WidgetRendererFull;
import ru.yandex.searchlib.widget.ext.WidgetUtils;
import ru.yandex.searchlib.widget.ext.compat.WidgetActionStarterHelper;

public abstract class BaseConfigurationActivity<T extends WidgetPreviewSettings<?>> extends AppCompatActivity
    implements WidgetPreviewChangeListener, WidgetPreviewSettingsChangeObserver {

    /**
     * Listeners told by resetSettings that the settings object was replaced; being a set, adding
     * the same listener twice keeps one entry.
     */
    @NonNull
    private final Set<WidgetPreviewSettingsChangeListener> changeListeners = new HashSet<>();
    /**
     * Stays invalid until readWidgetId runs, and remains invalid if the intent carries no widget
     * id extra.
     */
    protected int appWidgetId = AppWidgetManager.INVALID_APPWIDGET_ID;
    protected WidgetRenderer renderer;
    protected WidgetStat widgetStat;
    @NonNull
    protected WidgetInfoProvider infoProvider;
    protected WidgetElementProvider elementProvider;
    protected MetricaLogger metricaLogger;
    private ViewGroup previewContainer;
    private ViewGroup previewHolder;
    /**
     * Created on first getSettings call and set back to null whenever the screen must start over
     * from freshly created settings.
     */
    private T settings;

    @Override
    public final void onCreate(@Nullable final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        final Intent intent = getIntent();
        // Subclasses overriding readWidgetId can return false to skip all setup, leaving the
        // activity without a content view.
        if (!readWidgetId(intent)) {
            return;
        }
        infoProvider = WidgetUtils.getProviderForWidget(this, appWidgetId);

        metricaLogger = SearchLibInternalCommon.getMetricaLogger();
        widgetStat = new WidgetStat(
            metricaLogger, SearchLibInternalCommon.getWidgetFeaturesConfig());

        setContentView(R.layout.searchlib_widget_base_configuration_activity);

        final ExpandableViewContainer container = ViewUtils.findActivityView(this,
            R.id.expandable_preview_container);

        // The subclass content is inflated straight into the expandable container, so its expand
        // button governs how much of that content shows.
        LayoutInflater.from(this).inflate(getContentLayoutId(), container, true);

        container.setExpandButtonClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                widgetStat.reportPreviewExpandButtonClicked();
            }
        });
        // Checked once after the first layout, so the button being shown is reported at most once
        // per creation.
        ViewUtils.addOneShotGlobalLayoutListener(container, new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                if (container.expandButton.getVisibility() == View.VISIBLE) {
                    widgetStat.reportPreviewExpandButtonShown();
                }
            }
        });
        ViewUtils.lockPhoneInPortrait(this);
        ToolbarHelper.setupToolbar(this, true);
        previewContainer = ViewUtils.findActivityView(this, R.id.widget_preview_container);
        previewHolder = ViewUtils.findActivityView(this, R.id.widget_preview);

        final NestedScrollView scrollView = ViewUtils.findActivityView(this, R.id.configuration_activity_container);
        // Stretches the scroll content to the full screen height even when it is shorter.
        scrollView.setFillViewport(true);

        handleIntent(intent);
    }

    @Override
    protected final void onNewIntent(final Intent intent) {
        super.onNewIntent(intent);
        if (!readWidgetId(intent)) {
            return;
        }
        // Dropping the settings makes getSettings rebuild them for the newly read widget id before
        // handleIntent builds the renderer.
        settings = null;
        handleIntent(intent);
    }

    @CallSuper
    public void handleIntent(@NonNull final Intent intent) {
        initRenderer();
        onDragStarted();
    }

    @Override
    public void onPreviewRefresh() {
        // Redraws with the renderer's default views and keeps the current wallpaper background.
        applyPreviewViews(renderer.createDefaultViews(this, appWidgetId), false);
    }

    @Override
    public void onDragStarted() {
        // Only a full renderer can lay elements out from the current settings; the search-line
        // renderer used when there is no room just gives its default views.
        final RemoteViews views = renderer instanceof WidgetRendererFull
            ? ((WidgetRendererFull) renderer).updateAndRender(
                this,
                createLayoutSettings(),
                getPreviewLayoutId(),
                appWidgetId)
            : renderer.createDefaultViews(this, appWidgetId);
        applyPreviewViews(views, true);
    }

    /**
     * Builds the renderer from the current settings, so it must run again whenever the settings
     * object is replaced.
     */
    protected void initRenderer() {
        final Collection<InformersProvider> informersProviders =
            SearchLibInternalCommon.getInformersProviders();
        final SplashInformersData splashInformersData =
            new WidgetPreviewInformersData(this, informersProviders);
        final WidgetFeaturesConfig featuresConfig =
            SearchLibInternalCommon.getWidgetFeaturesConfig();
        final boolean hideTrendInfo =
            WidgetUtils.isFeatureEnabled(infoProvider, featuresConfig);
        elementProvider = new WidgetElementProviderImpl(this,
            splashInformersData.getInformers(), informersProviders, hideTrendInfo);
        final WidgetElementsExpandingLayout expandingLayout = new WidgetElementsExpandingLayout(this,
            createLayoutSettings(), elementProvider, getPreviewLayoutId(), hideTrendInfo);
        // The expanding layout's row count is the most elements the preview layout can hold, which
        // caps the trend settings below.
        final int maxElements = expandingLayout.state.rows.size();

        // With no room for elements only the search line is rendered
        final boolean disableAllWidgets = (maxElements <= 0);
        // With no rows, the subclass settings are not read at all, and an empty search-line setup
        // is used instead.
        final WidgetPreviewSettings previewSettings = disableAllWidgets
            ? new WidgetSearchLinePreviewSettings(Collections.<Void>emptyList(), 0)
            : getSettings();
        final WidgetRendererFactory widgetRendererFactory = new WidgetRendererFactory(featuresConfig);

        if (disableAllWidgets) {
            renderer = widgetRendererFactory.createRenderer(
                new FilteredWidgetTrendSettings.NoWidgetTrendSettings(),
                previewSettings,
                infoProvider,
                splashInformersData.getInformers()
            );
        } else {
            renderer = widgetRendererFactory.createFullRenderer(
                FilteredWidgetTrendSettings.create(
                    getApplicationContext(),
                    maxElements,
                    previewSettings,
                    SearchLibInternalCommon.getTrendConfig(),
                    featuresConfig),
                previewSettings,
                expandingLayout,
                infoProvider,
                elementProvider,
                splashInformersData.getInformers());
        }
    }

    @NonNull
    protected WidgetLayoutSettings createLayoutSettings() {
        // Calls getSettings, so this may create the settings as a side effect.
        return new WidgetLayoutSettingsImpl(getSettings(), infoProvider);
    }

    public boolean readWidgetId(@NonNull final Intent intent) {
        // Without the extra, the id falls back to INVALID_APPWIDGET_ID; this base version accepts
        // any intent.
        appWidgetId = intent.getIntExtra(AppWidgetManager.EXTRA_APPWIDGET_ID,
            AppWidgetManager.INVALID_APPWIDGET_ID);
        return true;
    }

    @Override
    public void addChangeListener(@NonNull WidgetPreviewSettingsChangeListener listener) {
        changeListeners.add(listener);
    }

    @NonNull
    protected abstract T createSettings();

    @Override
    public void removeChangeListener(@NonNull WidgetPreviewSettingsChangeListener listener) {
        changeListeners.remove(listener);
    }

    @NonNull
    public T getSettings() {
        if (settings == null) {
            settings = createSettings();
        }
        return settings;
    }

    @CallSuper
    public void resetSettings() {
        settings = null;
        for (WidgetPreviewSettingsChangeListener changeListener : changeListeners) {
            changeListener.onSettingsChanged();
        }
        initRenderer();
    }

    @Override
    protected void onPause() {
        // Pending edits are flushed first so that getChangedPrefs below includes them.
        flushPendingChanges();
        final WidgetPreviewSettings.ChangedPrefs changedPrefs =
            getSettings().getChangedPrefs();
        final ArrayList<String> changedPrefsKeys = changedPrefs.changedKeys;
        if (!changedPrefsKeys.isEmpty()) {
            WidgetActionStarterHelper.sendPrefsChanged(
                getApplicationContext(), appWidgetId,
                changedPrefsKeys, changedPrefs.extras);
            // After the changes are sent, the settings are replaced so later edits are tracked on
            // a fresh object.
            resetSettings();
        }
        super.onPause();
    }

    protected abstract void flushPendingChanges();

    @LayoutRes
    protected abstract int getContentLayoutId();

    protected abstract int getPreviewLayoutId();

    /**
     * Turns the RemoteViews into real views inside the preview holder; if inflating fails, the
     * error is logged and the previous preview stays in place.
     */
    public void applyPreviewViews(@NonNull RemoteViews views, boolean clearBackground) {
        ViewGroup previewView = null;
        if (clearBackground) {
            // The old wallpaper crop may not fit the new layout, so the background is cleared and
            // recomputed once the container has been laid out again.
            previewContainer.setBackground(null);
            ViewUtils.addOneShotGlobalLayoutListener(
                previewContainer,
                new ViewTreeObserver.OnGlobalLayoutListener() {
                    @Override
                    public void onGlobalLayout() {
                        applyWallpaperBackground();
                    }
                });
        }
        try {
            previewView = (ViewGroup) views.apply(getApplicationContext(), previewHolder);
        } catch (final Exception e) {
            SearchLibInternalCommon.getMetricaLogger().reportError("BaseConfigurationActivity.applyPreviewRemoteViews", e);
        }
        if (previewView != null) {
            // The old preview is removed only after the new one has inflated, so a failure never
            // leaves the holder empty.
            previewHolder.removeAllViewsInLayout();
            previewHolder.addView(previewView, new FrameLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT,
                Gravity.CENTER));
        }
    }

    /**
     * Sets the part of the wallpaper behind the preview container as its background; if that
     * cannot be computed, the background stays empty.
     */
    void applyWallpaperBackground() {
        Bitmap bitmap = null;
        try {
            bitmap = WallpaperUtils.getWallpaperBitmapForView(previewContainer);
        } catch (WallpaperUtils.WallpaperCalcException e) {
            metricaLogger.reportError(e.getMessage(), e);
        }
        if (bitmap == null) {
            return;
        }
        final Resources resources = getResources();
        final BitmapDrawable drawable = new BitmapDrawable(resources, bitmap);
        previewContainer.setBackground(drawable);
    }
}
